/*
 * Renders each message map as a row with its message text and a shortened update date. Rows are
 * reused through a view holder kept in the view's tag.
 */
package com.welsabex.smartengines.sunzenpay.notification;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsabex.smartengines.R;

import java.util.LinkedHashMap;

public class NotificationAdapter  extends com.welsabex.smartengines.andriodapi.adapter.base.BaseListAdapter<LinkedHashMap> {

    public NotificationAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        NotificationViewHolder holder;

        if (convertView == null) {

            v = activity.getLayoutInflater().inflate(
                    R.layout.notification_list_item, null);

            holder = new NotificationViewHolder();
            holder.contentText = (TextView) v.findViewById(R.id.notification_content);

            holder.dateText = (TextView) v.findViewById(R.id.notification_date);

            v.setTag(holder);

            // Registered once, when the row is first inflated; recycled rows keep the
            // registration.
            activity.registerForContextMenu(v);

        } else {

            holder = (NotificationViewHolder) v.getTag();

        }
        // Each item must hold a non-null message value.
        holder.contentText.setText(items.get(position).get("message").toString());

        // A missing or empty update_date shows a blank date. Otherwise only the first 16
        // characters are shown, so the value must be at least that long.
        if ( items.get(position).get("update_date") == null || "".equals(items.get(position).get("update_date").toString())) {
            holder.dateText.setText("");
        } else {
            holder.dateText.setText(items.get(position).get("update_date").toString().substring(0, 16));
        }

        return v;
    }
}
