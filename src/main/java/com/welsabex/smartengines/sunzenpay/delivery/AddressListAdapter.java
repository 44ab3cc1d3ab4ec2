/*
 * Supplies address rows to a list view from a list of string maps, one map per row. Each row shows
 * seven consignee fields, read from the map under keys such as "consignee_name", plus an edit
 * button. Row views are recycled: a new row is inflated only when no old one is offered, and its
 * child views are cached in an AddressViewHolder kept as the row's tag. The edit button is tagged
 * with the row position so that DeliveryAddressActivity can find the row's map when it is pressed.
 */
package com.welsabex.smartengines.sunzenpay.delivery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsabex.smartengines.R;

import java.util.List;
import java.util.Map;

public class AddressListAdapter extends BaseAdapter
{
    /**
     * The list passed to the constructor is kept as is, so the row count and row contents always
     * come from that list.
     */
    private List<Map<String, String>> addresses;
    private LayoutInflater inflater;

    public AddressListAdapter(Context context, List<Map<String, String>> addresses)
    {
        this.addresses = addresses;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return addresses.size();
    }

    @Override
    public Object getItem(int position)
    {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so ids are not stable when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        AddressViewHolder holder;
        // Android passes a previously used row here when it can, so inflating and findViewById run
        // only for new rows.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.delivery_address_list_item, null);

            holder = new AddressViewHolder();

            holder.consigneeIdView  = (TextView) convertView.findViewById(R.id.consignee_id);
            holder.consigneeDefaultView = (TextView) convertView.findViewById(R.id.consignee_default);
            holder.consigneeNameView = (TextView) convertView.findViewById(R.id.consignee_name);
            holder.consigneeTelView = (TextView) convertView.findViewById(R.id.consignee_tel);
            holder.consigneeTelOtherView = (TextView) convertView.findViewById(R.id.consignee_tel_other);
            holder.consigneePostcodeView = (TextView) convertView.findViewById(R.id.consignee_postcode);
            holder.consigneeAddressView = (TextView) convertView.findViewById(R.id.consignee_address);

            // Below, the edit button gets the row position as a string tag; doEditAddress in
            // DeliveryAddressActivity parses it back to read that row's map.
            holder.editButton = (ImageView) convertView.findViewById(R.id.btn_edit);

            // The holder goes in the row's tag so the else branch can get the cached views back
            // without searching the layout again.
            convertView.setTag(holder);
        } else
        {
            holder = (AddressViewHolder) convertView.getTag();
        }

        Map<String, String> address = addresses.get(position);

        // All seven text views are set on every call, so a recycled row never keeps text from the
        // row it showed before; a key missing from the map yields null text.
        holder.consigneeIdView.setText(address.get("consignee_id"));
        holder.consigneeDefaultView.setText(address.get("consignee_default"));
        holder.consigneeNameView.setText(address.get("consignee_name"));
        holder.consigneeTelView.setText(address.get("consignee_tel"));
        holder.consigneeTelOtherView.setText(address.get("consignee_tel_other"));
        holder.consigneePostcodeView.setText(address.get("consignee_postcode"));
        holder.consigneeAddressView.setText(address.get("consignee_address"));

        // 取其position作为编辑按钮的Tag
        holder.editButton.setTag(String.valueOf(position));

        return convertView;
    }

}
