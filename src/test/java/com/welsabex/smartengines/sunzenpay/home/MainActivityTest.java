/*
 * Tests the home screen opened from the launcher intent, against a StandInServer reset before each
 * test. launch and click are public static so other test classes can open the home screen and tap
 * labelled views; next reads the intent of the next activity the screen started. The tests cover
 * where each entry leads with and without a login, the order rows for a logged-in user, the update
 * dialog for a newer configured version, and the lock flag on screen off.
 */
package com.welsabex.smartengines.sunzenpay.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welsabex.smartengines.AppTestRunner;
import com.welsabex.smartengines.R;
import com.welsabex.smartengines.TestSupport;
import com.welsabex.smartengines.sunzenpay.SunzenpayApplication;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.ShopStore;
import standin.StandInServer;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    /** Opens the home screen from the launcher intent and waits until the order list has n rows. */
    public static MainActivity launch(int n) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher intent must name MainActivity or the cast fails, so this also checks the
        // manifest's launcher entry.
        MainActivity home = (MainActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // With n = 0 the wait may end on the first idle pass, before background tasks have
        // answered. Callers that need a later result wait for it themselves.
        TestSupport.idleUntil(() -> home.adapter.getCount() == n);
        return home;
    }

    public static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case.
        // The first match in tree order is clicked, and no match throws IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static String next(Activity activity) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started
        // activity is seen only once. The short class name is relative to the package, hence the
        // leading dot in the expected names.
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void eachWayInOpensItsScreen() throws Exception {
        // No one is logged in, so the fourth entry opens the login screen rather than the user
        // details.
        MainActivity home = launch(0);
        String[][] ways = {{"扫一扫", ".sunzenpay.scan.CaptureActivity"},
                {"收款", ".sunzenpay.payment.PaymentCounterMerchantBarcodeActivity"},
                {"购物车", ".sunzenpay.shoppingcart.ShopingCartActivity"},
                {"我的", ".sunzenpay.user.LoginActivity"},
                {"手势密码", ".sunzenpay.lockscreen.LockPasswordSettingActivity"}};
        for (String[] way : ways) {
            click(home, way[0]);
            assertEquals(way[1], next(home));
        }
    }

    @Test
    public void loggedInListsTheUsersOrdersAndNoUpdateForTheSameVersion() throws Exception {
        TestSupport.logIn();
        // The seed customer has two orders. Row 0 is the unpaid one, and its amount is shown with
        // a minus sign.
        MainActivity home = launch(2);
        ListView list = (ListView) home.findViewById(R.id.order_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("咖啡豆", ((TextView) row.findViewById(R.id.order_title)).getText().toString());
        assertEquals("2026-12-02 10:15", ((TextView) row.findViewById(R.id.create_date)).getText().toString());
        assertEquals("202612021015000002", ((TextView) row.findViewById(R.id.order_id)).getText().toString());
        assertEquals("-68.50", ((TextView) row.findViewById(R.id.order_in_out_amount)).getText().toString());
        assertEquals("待支付", ((TextView) row.findViewById(R.id.order_status)).getText().toString());
        // the version check ran before the order list (one serial executor): same version, no dialog
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // With a login, the same entry opens the user details instead.
        click(home, "我的");
        assertEquals(".sunzenpay.user.UserDetailActivity", next(home));
    }

    @Test
    public void newerVersionAsksToUpdateAndForcedClosesHome() throws Exception {
        for (String force : new String[] {"NO", "YES"}) {
            // A configured version of 1.1 is taken as newer than the app's, so the dialog appears.
            // Each round resets the alert record so the second round does not see the first
            // dialog.
            ShopStore.putConfig("version_android", "1.1");
            ShopStore.putConfig("version_android_force", force);
            ShadowAlertDialog.reset();
            MainActivity home = launch(0);
            TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("新版本修正了若干问题。", shadowOf(dialog).getMessage().toString());
            // A forced update has no usable negative button: it is either absent or not visible.
            assertEquals("YES".equals(force), dialog.getButton(DialogInterface.BUTTON_NEGATIVE) == null
                    || dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
            // In both rounds the positive button opens R.string.download_url with ACTION_VIEW.
            // Only a forced update also finishes the home screen.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent view = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(home.getString(R.string.download_url), view.getDataString());
            assertEquals("YES".equals(force), home.isFinishing());
        }
        assertEquals("[]", StandInServer.plainMethods().toString()); // the config came over TLS
    }

    @Test
    public void screenOffSetsTheLockFlag() {
        SunzenpayApplication app = (SunzenpayApplication) RuntimeEnvironment.getApplication();
        app.putValue("lock_screen_show_flag", "false");
        // The broadcast is delivered on the main looper, hence the idle before reading the flag.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("true".equals(app.getValue("lock_screen_show_flag")));
    }
}
