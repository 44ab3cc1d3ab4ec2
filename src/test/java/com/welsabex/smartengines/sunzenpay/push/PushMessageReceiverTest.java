/*
 * Checks the push broadcast receiver. A message broadcast posts a notification whose custom view
 * shows the text and whose tap opens the home screen. A bind result stores the push user and
 * channel ids only when its error code is zero. Broadcasts go out through the application, and the
 * main looper is drained so the receiver has run before each assertion.
 */
package com.welsabex.smartengines.sunzenpay.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.welsabex.smartengines.AppTestRunner;
import com.welsabex.smartengines.R;
import com.welsabex.smartengines.andriodapi.util.SharedPrefs;
import com.welsabex.smartengines.sunzenpay.home.MainActivity;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class PushMessageReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Broadcast delivery is queued on the main looper; idling runs the receiver before send
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messagePostsNotificationThatOpensHome() {
        send(new Intent("com.baidu.android.pushservice.action.MESSAGE").putExtra("message_string", "今晚八点有促销。"));
        // The notification is posted with id 0, and its remote view is inflated into a throwaway
        // parent to read the title.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        TextView title = (TextView) n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.remoteview_fix_nt_title);
        assertEquals("今晚八点有促销。", title.getText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private static Intent bind(int errorCode) {
        // The bind payload is JSON sent as UTF-8 bytes, with the ids nested under response_params;
        // the error code travels in the error_msg extra as an int.
        String content = "{\"response_params\":{\"appid\":\"A1\",\"channel_id\":\"CH9\",\"user_id\":\"U7\"}}";
        return new Intent("com.baidu.android.pushservice.action.RECEIVE").putExtra("method", "method_bind")
                .putExtra("error_msg", errorCode).putExtra("content", content.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void onlyASuccessfulBindStoresThePushIds() {
        // A nonzero error code must store nothing, so the successful bind that follows is the
        // first write.
        send(bind(30607));
        assertEquals("", SharedPrefs.getString(app, "push_user_id"));
        send(bind(0));
        assertEquals("U7", SharedPrefs.getString(app, "push_user_id"));
        assertEquals("CH9", SharedPrefs.getString(app, "push_channel_id"));
    }
}
