/*
 * Shows a paid order: its amount, its id, its product list, and a footer with the voucher number
 * as a QR code and as text. All data comes from the intent extras cart_detail, order_id,
 * voucher_number and product_list, which must be present. The product list is shown through
 * CartAdapter.
 */
package com.welsabex.smartengines.sunzenpay.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welsabex.smartengines.R;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;
import com.welsabex.smartengines.sunzenpay.shoppingcart.CartAdapter;

import java.util.List;
import java.util.Map;

public class OrderListDetailActivity extends
        com.welsabex.smartengines.andriodapi.ui.base.LockAwareActivity {


    // UI references
    private TextView orderIdText;
    private TextView voucherText;
    TextView amountText;
    private ImageView voucherImage;

    private ListView productList;
    private CartAdapter adapter;

    private List<Map<String, String>> productItems = null;


    public void doBottombarReturn(View v) {
        finish();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list_detail_paid);
        Intent intent = this.getIntent();

        Map<String, Object> selectedCart;
        String orderId;
        String voucherNumber;
        List<Map<String, Object>> lstProduct;

        selectedCart = (Map<String, Object>) intent.getSerializableExtra("cart_detail");
        orderId = (String) intent.getSerializableExtra("order_id");
        voucherNumber = (String) intent.getSerializableExtra("voucher_number");
        lstProduct = (List<Map<String, Object>>) intent.getSerializableExtra("product_list");

        // For order_type "1" with a non-empty customer_remark, the remark is appended in
        // parentheses to the first product's name. This edits the map inside the received list,
        // which must then have at least one element.
        String orderType = selectedCart.get("order_type")==null ? "" : selectedCart.get("order_type").toString();
        if ("1".equals(orderType)) {
            String customerRemark = selectedCart.get("customer_remark")==null ? "" : selectedCart.get("customer_remark").toString();
            if (!"".equals(customerRemark)) {
                String productName = lstProduct.get(0).get("name").toString();
                lstProduct.get(0).put("name", productName + "(" + customerRemark + ")");
            }
        }


        amountText = (TextView) findViewById(R.id.order_amount);
        // cart_detail must contain order_amount, since toString is called on it.
        amountText.setText(selectedCart.get("order_amount").toString());

        orderIdText = (TextView) findViewById(R.id.order_id);
        orderIdText.setText(orderId);

        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout voucherView =  (LinearLayout) inflater.inflate(R.layout.com_voucher_number_barcode, null);

        // The QR image is 350 by 350; when no bitmap is returned, the image view keeps its layout
        // default.
        Bitmap qrBmp = CheckoutHelper.createQrBitmap(voucherNumber,350,350);
        voucherImage = (ImageView) voucherView.findViewById(R.id.voucher_number_img);
        if (qrBmp != null) {
            voucherImage.setImageBitmap(qrBmp);
        }

        voucherText = (TextView) voucherView.findViewById(R.id.voucher_number);
        voucherText.setText("验证码  " + voucherNumber);

        productList = (ListView) findViewById(R.id.product_list);
        // The footer is added before setAdapter, which ListView requires on older Android
        // versions.
        productList.addFooterView(voucherView);

        adapter = new CartAdapter(this,lstProduct);
        productList.setAdapter(adapter);
    }
}
