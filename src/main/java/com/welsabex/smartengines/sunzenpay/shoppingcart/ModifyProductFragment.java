/*
 * Edit screen for one cart product, filled from the serialized product_map argument that
 * ShopingCartActivity passes when a row is tapped. A seek bar sets the quantity, and
 * SeekBarListener writes the new count and the recomputed total back into the count and
 * orderAmount views. The activity's save and delete handlers later read the product id and count
 * straight from this fragment's views, so those views must hold the current values.
 */
package com.welsabex.smartengines.sunzenpay.shoppingcart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welsabex.smartengines.R;
import com.welsabex.smartengines.sunzenpay.checkout.AmountUtils;

import java.util.HashMap;

public class ModifyProductFragment extends Fragment {
    private SeekBar seekBar;

    private LinearLayout loadingView;

    private TextView productId;
    private TextView productName;
    private TextView merchantName;
    /**
     * Package-visible so SeekBarListener can read price and update count and orderAmount.
     */
    TextView price;
    TextView count;
    TextView orderAmount;
    private TextView desc;

    private String remarkText = "";
    private String extraText = "";

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.shopping_cart_product_modify, container, false);

        seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(seekListener);

        TextView titleText = (TextView) view.findViewById(R.id.title_txt_id);
        titleText.setText("商品信息");

        productId = (TextView) view.findViewById(R.id.product_id);
        productName = (TextView) view.findViewById(R.id.product_name);
        merchantName = (TextView) view.findViewById(R.id.merchant_name);
        price = (TextView) view.findViewById(R.id.price);
        count = (TextView) view.findViewById(R.id.count);
        orderAmount = (TextView) view.findViewById(R.id.order_amount);
        desc = (TextView) view.findViewById(R.id.desc);

        loadingView = (LinearLayout) view.findViewById(R.id.view_loading);
        loadingView.setVisibility(View.GONE);

        Bundle args = getArguments();
        // Every value is read as a string; a missing product_map or key throws or shows nothing.
        HashMap<String, String> product = (HashMap<String, String>) args.getSerializable("product_map");

        productId.setText(product.get("id"));
        productName.setText(product.get("name"));
        price.setText(product.get("price"));
        count.setText(product.get("count"));
        merchantName.setText(product.get("merchant_name"));
        // The starting total is price times count, computed by AmountUtils from the two strings.
        orderAmount.setText(AmountUtils.multiplyToString(product.get("price"), product.get("count")));
        desc.setText(product.get("desc"));
        // count must parse as an integer. Setting the progress fires SeekBarListener when the
        // value differs from the bar's current value, and SeekBar clamps a count above its
        // maximum, so the shown count can drop to that maximum.
        seekBar.setProgress(Integer.parseInt(product.get("count")));

        return view;
    }
}
