/*
 * Caches a message row's two text views so recycled rows skip findViewById.
 */
package com.welsabex.smartengines.sunzenpay.notification;

import android.widget.TextView;

class NotificationViewHolder {

    TextView contentText;
    TextView dateText;
}
