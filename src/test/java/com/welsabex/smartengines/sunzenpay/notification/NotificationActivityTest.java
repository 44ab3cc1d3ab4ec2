/*
 * Tests the notification list screen against StandInServer. With no login nothing loads. With a
 * login, the first page, load more and pull to refresh each reach the server and change the
 * adapter. message reads the message member of an adapter item, which is a LinkedHashMap built
 * from the reply.
 */
package com.welsabex.smartengines.sunzenpay.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;
import com.welsabex.smartengines.AppTestRunner;
import com.welsabex.smartengines.R;
import com.welsabex.smartengines.TestSupport;
import com.welsabex.smartengines.andriodapi.ui.widget.xlistview.XListView;
import com.welsabex.smartengines.andriodapi.util.SharedPrefs;
import java.util.LinkedHashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;

@RunWith(AppTestRunner.class)
public class NotificationActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    private static String message(NotificationActivity a, int i) {
        return ((LinkedHashMap) a.adapter.getItem(i)).get("message").toString();
    }

    @Test
    public void notLoggedInTheListStaysEmpty() {
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "user_info", "");
        NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, a.adapter.getCount());
        assertEquals(View.GONE, a.findViewById(R.id.view_loading).getVisibility());
    }

    @Test
    public void refreshShowsNewestPageLoadMoreAppendsOlderPullRefreshes() throws Exception {
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "user_info",
                "{\"customer_id\":\"13800000001\",\"customer_unique_id\":\"C20260000001\",\"session_id\":\"S-SEED-0000000001\"}");
        NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        TestSupport.idleUntil(() -> a.adapter.getCount() > 0);
        // The first page holds ten notifications, newest first.
        assertEquals(10, a.adapter.getCount());
        assertEquals("您的订单已发货。", message(a, 0));
        assertEquals("示例书店开业。", message(a, 9));
        XListView list = (XListView) a.findViewById(R.id.xListView);
        ListAdapter rows = list.getAdapter();
        // The XListView adapter puts a header at position 0, so data row 0 is view position 1. The
        // header's first child carries the last-updated text.
        View first = rows.getView(1, null, list);
        assertEquals("2026-12-02 11:00", ((TextView) first.findViewById(R.id.notification_date)).getText().toString());
        assertTrue(((TextView) ((ViewGroup) rows.getView(0, null, list)).getChildAt(0)).getText().toString().contains("最近更新："));
        assertEquals(View.GONE, a.findViewById(R.id.view_loading).getVisibility());

        // The footer is the last view position. Clicking it fetches older items and appends them:
        // 10 + 3 = 13.
        rows.getView(rows.getCount() - 1, null, list).performClick(); // the footer: load more
        TestSupport.idleUntil(() -> a.adapter.getCount() > 10);
        assertEquals(13, a.adapter.getCount());
        assertEquals("欢迎使用示例付。", message(a, 12));

        // Pulls down from near the top, with DOWN at y = 5, moves to 100, 200 and 300, then UP
        // there, which starts a refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 5, 0));
        for (int y = 100; y <= 300; y += 100) { // the first move past the touch slop is the list's own
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 300, 0));
        // A refresh replaces the list with the newest page, so the count drops back from 13 to 10.
        TestSupport.idleUntil(() -> a.adapter.getCount() == 10);
        assertEquals("您的订单已发货。", message(a, 0));
        assertEquals("[]", StandInServer.plainMethods().toString()); // the session id went over TLS only
    }
}
