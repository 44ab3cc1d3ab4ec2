/*
 * Handles broadcasts from a push service and picks a branch from the intent action. A message
 * broadcast becomes a status bar notification that shows the message text in a custom layout and
 * opens MainActivity when tapped. A bind-result broadcast stores the returned user id and channel
 * id in shared preferences, where other code can read them. The click action is matched but does
 * nothing.
 */
package com.welsabex.smartengines.sunzenpay.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.RemoteViews;

import com.welsabex.smartengines.R;
import com.welsabex.smartengines.andriodapi.util.SharedPrefs;
import com.welsabex.smartengines.sunzenpay.home.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver {

    /**
     * Holds the elapsed-realtime time of the most recent message broadcast handled by this
     * instance.
     */
    private long lastReceivedTime;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
            // The text from the "message_string" extra is shown unchanged as the notification
            // title.
            String message = intent.getExtras().getString("message_string");

            //Push应用状态栏通知。
           final  Notification n = new Notification();
            n.icon = R.drawable.logo;
            n.flags |= Notification.FLAG_ONGOING_EVENT;


            //点击后展示Activity
            Intent notifyintent = new Intent(context, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    notifyintent, 0);
            n.contentIntent = pendingIntent;

            //显示更新到最新点的notification提示，而不是像常规的Notification那样累加
            n.contentView = new RemoteViews(context.getPackageName(), R.layout.notification);
                    // elapsedRealtime counts from boot and keeps running during sleep, so it does
                    // not jump when the wall clock is changed.
                    long currentTime = SystemClock.elapsedRealtime();
                    this.lastReceivedTime = currentTime;
                    n.contentView.setTextViewText(R.id.remoteview_fix_nt_title, message);
                    NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // This is added on top of the ongoing flag set earlier, so the notification
                    // still goes away when the user taps it.
                    n.flags |= Notification.FLAG_AUTO_CANCEL;
                    n.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                    // Every message is posted with id 0, which is how the newest notification
                    // replaces the previous one.
                    notificationManager.notify(0,n);

        } else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {

            // 处理绑定等方法的返回数据
            String method = intent
                    .getStringExtra("method");
            // The result code is read as an int from the "error_msg" extra. A missing extra
            // defaults to 0, which the next check treats as success.
            int errorCode = intent.getIntExtra("error_msg",
                    0);

            if ("method_bind".equals(method)) {
                if (errorCode == 0) {
                    // 处理绑定成功的情况
                    String content = new String(intent
                            .getByteArrayExtra("content"));
                    // The ids start as empty strings. If the JSON cannot be parsed, the catch
                    // falls through and the empty values are still written to preferences below.
                    String appid = "";
                    String channelId = "";
                    String userId = "";
                    try {
                        // The payload is expected to be an object whose "response_params" object
                        // holds the string fields appid, channel_id and user_id. getString throws
                        // on the first missing key, and the fields after it keep their defaults.
                        JSONObject jsonContent = new JSONObject(content);
                        JSONObject params = jsonContent
                                .getJSONObject("response_params");
                        appid = params.getString("appid");
                        channelId = params.getString("channel_id");
                        userId = params.getString("user_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SharedPrefs.remove(context,"push_user_id");
                    SharedPrefs.putString(context,"push_user_id",userId);
                    SharedPrefs.putString(context, "push_channel_id",channelId);
                }
            }

        } else if (intent.getAction().equals(
                "com.baidu.android.pushservice.action.notification.CLICK")) {
            // 处理通知被点击等操作

        }

    }

}
