/*
 * Creates a face-to-face (counter) order for PaymentCounterActivity and then starts payment for
 * it. doInBackground calls createCounterOrder, which builds the request from the activity's user
 * info, entered amount, merchant id and remark and calls createOrderByCounter. onPostExecute
 * treats "-1" or "-2" as failure; otherwise it wraps the activity's payment gateways in a one-item
 * list and passes it, with the order id and amount, to CheckoutHelper.payOrder.
 */
package com.welsabex.smartengines.sunzenpay.payment;

import android.content.Context;
import android.os.AsyncTask;

import com.welsabex.smartengines.andriodapi.json.ApiClient;
import com.welsabex.smartengines.andriodapi.json.ApiVersion;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CounterOrderTask extends AsyncTask<String, Integer, Object> {


    final PaymentCounterActivity activity;
    public Context context;

    public CounterOrderTask(PaymentCounterActivity activity, Context ctx){
        this.activity = activity;

        context=ctx;
    }

    /**
     * 创建当面付订单。
     *
     */

    protected Object createCounterOrder(String args[])
    {

        Object result = null;
        // userInfo is read without a null check; PaymentCounterActivity starts this task only
        // after confirming a user is logged in.
        String sessionId = activity.userInfo.get("session_id").toString();
        LinkedHashMap<String, String> param = new LinkedHashMap();
        param.put("customer_id", activity.userInfo.get("customer_id").toString());
        param.put("customer_unique_id", activity.userInfo.get("customer_unique_id").toString());
        param.put("order_amount", activity.amount);


        param.put("merchant_id", activity.merchantId);
        param.put("order_type", "1");
        param.put("customer_remark", activity.remarkText.getText().toString());


        try
        {

            result = ApiClient.create("https://service.example/api/endpoint", ApiVersion.VERSION_2).call("createOrderByCounter", sessionId, param);

        }

        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return result;
    }

    @Override
    protected Object doInBackground(String... params) {
        return createCounterOrder(params);
    }

    @Override
    protected void onPostExecute(Object result) {

        super.onPostExecute(result);

        // A null result, left when the call throws, becomes an empty string here.
        String orderId = (result == null ? "" : result.toString());


        if ("-1".equals(orderId) || "-2".equals(orderId)) {

            activity.showNetworkError();
            return;
        }

        // payOrder takes a product list, so a single item stands in for the order; it carries only
        // payment_gateways, and only when the activity has them.
        List<Map<String, Object>> orderList = new ArrayList();
        Map<String, Object> item = new HashMap();

        if (activity.paymentGateways != null) {
            item.put("payment_gateways", activity.paymentGateways);
        }
        orderList.add(item);

        String ret = CheckoutHelper.payOrder(orderList, activity, orderId, activity.amount);
        if ("-1".equals(ret)) {

            activity.showNetworkError();

        }

    }
}
