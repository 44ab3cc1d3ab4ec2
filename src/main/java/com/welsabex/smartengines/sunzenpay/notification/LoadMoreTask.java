/*
 * Fetches the next page of push messages in the background and appends it to the notification
 * list. doInBackground builds the request from the activity's shared parameters plus the date of
 * the last loaded message, then parses the reply with Gson. onPostExecute then updates the
 * activity's messages, adapter and loading indicators on the UI thread. Any failure during the
 * call yields null, which the UI step reports as a network error.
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

class LoadMoreTask extends AsyncTask<Void, Void, ArrayList<LinkedHashMap>> {

    private final NotificationActivity activity;

    LoadMoreTask(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<LinkedHashMap> doInBackground(Void... arg) {
        return loadMessages(arg);
    }

    protected ArrayList<LinkedHashMap> loadMessages(Void... arg) {

        // The session id comes from the signed-in user and stays empty when no user info is
        // present.
        String uuid = "";
        if(activity.userInfo != null)
            uuid = activity.userInfo.get("session_id").toString();


        ArrayList<LinkedHashMap> messages = null;

        try {
            ApiClient apiClient = ApiClient.create("https://server.example/app/Service/Service",
                    ApiVersion.VERSION_2);
            LinkedHashMap<String, String> params = activity.buildRequestParams();

            params.put("up_down", "up");
            // Sends the update_date of the last loaded message, or an empty value when nothing is
            // loaded yet.
            if (activity.messages.size() == 0) {
                params.put("update_date","");
            } else {
                params.put("update_date",activity.messages.get(activity.messages.size() - 1).get("update_date").toString());
            }

            ApiResponse result = apiClient.call("getPushMessageList", uuid,
                    params);

            Gson gson = new Gson();

            LoadMoreTypeToken typeToken = new LoadMoreTypeToken(this);
            Type type = typeToken.getType();
            messages = gson.fromJson(result.toString(), type);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return messages;
    }

    @Override
    protected void onPostExecute(ArrayList<LinkedHashMap> loadedMessages) {
       onLoadMorePostExecute(loadedMessages);
    }

  protected void onLoadMorePostExecute(ArrayList<LinkedHashMap> loadedmessages) {
      super.onPostExecute(loadedmessages);
      // An empty but non-null list appends nothing and shows no error.
      if (loadedmessages != null && loadedmessages.size() != 0) {

          activity.messages.addAll(loadedmessages);
          activity.adapter.setItems(activity.messages);
      } else if (loadedmessages == null) {
          activity.showNetworkError();
      }

      // Runs on every outcome, so the spinner and list indicators always stop.
      activity.stopLoading();
  }
}
