/*
 * Holds the seven text views and the edit button of one address row, so AddressListAdapter looks
 * them up once per inflated row.
 */
package com.welsabex.smartengines.sunzenpay.delivery;

import android.widget.ImageView;
import android.widget.TextView;

class AddressViewHolder
{

    TextView consigneeIdView;
    TextView consigneeDefaultView;
    TextView consigneeNameView;
    TextView consigneeTelView;
    TextView consigneeTelOtherView;
    TextView consigneePostcodeView;
    TextView consigneeAddressView;
    ImageView editButton;

}
