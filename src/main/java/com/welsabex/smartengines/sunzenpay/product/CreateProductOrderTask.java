/*
 * Creates an order for the single product built by ProductActivity.doBottombarBuy and starts its
 * payment. doInBackground calls createOrderInBackground, which sends the activity's cartDetail and
 * productList to createOrder and returns the order id, or null on any exception. onPostExecute
 * passes that value to handleOrderResult, which hides the loading view and calls
 * CheckoutHelper.payOrder with the order amount shown on screen.
 */
package com.welsabex.smartengines.sunzenpay.product;

import android.os.AsyncTask;
import android.view.View;

import com.welsabex.smartengines.andriodapi.json.ApiClient;
import com.welsabex.smartengines.andriodapi.json.ApiVersion;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;

class CreateProductOrderTask extends AsyncTask {

    CreateProductOrderTask(ProductActivity productActivity) {
        activity = productActivity;
    }

    final ProductActivity activity;

    /**
     * 创建订单。
     *
     */

    protected String createOrderInBackground(String... args) {

        String result = null;
        String sessionId = "";
        // Without a logged-in user the session id stays empty; doBottombarBuy starts this task
        // only after its login check.
        if(activity.userInfo != null) {
            sessionId = activity.userInfo.get("session_id").toString();
        }

        try {
            result = ApiClient.create("https://service.example/api/endpoint", ApiVersion.VERSION_2).call("createOrder", sessionId, activity.cartDetail, activity.productList);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * Hides the loading view and starts payment for the created order, or shows a network error
     * when none was created.
     */
    protected void handleOrderResult(String orderId) {

        super.onPostExecute(orderId);
        activity.loadingView.setVisibility(View.GONE);
        if (orderId == null) {
            activity.showNetworkError();
            return;
        }

        String ret = CheckoutHelper.payOrder(activity.productList, activity, orderId, activity.orderAmountText.getText().toString());

        if ("-1".equals(ret)) {

            activity.showNetworkError();
        }

    }

    @Override
    protected Object doInBackground(Object... params) {
        // ProductActivity executes this task with a String array, so the varargs array is a
        // String[] and the cast holds.
        return createOrderInBackground((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleOrderResult((String) result);
    }
}
