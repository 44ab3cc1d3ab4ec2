/*
 * Order settings screen that gathers the cart and products, shows the default delivery address and
 * starts order creation. The cart and product list come from intent extras when given, otherwise
 * from CheckoutHelper. onResume reloads the consignees each time the screen returns and copies the
 * default one into the text views. doBottombarToPay requires a consignee id in those views before
 * it starts CreateOrderTask.
 */
package com.welsabex.smartengines.sunzenpay.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welsabex.smartengines.R;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;
import com.welsabex.smartengines.sunzenpay.delivery.DeliveryAddressActivity;

import java.util.List;
import java.util.Map;

public class OrderSettingExtActivity extends
        com.welsabex.smartengines.andriodapi.ui.base.LockAwareActivity {

    Map<String, String> selectedCart = null;
    List<Map<String, Object>> productItems = null;

    /**
     * These text views also hold state: the content of consigneeIdText decides whether an order
     * can be created.
     */
    TextView consigneeIdText;
    TextView consigneeDefaultText;
    TextView consigneeNameText;
    TextView consigneeTelText;
    TextView consigneeTelOtherText;
    TextView consigneePostcodeText;
    TextView consigneeAddressText;


    public void doBottombarReturn(View v) {
        finish();
    }

    public void doBottombarToPay(View v) {
        // An empty consignee id shows a prompt instead of creating the order.
        if ("".equals(consigneeIdText.getText().toString())) {
            showMessageDialog("请输入收货地址。");
            return;
        }
        new CreateOrderTask(this).execute(new String[0]);
    }

    public void doSelectAddress(View v) {

        Intent intent = new Intent(this, DeliveryAddressActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.order_setting_ext);

        TextView titleTxt = (TextView) findViewById(R.id.title_txt_id);
        titleTxt.setText("订单信息");

        Intent intent = this.getIntent();
        // Extras take precedence; CheckoutHelper supplies the cart and products only when an extra
        // is absent.
        if (intent.getSerializableExtra("cart_detail") != null) {
            selectedCart = (Map<String, String>) intent.getSerializableExtra("cart_detail");
        } else {
            selectedCart = CheckoutHelper.getCartDetail(this);
        }
        if (intent.getSerializableExtra("product_list") != null) {
            productItems = (List<Map<String, Object>>) intent.getSerializableExtra("product_list");
        } else {
            productItems = CheckoutHelper.getCartProducts(this);
        }
        consigneeIdText = (TextView) findViewById(R.id.consignee_id);
        consigneeDefaultText = (TextView) findViewById(R.id.consignee_default);
        consigneeNameText = (TextView) findViewById(R.id.consignee_name);
        consigneeTelText = (TextView) findViewById(R.id.consignee_tel);
        consigneeTelOtherText = (TextView) findViewById(R.id.consignee_tel_other);
        consigneePostcodeText = (TextView) findViewById(R.id.consignee_postcode);
        consigneeAddressText = (TextView) findViewById(R.id.consignee_address);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from DeliveryAddressActivity reloads the consignee
        // list.
        List<Map<String, String>> lstConsignee = CheckoutHelper.getConsignees(this);
        Map<String, String> defaultConsignee = null;
        for (int i=0; i<lstConsignee.size(); i++){
            Map<String, String> c = lstConsignee.get(i);
            // Only the first consignee whose consignee_default is "1" is shown; if none matches,
            // the views keep their previous text.
            if (!"1".equals(c.get("consignee_default"))) {
                continue;
            }
            defaultConsignee = c;

            consigneeIdText.setText( defaultConsignee.get("consignee_id") );
            consigneeDefaultText.setText( defaultConsignee.get("consignee_default") );
            consigneeNameText.setText( defaultConsignee.get("consignee_name") );
            consigneeTelText.setText( defaultConsignee.get("consignee_tel") );
            consigneeTelOtherText.setText( defaultConsignee.get("consignee_tel_other") );
            consigneePostcodeText.setText(defaultConsignee.get("consignee_postcode"));
            consigneeAddressText.setText( defaultConsignee.get("consignee_address") );
            break;
        }

    }

}
