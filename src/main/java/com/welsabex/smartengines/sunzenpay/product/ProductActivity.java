/*
 * Product screen shown after a barcode scan. onCreate reads the scanned value from the
 * barcodevalue extra and starts ProductImageTask and FetchProductInfoTask, which fill this
 * activity's package-private views and its merchantId, deliveryType and paymentGateways fields;
 * CountSeekBarListener keeps the count and amount in step. doBottombarBuy builds cartDetail and
 * productList from the shown values and either hands them to OrderSettingExtActivity for
 * express-delivery products or creates the order here with CreateProductOrderTask. doBottombarShop
 * merges the product into the cart saved as JSON in SharedPrefs, refusing a product whose payment
 * configuration differs from what the cart already holds, and then opens the cart.
 */
package com.welsabex.smartengines.sunzenpay.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welsabex.smartengines.R;
import com.welsabex.smartengines.andriodapi.util.SharedPrefs;
import com.welsabex.smartengines.andriodapi.ui.base.LockAwareActivity;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;
import com.welsabex.smartengines.sunzenpay.order.OrderSettingExtActivity;
import com.welsabex.smartengines.sunzenpay.shoppingcart.ShopingCartActivity;
import com.welsabex.smartengines.sunzenpay.user.LoginActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductActivity extends LockAwareActivity {


    TextView productIdText;
    TextView productNameText;
    TextView merchantNameText;
    TextView priceText;
    TextView countText;
    TextView orderAmountText;
    TextView descText;
    ImageView productImage;

    private SeekBar countSeekBar;

    LinearLayout loadingView;

    String merchantId = "";
    String deliveryType = "";
    List<Map<String, Object>> paymentGateways;

    /**
     * Built by doBottombarBuy and read by CreateProductOrderTask; null until the buy button is
     * first pressed.
     */
    ArrayList productList = null;
    HashMap<String, String> cartDetail = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        String barCodeValue = bundle.getString("barcodevalue");

        setContentView(R.layout.product_after_scan);

        // count seek bar
        countSeekBar = (SeekBar)findViewById(R.id.seekBar);
        // seekBarListener is set by a field initializer, so it already exists before onCreate runs
        // and is non-null here.
        countSeekBar.setOnSeekBarChangeListener(this.seekBarListener);

        TextView titleTxt =  (TextView)findViewById(R.id.title_txt_id);
        titleTxt.setText("商品信息");

        // product image
        productImage = (ImageView)findViewById(R.id.product_img);

        productIdText = (TextView)findViewById(R.id.product_id);
        productNameText = (TextView)findViewById(R.id.product_name);
        merchantNameText = (TextView)findViewById(R.id.merchant_name);
        priceText = (TextView)findViewById(R.id.price);
        countText = (TextView)findViewById(R.id.count);
        orderAmountText = (TextView)findViewById(R.id.order_amount);
        descText = (TextView)findViewById(R.id.desc);

        loadingView = (LinearLayout)findViewById(R.id.view_loading);
        // Hidden at start; the fetch and order tasks also hide it when they finish.
        loadingView.setVisibility(View.GONE);


        // image
        new ProductImageTask(this).execute(barCodeValue);

        // product info
        new FetchProductInfoTask(this).execute(barCodeValue);

        return;


    }

    /**
     * 立即购买按钮。
     *
     * @param view
     */
    public void doBottombarBuy(View view) {

        // The count is compared as text, so only an exact "0" is refused.
        if ("0".equals(countText.getText().toString())) {

            showMessageDialog("商品数量不能为0。");
            return;

        }

        // check login
        if (userInfo == null) {

            // Without a logged-in user the login screen opens and nothing else happens, so the
            // user must press buy again afterwards.
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
            return;

        }

        if (!ensureNetwork()) {
            return;
        }

        // cartDetail and productList are fields so that CreateProductOrderTask can read them; each
        // press replaces both.
        cartDetail = new HashMap<String, String>();
        cartDetail.put("customer_id", userInfo.get("customer_id").toString());
        cartDetail.put("customer_unique_id", userInfo.get("customer_unique_id").toString());
        cartDetail.put("order_amount", orderAmountText.getText().toString());
        cartDetail.put("product_count_all", countText.getText().toString());
        cartDetail.put("delivery_type", deliveryType);
        cartDetail.put("consignee_remark", "");

        productList = new ArrayList();

        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put("id", productIdText.getText().toString());
        item.put("name", productNameText.getText().toString());
        item.put("sort_key", "1");
        item.put("price", priceText.getText().toString());
        item.put("count", countText.getText().toString());
        item.put("merchant_id", merchantId);
        item.put("merchant_name", merchantNameText.getText().toString());

        if (paymentGateways != null) {
            item.put("payment_gateways", paymentGateways);
        }


        productList.add(item);

        // 是否支持快递送货
        if ("快递送货".equals(deliveryType) || "上门提货或快递送货".equals(deliveryType)) {
            Intent orderIntent = new Intent(this, OrderSettingExtActivity.class);
            orderIntent.putExtra("cart_detail", cartDetail);
            orderIntent.putExtra("product_list", productList);
            startActivity(orderIntent);
        } else {
            // An empty String array keeps the varargs array a String[] for the task's cast.
            new CreateProductOrderTask(this).execute(new String[0]);
        }

    }

    public void doBottombarReturn(View view) {

        this.finish();
    }

    /**
     * 添加到购物车按钮。
     *
     * @param view
     */
    public void doBottombarShop(View view) {

        if ("0".equals(countText.getText().toString())) {

            showMessageDialog("商品数量不能为0。");
            return;

        }

        // check multi merchant product
        String productListStr = SharedPrefs.getString(this, "cart_product_list");
        String cartDetailStr = SharedPrefs.getString(this, "cart_detail");
        List<Map<String, Object>> cartProductList;
        // When nothing is stored, start from an empty list; otherwise Gson rebuilds the list
        // through ProductListTypeToken.
        if ("".equals(productListStr)) {

            cartProductList = new ArrayList<Map<String, Object>>();

        } else {

            cartProductList = (new Gson()).fromJson(
                    productListStr,
                    (new ProductListTypeToken(this)).getType()
            );

        }

        HashMap<String, String> cartDetail;
        if ("".equals(cartDetailStr)) {

            cartDetail = new HashMap<String, String>();

        } else {

            cartDetail = (new Gson()).fromJson(
                    cartDetailStr,
                    (new CartDetailTypeToken(this)).getType()
            );

        }

        // Merchant check, done only when the cart already has items: the cart's payment configs
        // from CheckoutHelper.getPaymentConfigs decide. If there are none, a product with its own
        // gateways is refused. If there are some, the product must have gateways, and its first
        // gateway's merchantid, branchid and posid must equal those of every cart config. For
        // example, a cart config with posid "A" refuses a product whose first gateway has posid
        // "B".
        if (cartProductList.size() != 0) {

            List<Map<String, String>> mPaymentGateways = CheckoutHelper.getPaymentConfigs(this);

            int paymentCount = mPaymentGateways.size();

            if (paymentCount == 0){

                if (paymentGateways != null) {
                    showMessageDialog("该商户的商品不能与其他商户的商品一同购买。");
                    return;

                }

            } else {

                if (paymentGateways == null) {
                    showMessageDialog("该商户的商品不能与其他商户的商品一同购买。");
                    return;

                }

                // Only the product's first gateway is compared, and its config map must hold all
                // three keys, since equals is called on each value.
                Map<String, Object> firstItem = paymentGateways.get(0);
                Map<String, String> firstConfig = (Map<String, String>)firstItem.get("config");
                String firstMerchantId = firstConfig.get("merchantid");
                String firstBranchId = firstConfig.get("branchid");
                String firstPosId = firstConfig.get("posid");

                for (int i = 0; i < paymentCount; i++) {

                    Map<String, String> opayment = mPaymentGateways.get(i);

                    if (!firstMerchantId.equals(opayment.get("merchantid")) ||
                            !firstBranchId.equals(opayment.get("branchid")) ||
                            !firstPosId.equals(opayment.get("posid"))
                            ) {


                        showMessageDialog("该商户的商品不能与其他商户的商品一同购买。");
                        return;

                    }

                }

            }
        }

        // addToCart returns a map holding product_list and cart_detail, which are saved back as
        // JSON under the same keys that were read above.
        Map cartData = CheckoutHelper.addToCart(
                cartProductList,
                cartDetail,
                productIdText.getText().toString(),
                productNameText.getText().toString(),
                priceText.getText().toString(),
                countText.getText().toString(),
                descText.getText().toString(),
                deliveryType,
                merchantId,
                merchantNameText.getText().toString(),
                paymentGateways
        );

        SharedPrefs.putString(this, "cart_product_list", (new Gson()).toJson(cartData.get("product_list")));
        SharedPrefs.putString(this, "cart_detail", (new Gson()).toJson(cartData.get("cart_detail")));

        // open cart
        finish();
        Intent intent = new Intent(this, ShopingCartActivity.class);
        startActivity(intent);

    }


    private SeekBar.OnSeekBarChangeListener seekBarListener = new CountSeekBarListener(this);








}
