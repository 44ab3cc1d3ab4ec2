/*
 * Caches one cart row's child views, stored as the row's tag.
 */
package com.welsabex.smartengines.sunzenpay.shoppingcart;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView image;
    TextView name;
    TextView price;
    TextView count;
}
