/*
 * Cart list fragment that rebuilds its adapter, item click listener and totals from
 * CheckoutHelper's stored cart each time refreshCart runs. It must be hosted by
 * ShopingCartActivity, which receives row taps and calls refreshCart after edits.
 */
package com.welsabex.smartengines.sunzenpay.shoppingcart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welsabex.smartengines.R;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopingCartFragment extends Fragment {

    private CartAdapter adapter;

    private ListView listView;
    private TextView countText;
    private TextView amountText;
    private TextView titleText;
    private List<Map<String, Object>> items = null;

    private Map<String, String> summary = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.shopping_cart_fragment, container, false);

        listView = (ListView) view.findViewById(R.id.Shopinglist);

        countText = (TextView) view.findViewById(R.id.product_count_all);

        amountText = (TextView) view.findViewById(R.id.amount);

        titleText = (TextView) view.findViewById(R.id.title_txt_id);
        // The first refresh needs the views found above, so it runs last.
        refreshCart();

        return view;
    }

    public void refreshCart() {
        titleText.setText("付款");
        CheckoutHelper.getCartDetail(getActivity());
        items = CheckoutHelper.getCartProducts(getActivity());

        HashMap<String, String> detail = CheckoutHelper.getCartDetail(getActivity());

        // A new adapter over a fresh product list replaces the old one on each refresh.
        adapter = new CartAdapter(getActivity(), items);

        // The cast fails unless the host activity is ShopingCartActivity.
        listView.setOnItemClickListener((ShopingCartActivity) getActivity());
        listView.setAdapter(adapter);

        // The activity later reads this count text back as its empty-cart test.
        countText.setText(detail.get("product_count_all"));
        amountText.setText(detail.get("order_amount"));
    }
}
