/*
 * List adapter that draws each cart product map as a row with name, price, count and a thumbnail.
 * Rows are recycled through ViewHolder tags. Thumbnails load asynchronously through ImageLoadTask,
 * which tracks which load belongs to which recycled ImageView. The adapter works on the caller's
 * list as given, and getItems returns that same list to ShopingCartActivity when paying.
 */
package com.welsabex.smartengines.sunzenpay.shoppingcart;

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

public class CartAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Each map needs name, price and count, plus queryid or id; a missing key makes getView throw
     * on toString.
     */
    private List<Map<String, Object>> items;

    public CartAdapter(Context context, List<Map<String, Object>> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public List<Map<String, Object>> getItems() {
        return items;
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
        // Positions double as ids, so an id is only stable until the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child lookups are cached in a ViewHolder tag; a recycled
        // row reuses that tag and skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cart_product_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> item = items.get(position);

        holder.name.setText(item.get("name").toString());
        holder.price.setText(item.get("price").toString());
        holder.count.setText(item.get("count").toString());

        if (holder.image != null) {
            String id;

            // queryid takes precedence over id when present, so id 17 with queryid 42 loads image
            // 42.
            if (item.get("queryid") == null) {
                id = item.get("id").toString();
            }
            else {
                id = item.get("queryid").toString();
            }

            // An id of * requests no image.
            if (!"*".equals(id)) {
                ImageLoadTask.display(convertView.getContext(), "http://img.shop.example/pay/image.jsp?ID=" + id, holder.image);
            }
        }

        return convertView;
    }
}
