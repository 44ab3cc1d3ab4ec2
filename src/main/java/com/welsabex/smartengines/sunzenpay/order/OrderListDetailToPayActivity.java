/*
 * Shows an unpaid order with its products, an optional delivery-address footer and a pay action.
 * onCreate reads cart_detail, order_id and product_list from the intent extras and fills the
 * views. doBottombarToPay later reads the id and amount back from those views and passes them,
 * with the product list, to CheckoutHelper.payOrder. The first product's name may carry the
 * customer remark, and that edited list is what payment receives.
 */
package com.welsabex.smartengines.sunzenpay.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsabex.smartengines.R;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;
import com.welsabex.smartengines.sunzenpay.shoppingcart.CartAdapter;

import java.util.List;
import java.util.Map;

public class OrderListDetailToPayActivity extends
        com.welsabex.smartengines.andriodapi.ui.base.LockAwareActivity {


    // UI references

    TextView amountText;
    private TextView orderIdText;
    private TextView consigneeNameText;
    private TextView consigneeTelText;
    private TextView consigneeAddressText;

    private ListView productList;
    private CartAdapter adapter;

    /**
     * Product list from the intent, kept for payOrder and filled in onCreate.
     */
    List<Map<String, Object>> productItems = null;

    public void doBottombarReturn(View v) {
        finish();
    }


    public void doBottombarToPay(View v) {
        // The id and amount come from the text views, so onCreate must already have set them.
        String departOrderId = CheckoutHelper.payOrder(productItems,this, orderIdText.getText().toString(), amountText.getText().toString());

        // A returned "-1" is reported as a network error; other values get no handling here.
        if ( "-1".equals(departOrderId) ) {
            showNetworkError();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list_detail_topay);


        Intent intent = this.getIntent();

        Map<String, Object> selectedCart;
        String orderId;


        selectedCart = (Map<String, Object>) intent.getSerializableExtra("cart_detail") ;
        orderId = (String) intent.getSerializableExtra("order_id");
        productItems = (List<Map<String, Object>>) intent.getSerializableExtra("product_list") ;

        String orderType = selectedCart.get("order_type")==null ? "" : selectedCart.get("order_type").toString();
        // For order_type "1", a non-empty remark is appended in place to the first product's name,
        // so both the list view and payOrder see it.
        if ("1".equals(orderType)) {
            String customerRemark = selectedCart.get("customer_remark")==null ? "" : selectedCart.get("customer_remark").toString();
            if (!"".equals(customerRemark)) {
                String productName = productItems.get(0).get("name").toString();
                productItems.get(0).put("name", productName + "(" + customerRemark + ")");
            }
        }


        amountText = (TextView) findViewById(R.id.order_amount);
        amountText.setText(selectedCart.get("order_amount").toString());

        orderIdText = (TextView) findViewById(R.id.order_id);
        orderIdText.setText(orderId);

        productList = (ListView) findViewById(R.id.product_list);

        // The address footer appears when any of the three consignee fields is present; absent
        // ones are shown blank.
        if ( selectedCart.get("consignee_name")!=null || selectedCart.get("consignee_address")!=null
                ||  selectedCart.get("consignee_tel")!=null   ) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // 添加尾部view
            RelativeLayout consigneeView =  (RelativeLayout) inflater.inflate(R.layout.com_delivery_address, null);

            consigneeNameText = (TextView) consigneeView.findViewById(R.id.consignee_name);
            consigneeNameText.setText(selectedCart.get("consignee_name")==null ? "" : selectedCart.get("consignee_name").toString());

            consigneeTelText = (TextView) consigneeView.findViewById(R.id.consignee_tel);
            consigneeTelText.setText(selectedCart.get("consignee_tel")==null ? "" : selectedCart.get("consignee_tel").toString());

            consigneeAddressText = (TextView) consigneeView.findViewById(R.id.consignee_address);
            consigneeAddressText.setText(selectedCart.get("consignee_address")==null ? "" : selectedCart.get("consignee_address").toString());
            // The footer is added before setAdapter, which ListView requires on older Android
            // versions.
            productList.addFooterView(consigneeView);
        }


        adapter = new CartAdapter(this,productItems);


        productList.setAdapter(adapter);


    }
}
