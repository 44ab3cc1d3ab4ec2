/*
 * Loads the order list off the UI thread. doInBackground calls getOrderList with the session id
 * and parses the JSON reply into a list of maps. onPostExecute runs on the UI thread and copies
 * the list into MainActivity's orders, then notifies its adapter. Any exception becomes a null
 * result, which shows the network error instead.
 */
package com.welsabex.smartengines.sunzenpay.home;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welsabex.smartengines.andriodapi.data.response.ApiResponse;
import com.welsabex.smartengines.andriodapi.json.ApiClient;
import com.welsabex.smartengines.andriodapi.json.ApiVersion;

import java.util.List;
import java.util.Map;

/** Fetches the logged-in user's orders (getOrderList) and shows them on the home screen. */
class OrderListTask extends AsyncTask<Void, Void, List<Map<String, Object>>> {

    private final MainActivity activity;

    OrderListTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<Map<String, Object>> doInBackground(Void... args) {
        List<Map<String, Object>> orders = null;
        try {
            // MainActivity only starts this task when userInfo is set, so session_id is read from
            // a logged-in user.
            String sessionId = activity.userInfo.get("session_id").toString();
            ApiResponse result = ApiClient.create("https://service.example/api/endpoint",
                    ApiVersion.VERSION_2).call("getOrderList", sessionId);
            // Gson turns JSON numbers in these maps into Double values, while JSON strings stay
            // String.
            orders = new Gson().fromJson(result.toString(),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orders;
    }

    @Override
    protected void onPostExecute(List<Map<String, Object>> result) {
        if (result == null) {
            activity.showNetworkError();
            return;
        }
        // The list is replaced in place so the adapter keeps working on the same object.
        activity.orders.clear();
        activity.orders.addAll(result);
        activity.adapter.notifyDataSetChanged();
    }
}
