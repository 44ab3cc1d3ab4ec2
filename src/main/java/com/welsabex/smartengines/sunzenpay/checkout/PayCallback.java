/*
 * CheckoutHelper.payOrder hands this callback to PayMain.pay. When exit is called, it starts
 * MainActivity from the context it was constructed with.
 */
package com.welsabex.smartengines.sunzenpay.checkout;

import android.content.Context;
import android.content.Intent;

import com.symetor.pay.PayMain;
import com.welsabex.smartengines.sunzenpay.home.MainActivity;

import java.util.Map;

class PayCallback implements PayMain.Callback{

    private final Context context;

    PayCallback(Context cx) {
        this.context = cx;
    }

    @Override
    public void exit(Map map) {
        Intent intent = new Intent(
                this.context, MainActivity.class);
        this.context.startActivity(intent);
    }

}
