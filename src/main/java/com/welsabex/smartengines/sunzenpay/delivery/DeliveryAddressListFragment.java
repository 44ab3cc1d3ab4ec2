/*
 * Shows the consignee list from CheckoutHelper in a ListView with an AddressListAdapter. The view
 * is built in onCreateView, which then calls refreshList; DeliveryAddressActivity calls
 * refreshList again after saving or deleting an address. Each refresh reads the consignees again,
 * builds a new adapter over them and sets the hosting activity as the item click listener, so this
 * fragment must be hosted by DeliveryAddressActivity.
 */
package com.welsabex.smartengines.sunzenpay.delivery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welsabex.smartengines.R;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;

import java.util.List;
import java.util.Map;

public class DeliveryAddressListFragment extends Fragment
{
    /**
     * Both views are set in onCreateView; refreshList uses them, so it must not run before the
     * view is created.
     */
    private ListView listView;
    private TextView titleView;

    private List addresses = null;
    private AddressListAdapter adapter;
    private Map<String, String> selectedAddress = null;

    /**
     * 创建Fragment的视图时调用
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.delivery_address_list_fragment, container, false);

        listView = (ListView)view.findViewById(R.id.address_list);
        titleView = (TextView)view.findViewById(R.id.title_txt_id);
        
        refreshList();

        return view;
    }

    /**
     * 刷新收货地址列表。
     */
    public void refreshList()
    {
        titleView.setText("配送地址选择");

        CheckoutHelper.getCartDetail(getActivity());

        // 获取收货人列表
        addresses = CheckoutHelper.getConsignees(getActivity());
        // A new adapter is built over the freshly read list on each refresh, instead of updating
        // the old one.
        adapter = new AddressListAdapter(getActivity(), addresses);
        // The cast requires the host activity to be DeliveryAddressActivity; any other host throws
        // ClassCastException here.
        listView.setOnItemClickListener((DeliveryAddressActivity)this.getActivity());
        listView.setAdapter(adapter);
    }

    /**
     * Activity被创建时调用。
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

    }

}
