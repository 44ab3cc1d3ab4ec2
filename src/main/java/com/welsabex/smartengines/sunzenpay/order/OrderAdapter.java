/*
 * Adapts a list of order maps to order_list_item rows, reusing each row's views through an
 * OrderViewHolder stored in its tag. Every order map must carry product_list, cart_detail,
 * create_date, order_id, order_in_out, order_in_out_amount and order_status. getView uses them to
 * fill the title, date, id, signed amount and status.
 */
package com.welsabex.smartengines.sunzenpay.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welsabex.smartengines.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, not a copy.
     */
    private List<Map<String, Object>> items;
    private LayoutInflater inflater;

    public OrderAdapter(Context context, List<Map<String, Object>> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final OrderViewHolder holder;
        if (convertView == null) {
            v = inflater.inflate(R.layout.order_list_item, null);

            holder = new OrderViewHolder();
            holder.titleText = (TextView) v.findViewById(R.id.order_title);
            holder.dateText = (TextView) v.findViewById(R.id.create_date);
            holder.idText = (TextView) v.findViewById(R.id.order_id);
            holder.amountText = (TextView) v.findViewById(R.id.order_in_out_amount);
            holder.statusText = (TextView) v.findViewById(R.id.order_status);
            v.setTag(holder);

        } else {

            holder = (OrderViewHolder) v.getTag();
        }


        Map<String,Object> item = items.get(position);

        List<Map<String, String>> productList = (ArrayList) item.get("product_list");
        Map<String, String> cartDetail = (Map) item.get("cart_detail");

        String orderType = cartDetail.get("order_type")==null ? "" : (cartDetail.get("order_type")).toString();
        // The title is the first product's name, or empty when the order has no products.
        String productName = productList.size() > 0 ? (productList.get(0)).get("name") : "";
        // For order_type "1", a non-empty customer_remark is appended: name "Tea" with remark
        // "large" gives "Tea(large)".
        if ("1".equals(orderType)) {
            String customerRemark = cartDetail.get("customer_remark")==null ? "" : (cartDetail.get("customer_remark")).toString();
            if (!"".equals(customerRemark)) {
                productName += ("(" + customerRemark + ")");
            }
        }

        holder.titleText.setText(productName);
        // Shows only the first 16 characters of create_date, which must be at least that long.
        holder.dateText.setText(items.get(position).get("create_date").toString().substring(0, 16) );
        holder.idText.setText( items.get(position).get("order_id").toString() );

        // The sign is "+" when order_in_out equals "收" and "-" otherwise, so an amount of 12.50
        // shows as "+12.50" or "-12.50".
        String strInOut = "收".equals( items.get(position).get("order_in_out") ) ? "+" : "-";
        holder.amountText.setText( strInOut + items.get(position).get("order_in_out_amount").toString() );

        holder.statusText.setText( items.get(position).get("order_status").toString() );

        return v;
    }


}
