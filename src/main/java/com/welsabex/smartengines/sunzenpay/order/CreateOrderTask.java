/*
 * Creates an order in the background for the cart held by OrderSettingExtActivity, then pays for
 * it on the UI thread. doInBackground hands off to createOrderInBackground, which fills the
 * activity's selectedCart with customer and default-consignee fields, calls createOrder and then
 * updateCustomer, and returns the order id and amount in a map. onPostExecute passes that map to
 * handleOrderResult, which starts payment through CheckoutHelper.payOrder and, on success, clears
 * the cart and closes the activity. The task writes straight into the activity's selectedCart, so
 * that map changes even when the request later fails.
 */
package com.welsabex.smartengines.sunzenpay.order;

import android.os.AsyncTask;

import com.welsabex.smartengines.andriodapi.json.ApiClient;
import com.welsabex.smartengines.andriodapi.json.ApiVersion;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CreateOrderTask extends AsyncTask {

    final OrderSettingExtActivity activity;

    CreateOrderTask(OrderSettingExtActivity activity)
    {
        this.activity = activity;
    }

    protected HashMap createOrderInBackground(String args[])
    {
        String sessionId = "";
        HashMap order = new HashMap();
        // Without user info the session id stays empty, and the customer_id lookup below then
        // throws, so the catch returns an empty map.
        if(activity.userInfo != null)
            sessionId = activity.userInfo.get("session_id").toString();
        Object orderId;
        try
        {
            ApiClient apiClient = ApiClient.create("https://service.example/api/endpoint", ApiVersion.VERSION_2);
            activity.selectedCart.put("customer_id", activity.userInfo.get("customer_id").toString());
            activity.selectedCart.put("customer_unique_id", activity.userInfo.get("customer_unique_id").toString());
            activity.selectedCart.put("delivery_type", "快递送货");
            activity.selectedCart.put("consignee_remark", "");
            List deliveryInfo = CheckoutHelper.getConsignees(activity);
            // Scans the consignee list for the first entry whose consignee_default is "1" and
            // copies all its fields into the cart; if none matches, the cart gets no consignee
            // fields.
            int i = 0;
            do
            {
                if(i >= deliveryInfo.size())
                    break;
                Map map = (Map)deliveryInfo.get(i);
                if("1".equals(map.get("consignee_default")))
                {
                    activity.selectedCart.putAll(map);
                    break;
                }
                i++;
            } while(true);
            HashMap customer = new HashMap();
            customer.put("customer_unique_id", activity.userInfo.get("customer_unique_id").toString());
            customer.put("consignees", deliveryInfo);
            // order_id is put only after both createOrder and updateCustomer return, so a throw
            // from either call leaves the returned map empty.
            orderId = apiClient.call("createOrder", sessionId, activity.selectedCart, activity.productItems);
            apiClient.call("updateCustomer", sessionId, customer);
            order.put("order_id", orderId);
            order.put("order_amount", activity.selectedCart.get("order_amount"));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return order;
    }

    protected void handleOrderResult(HashMap order)
    {
        String ret;
        super.onPostExecute(order);
        // A map with no order_id, as left by any exception in the background step, is reported as
        // a network error.
        if(order.get("order_id") == null)
        {
            activity.showNetworkError();
            return;
        }
        ret = CheckoutHelper.payOrder(activity.productItems, activity, order.get("order_id").toString(), order.get("order_amount").toString());
        // payOrder's "-1" means failure; any other value clears the stored cart and closes the
        // screen.
        if("-1".equals(ret))
        {
            activity.showNetworkError();
        } else
        {
            CheckoutHelper.clearCart(activity);
            activity.finish();
        }
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return createOrderInBackground((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        handleOrderResult((HashMap) result);
    }
}
