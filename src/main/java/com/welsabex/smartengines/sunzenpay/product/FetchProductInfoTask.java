/*
 * Loads a scanned product's details and shows them on ProductActivity. doInBackground calls
 * fetchProductInfo, which sends the scanned value to getSmartInfo and returns the response, or
 * null on any exception. onPostExecute hides the loading view and, for a non-null result, fills
 * the text fields, resets the count to 1 and the amount to the price, and stores the merchant id,
 * delivery type and payment gateways on the activity for the buy and cart actions.
 */
package com.welsabex.smartengines.sunzenpay.product;

import android.os.AsyncTask;
import android.view.View;

import com.welsabex.smartengines.andriodapi.json.ApiClient;
import com.welsabex.smartengines.andriodapi.json.ApiVersion;
import com.welsabex.smartengines.sunzenpay.checkout.AmountUtils;

import java.util.List;
import java.util.Map;

class FetchProductInfoTask extends AsyncTask<String, Integer, Object> {

    FetchProductInfoTask(ProductActivity productActivity) {
        activity = productActivity;
    }

    final ProductActivity activity;

    /**
     * Fetches product info from the server.
     *
     * @return A map of the returned response
     */
    protected Object fetchProductInfo(String... params) {
        Object result = null;
        // String.valueOf turns a null first argument into "null" instead of throwing.
        String queryId = String.valueOf(params[0]);
        try {
            result = (ApiClient.create("https://service.example/api/endpoint", ApiVersion.VERSION_2)).call("getSmartInfo", "", queryId, "");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    @Override
    protected Object doInBackground(String... params) {
        return fetchProductInfo(params);
    }

    /**
     * uses the output of fetchProductInfo to populate the product-text
     * fields in the layout
     */
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        activity.loadingView.setVisibility(View.GONE);

        Map<String, Object> product = (Map<String, Object>)result;

        if (result != null) {
            activity.productIdText.setText(product.get("queryid").toString());
            activity.productNameText.setText(product.get("name").toString());
            // merchant_id, merchant_name and delivery_type may be absent and then fall back to
            // empty strings; queryid, name, price and desc are read without a null check.
            activity.merchantId = (product.get("merchant_id") == null ? "" : product.get("merchant_id").toString());
            activity.merchantNameText.setText(product.get("merchant_name") == null ? "" : product.get("merchant_name").toString());
            activity.priceText.setText(product.get("price").toString());
            activity.countText.setText("1");
            // The amount starts as 1 times the price, matching the count just set; the seek bar
            // listener recomputes it from then on.
            activity.orderAmountText.setText(AmountUtils.multiplyToString("1", activity.priceText.getText().toString()));
            activity.descText.setText(product.get("desc").toString());

            activity.deliveryType = (product.get("delivery_type") == null ? "" : product.get("delivery_type").toString());

            // When the response has no gateways, the activity's field keeps its prior value, which
            // is null on a fresh screen.
            if (product.get("payment_gateways") != null) {
                activity.paymentGateways = (List<Map<String, Object>>)product.get("payment_gateways");
            }
        }
    }

}
