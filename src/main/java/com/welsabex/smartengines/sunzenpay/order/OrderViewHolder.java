/*
 * Caches an order row's five text views so recycled rows skip lookups.
 */
package com.welsabex.smartengines.sunzenpay.order;

import android.widget.TextView;

class OrderViewHolder {

    TextView titleText;
    TextView dateText;
    TextView idText;
    TextView amountText;
    TextView statusText;
}
