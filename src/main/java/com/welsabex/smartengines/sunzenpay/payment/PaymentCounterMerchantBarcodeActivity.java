/*
 * Shows a QR code that encodes a payment URL for the current user. onCreate builds the URL from
 * the user's customer_unique_id, or from "dummy" when no user is logged in, renders it as a 350 by
 * 350 bitmap via CheckoutHelper.createQrBitmap, and shows it. doBottombarReturn just closes the
 * screen.
 */
package com.welsabex.smartengines.sunzenpay.payment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsabex.smartengines.R;
import com.welsabex.smartengines.andriodapi.ui.base.LockAwareActivity;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;

public class PaymentCounterMerchantBarcodeActivity extends LockAwareActivity {

    private ImageView barcodeImage;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.payment_counter_merchant_barcode);

        TextView titleTxt =  (TextView)findViewById(R.id.title_txt_id);
        titleTxt.setText("收款");

        barcodeImage = (ImageView)findViewById(R.id.merchant_barcode_img);
        String customerid = "dummy";
        if (userInfo != null) {
            customerid = userInfo.get("customer_unique_id").toString();
        }
        Bitmap mybitmap = CheckoutHelper.createQrBitmap("http://service.example/qrpay?id=" + customerid, 350, 350);
        // If no bitmap is produced, the image view keeps whatever the layout gives it.
        if (mybitmap != null) {
            barcodeImage.setImageBitmap(mybitmap);
        }


    }



    public void doBottombarReturn(View view) {
        this.finish();

    }
}
