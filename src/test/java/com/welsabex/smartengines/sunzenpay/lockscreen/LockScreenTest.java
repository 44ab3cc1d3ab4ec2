/*
 * Tests the gesture lock: setting a pattern, unlocking, the limit on wrong tries, the
 * forgot-pattern path, and when the lock flag is raised. draw turns cell numbers into touch events
 * on the pattern view, so patterns go through the same touch handling a finger would.
 * openLockScreen stores a pattern, a login and the raised flag, lets a LockAwareActivity start the
 * lock screen, and builds the lock screen from that intent.
 */
package com.welsabex.smartengines.sunzenpay.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.welsabex.smartengines.AppTestRunner;
import com.welsabex.smartengines.R;
import com.welsabex.smartengines.andriodapi.util.SharedPrefs;
import com.welsabex.smartengines.sunzenpay.SunzenpayApplication;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;
import com.welsabex.smartengines.sunzenpay.delivery.DeliveryAddressActivity;
import com.welsabex.smartengines.sunzenpay.user.LoginActivity;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class LockScreenTest {
    private SunzenpayApplication app;

    @Before
    public void setUp() {
        app = (SunzenpayApplication) RuntimeEnvironment.getApplication();
    }

    /** Draws through the grid cells (0..8, row by row) with the finger, as a user would. */
    static void draw(View v, int... cells) {
        // The grid is the largest square that fits in the view, centred and split into three by
        // three cells. Cell c is touched at the centre of column c % 3 and row c / 3. In a 300 by
        // 600 view, cell is 100, so cell 5 lands at x = 0 + 100 * 2.5 = 250 and y = 150 + 100 *
        // 1.5 = 300.
        float cell = Math.min(v.getWidth(), v.getHeight()) / 3f;
        float x = 0, y = 0;
        // The loop runs one step past the last cell. The first step sends ACTION_DOWN and the
        // middle ones ACTION_MOVE. The extra step sends ACTION_UP at the last cell's point,
        // because x and y are not updated on it. A single cell gives DOWN then UP.
        for (int k = 0; k <= cells.length; k++) {
            if (k < cells.length) {
                x = (v.getWidth() - 3 * cell) / 2 + cell * (cells[k] % 3 + 0.5f);
                y = (v.getHeight() - 3 * cell) / 2 + cell * (cells[k] / 3 + 0.5f);
            }
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k < cells.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void setPatternAsksTwiceAndSavesOnlyAMatch() {
        LockPasswordSettingActivity a = Robolectric.buildActivity(LockPasswordSettingActivity.class).setup().get();
        View v = a.findViewById(R.id.mLocusPassWordView);
        draw(v, 0, 1, 2, 5);
        // The first drawing is only held; the second must match it before anything is stored.
        assertEquals("请再次输入解锁图案。", dialogMessage());
        draw(v, 0, 4, 8);
        assertEquals("与上次输入不一致，请重新输入。", dialogMessage());
        assertEquals("", CheckoutHelper.getLockScreenInfo(a));
        draw(v, 0, 1, 2, 5);
        assertEquals("设置成功。", dialogMessage());
        // The pattern is saved as the cell numbers written one after another.
        assertEquals("0125", CheckoutHelper.getLockScreenInfo(a));
        assertEquals("false", app.getValue("lock_screen_show_flag"));
        assertTrue(a.isFinishing());
    }

    /** With a pattern saved and the flag up, a LockAwareActivity opens the lock screen. */
    private LockScreenShowActivity openLockScreen() {
        CheckoutHelper.saveLockScreenInfo(app, "036");
        SharedPrefs.putString(app, "user_info", "{\"customer_id\":\"13800000001\",\"session_id\":\"S1\"}");
        app.putValue("lock_screen_show_flag", "true");
        // Setting up this activity is enough to make it start LockScreenShowActivity, whose intent
        // is read next.
        LockPasswordSettingActivity locked = Robolectric.buildActivity(LockPasswordSettingActivity.class).setup().get();
        Intent next = shadowOf(locked).getNextStartedActivity();
        assertEquals(LockScreenShowActivity.class.getName(), next.getComponent().getClassName());
        LockScreenShowActivity lock = Robolectric.buildActivity(LockScreenShowActivity.class, next).setup().get();
        // The customer_id from user_info is shown with its middle four digits masked.
        assertEquals("138****0001", ((TextView) lock.findViewById(R.id.user_id)).getText().toString());
        return lock;
    }

    private static void assertLoginWithoutLockCheck(LockScreenShowActivity lock) {
        Intent login = shadowOf(lock).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("true", login.getStringExtra("not_check_lock"));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void rightPatternUnlocksAfterAMiss() {
        LockScreenShowActivity lock = openLockScreen();
        draw(lock.passwordView, 0, 1, 2);
        // A miss leaves the screen open and reports the tries left, four after the first miss.
        assertEquals("密码错误,还可以再输入4次。", ShadowToast.getTextOfLatestToast());
        assertTrue(!lock.isFinishing());
        draw(lock.passwordView, 0, 3, 6);
        assertTrue(lock.isFinishing());
        assertEquals("false", app.getValue("lock_screen_show_flag"));
    }

    @Test
    public void fifthWrongPatternOpensLogin() {
        LockScreenShowActivity lock = openLockScreen();
        // There are five tries in all. After the fourth miss one is left and nothing has been
        // started; the fifth miss opens login.
        for (int i = 0; i < 4; i++) {
            draw(lock.passwordView, 0, 3);
        }
        assertEquals("密码错误,还可以再输入1次。", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(lock).getNextStartedActivity());
        draw(lock.passwordView, 0, 3);
        assertLoginWithoutLockCheck(lock);
    }

    @Test
    public void forgotPatternAsksThenOpensLogin() {
        LockScreenShowActivity lock = openLockScreen();
        lock.doLogin(null);
        assertEquals("忘记手势密码，需要重新登录。", dialogMessage());
        // The confirming choice is the dialog's negative button. Idling runs what the click posted
        // before the started intent is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertLoginWithoutLockCheck(lock);
    }

    @Test
    public void screenOffOrLeavingTheAppRaisesTheLockFlag() {
        app.putValue("lock_screen_show_flag", "false");
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true", app.getValue("lock_screen_show_flag"));

        app.putValue("lock_screen_show_flag", "false");
        // With no process list set, stopping a screen counts as moving within the app and leaves
        // the flag down.
        Robolectric.buildActivity(LockPasswordSettingActivity.class).setup().pause().stop(); // another screen of the app
        assertEquals("false", app.getValue("lock_screen_show_flag"));
        // A process list giving this pid IMPORTANCE_CACHED makes the app look backgrounded, so the
        // next stop raises the flag. The list stays set for the rest of the test.
        RunningAppProcessInfo process = new RunningAppProcessInfo(); // Home: the app is no longer in the foreground
        process.pid = Process.myPid();
        process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        Robolectric.buildActivity(LockPasswordSettingActivity.class).setup().pause().stop();
        assertEquals("true", app.getValue("lock_screen_show_flag"));
        app.putValue("lock_screen_show_flag", "false");
        Robolectric.buildActivity(DeliveryAddressActivity.class).setup().pause().stop(); // the fragment screens too
        assertEquals("true", app.getValue("lock_screen_show_flag"));
    }
}
