/*
 * Background task that submits the current cart as an order and then starts payment.
 * doInBackground builds the order on a worker thread from CheckoutHelper's cart data and the
 * activity's userInfo. onPostExecute then passes the resulting map, holding order_id and
 * order_amount, to handleOrderResult on the main thread.
 */
package com.welsabex.smartengines.sunzenpay.shoppingcart;

import android.os.AsyncTask;

import com.welsabex.smartengines.andriodapi.json.ApiClient;
import com.welsabex.smartengines.andriodapi.json.ApiVersion;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CreateOrderTask extends AsyncTask {

    /**
     * Strong reference to the host activity for the whole run; its userInfo supplies the session
     * and customer fields.
     */
    final ShopingCartActivity activity;

    CreateOrderTask(ShopingCartActivity activity) {
        this.activity = activity;
    }

    protected HashMap createOrder(String... args) {

        HashMap<String, Object> order = new HashMap<String, Object>();
        // With no userInfo the session id is empty, but the customer lookups below then throw and
        // the order map stays empty.
        final String sessionId = activity.userInfo != null ? activity.userInfo.get("session_id").toString() : "";
        try {
            ApiClient client = ApiClient.create("https://shop.example/pay/gateway", ApiVersion.VERSION_2);

            HashMap<String, String> cartDetail = CheckoutHelper.getCartDetail(activity);
            List<Map<String, Object>> products = CheckoutHelper.getCartProducts(activity);

            cartDetail.put("customer_id", activity.userInfo.get("customer_id").toString());
            cartDetail.put("customer_unique_id", activity.userInfo.get("customer_unique_id").toString());
            // The delivery type is fixed here; ShopingCartActivity starts this task only when no
            // product needs the order-settings screen.
            cartDetail.put("delivery_type", "上门提货");
            cartDetail.put("consignee_remark", "");

            // order_id holds whatever createOrder returns, and a null return is handled like a
            // failure afterwards.
            order.put("order_id", client.call("createOrder", sessionId, cartDetail, products));
            order.put("order_amount", cartDetail.get("order_amount"));
        }
        catch (Exception e) {
            // Failures are only logged; the returned map then lacks order_id, which
            // handleOrderResult reports as a network error.
            e.printStackTrace();
        }

        return order;
    }

    protected void handleOrderResult(HashMap result) {
        super.onPostExecute(result);
        // No order id, or a payOrder result of "-1", shows a network error and keeps the cart. Any
        // other result clears the cart and closes the activity.
        if (result.get("order_id") == null) {
            activity.showNetworkError();
            return;
        }
        if ("-1".equals(CheckoutHelper.payOrder(CheckoutHelper.getCartProducts(activity), activity, result.get("order_id").toString(), result.get("order_amount").toString()))) {
            activity.showNetworkError();
        }
        else {
            CheckoutHelper.clearCart(activity);
            activity.finish();
        }
    }

    @Override
    protected Object doInBackground(Object... args) {
        // The cast works because execute is called with a String array; createOrder ignores its
        // arguments.
        return createOrder((String[])args);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleOrderResult((HashMap) result);
    }
}
