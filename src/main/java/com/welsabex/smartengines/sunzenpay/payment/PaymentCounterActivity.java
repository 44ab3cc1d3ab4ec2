/*
 * Screen where a logged-in user enters an amount and a remark to pay a merchant face to face.
 * onCreate reads the merchant id, name and optional payment gateways from the intent extras and
 * binds the views. doBottombarToPay validates the amount, normalizes it to two decimals and starts
 * CounterOrderTask, which reads merchantId, amount, paymentGateways and remarkText back from this
 * activity.
 */
package com.welsabex.smartengines.sunzenpay.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welsabex.smartengines.R;
import com.welsabex.smartengines.andriodapi.ui.base.LockAwareActivity;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;

import java.util.List;
import java.util.Map;

/**
 * 当面付。
 *
 */

public class PaymentCounterActivity extends LockAwareActivity {

    String merchantId = "";
    String amount = "";
    List<Map<String, Object>> paymentGateways = null;

    private TextView amountText;
    private TextView merchantNameText;
    TextView remarkText;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Extras are read before super.onCreate; merchant_id and merchant_name must be present, or
        // toString throws.
        Bundle bundle = getIntent().getExtras();
        merchantId = bundle.get("merchant_id").toString();
        String merchantName = bundle.get("merchant_name").toString();
        if (bundle.getSerializable("payment_gateways") != null) {
            paymentGateways = (List<Map<String, Object>>)bundle.getSerializable("payment_gateways");
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.payment_counter);

        TextView titleTxt =  (TextView)findViewById(R.id.title_txt_id);
        titleTxt.setText("当面付");

        merchantNameText = (TextView)findViewById(R.id.merchant_name);
        merchantNameText.setText("收款方：" + merchantName);

        amountText = (TextView)findViewById(R.id.amount);

        remarkText = (TextView)findViewById(R.id.remark);


    }

    public void doBottombarReturn(View view) {
        this.finish();

    }

    public void doBottombarToPay(View view) {

        amount = amountText.getText().toString();

        // validate
        if (amount.trim().length() == 0) {

            showMessageDialog("请输入付款金额。");
            return;

        }
        // Rejects amounts that CheckoutHelper.isValidAmount refuses, as well as the literal zeros
        // "0.0" and "0.00".
        if (!CheckoutHelper.isValidAmount(amount) || amount.equals("0.0") || amount.equals("0.00")) {

            showMessageDialog("请输入正确的付款金额。");
            return;

        }

        // check login
        if (userInfo == null) {

            showMessageDialog("用户未登录。");
            return;

        }

        // Normalizes to exactly two decimals: "12" becomes "12.00", "12.5" becomes "12.500" cut to
        // "12.50", and "12.345" becomes "12.34500" cut to "12.34".
        int pointIndex = amount.indexOf(".");
        if (pointIndex < 0) {
            amount += ".00";
        } else {
            amount += "00";
            amount = amount.substring(0, pointIndex + 3);
        }

        new CounterOrderTask(this, this).execute();


    }

}
