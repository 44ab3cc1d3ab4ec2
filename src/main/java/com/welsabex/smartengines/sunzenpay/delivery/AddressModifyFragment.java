/*
 * Shows the address editor and fills its seven text views from the "address_map" argument it is
 * created with. DeliveryAddressActivity creates it both for a new address, with all fields empty,
 * and for an existing one, with that row's map. The activity's save and delete handlers later read
 * the entered values straight from this fragment's view by id, not through the fields here. An
 * empty id view is what marks the address as new on save.
 */
package com.welsabex.smartengines.sunzenpay.delivery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.welsabex.smartengines.R;

public class AddressModifyFragment extends Fragment
{
    private TextView consigneeIdView;
    private TextView consigneeDefaultView;
    private TextView consigneeNameView;
    private TextView consigneeTelView;
    private TextView consigneeTelOtherView;
    private TextView consigneePostcodeView;
    private TextView consigneeAddressView;
	
	/**
	 * 创建收货地址编辑画面，显示传入的收货地址信息
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container.
		View view = inflater.inflate(R.layout.delivery_address_modify_fragment, container, false);

        TextView titleView = (TextView)view.findViewById(R.id.title_txt_id);
        titleView.setText("收货地址");
        
        // The id view drives the save and delete choice in DeliveryAddressActivity: empty text
        // means no saved address yet.
        consigneeIdView = (TextView)view.findViewById(R.id.consignee_id);
        // This view carries the default flag through editing; saving an existing address writes
        // its text back unchanged.
        consigneeDefaultView = (TextView)view.findViewById(R.id.consignee_default);
        consigneeNameView = (TextView)view.findViewById(R.id.consignee_name);
        consigneeTelView = (TextView)view.findViewById(R.id.consignee_tel);
        consigneeTelOtherView = (TextView)view.findViewById(R.id.consignee_tel_other);
        consigneePostcodeView = (TextView)view.findViewById(R.id.consignee_postcode);
        consigneeAddressView = (TextView)view.findViewById(R.id.consignee_address);

        // The arguments must hold "address_map" as a LinkedTreeMap. Both the add and edit paths supply it,
        // with empty strings for a new address.
        LinkedTreeMap map = (LinkedTreeMap) getArguments().getSerializable("address_map");
        
        // Each value is cast to CharSequence, so the map must hold strings (or other CharSequence
        // values) under these keys.
        consigneeIdView.setText((CharSequence)map.get("consignee_id"));
        consigneeDefaultView.setText((CharSequence)map.get("consignee_default"));
        consigneeNameView.setText((CharSequence)map.get("consignee_name"));
        consigneeTelView.setText((CharSequence)map.get("consignee_tel"));
        consigneeTelOtherView.setText((CharSequence)map.get("consignee_tel_other"));
        consigneePostcodeView.setText((CharSequence)map.get("consignee_postcode"));
        consigneeAddressView.setText((CharSequence)map.get("consignee_address"));
        
        
		return view;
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
