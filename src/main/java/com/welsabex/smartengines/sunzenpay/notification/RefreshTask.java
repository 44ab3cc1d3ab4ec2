/*
 * Reloads the first page of push messages in the background and replaces the notification list
 * with it. It sends the activity's shared parameters with up_down but no update_date, parses the
 * reply with Gson, and returns null on any failure. onPostExecute then swaps in the new list or
 * reports a network error on null, and always stops the loading indicators.
 */
package com.welsabex.smartengines.sunzenpay.notification;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.welsabex.smartengines.andriodapi.json.ApiClient;
import com.welsabex.smartengines.andriodapi.json.ApiVersion;
import com.welsabex.smartengines.andriodapi.data.response.ApiResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;

class RefreshTask extends AsyncTask<Void, Void, ArrayList<LinkedHashMap>> {

    private final NotificationActivity activity;

    RefreshTask(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<LinkedHashMap> doInBackground(Void... arg) {
        return  loadMessages(arg);
    }

    protected ArrayList<LinkedHashMap> loadMessages(Void... arg) {

        String uuid = "";
        // The session id stays empty when no user info is present.
        if(activity.userInfo != null)
            uuid = activity.userInfo.get("session_id").toString();
        ArrayList<LinkedHashMap> messages = null;

        try {
            ApiClient apiClient = ApiClient.create("https://server.example/app/Service/Service",
                    ApiVersion.VERSION_2);
            LinkedHashMap<String, String> params = activity.buildRequestParams();

            params.put("up_down", "up");

            ApiResponse result = apiClient.call("getPushMessageList", uuid, params);

            Gson gson = new Gson();
            RefreshTypeToken typeToken = new RefreshTypeToken(this);
            Type type = typeToken.getType();

            messages = gson.fromJson(result.toString(), type);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return messages;
    }

    @Override
    protected void onPostExecute(ArrayList<LinkedHashMap> loadedMessages) {
       onRefreshPostExecute(loadedMessages);
    }

    protected void onRefreshPostExecute(ArrayList<LinkedHashMap> loadedmessages) {
        super.onPostExecute(loadedmessages);
        // An empty non-null result leaves the current messages in place and shows no error.
        if (loadedmessages != null && loadedmessages.size() != 0) {

            // A new list replaces the old one, so the adapter and later load-more requests use
            // only the fresh page.
            activity.messages = new ArrayList<LinkedHashMap>();
            activity.messages.clear();
            activity.messages.addAll(loadedmessages);
            activity.adapter.setItems(activity.messages);
        } else if (loadedmessages == null) {
            activity.showNetworkError();
        }

        activity.stopLoading();
    }
}
