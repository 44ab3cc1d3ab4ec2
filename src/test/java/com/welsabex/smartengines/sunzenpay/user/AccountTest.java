/*
 * Drives each account screen through Robolectric and checks what the user would see and what the
 * server ends up storing. The helpers are used in a fixed order: fill sets text fields by id,
 * click presses a button found by its label, awaitLoading waits for the request to finish, and
 * then dialogMessage or ShadowToast gives the result. dialogMessage dismisses the dialog it reads,
 * so each row of a table-driven loop can only see its own message. Server-side results are read
 * back through ShopStore.list and customer, and StandInServer.plainMethods is expected to stay
 * empty. Tests that need a signed-in user put user_info into SharedPrefs before building the
 * activity.
 */
package com.welsabex.smartengines.sunzenpay.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welsabex.smartengines.AppTestRunner;
import com.welsabex.smartengines.R;
import com.welsabex.smartengines.TestSupport;
import com.welsabex.smartengines.andriodapi.util.SharedPrefs;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ShopStore;
import standin.StandInServer;

/** The account jobs, each from its own screen against the stand-in. */
@RunWith(AppTestRunner.class)
public class AccountTest {

    /**
     * User record in the shape login stores under user_info (customer_id, customer_unique_id,
     * session_id, consignees), so a test can start signed in without the login screen.
     * changePassword sends this session to the server, whose updatePassword answers status -2
     * unless the session is known and maps to customer_unique_id C20260000001.
     */
    private static final String SEEDED_USER = "{\"customer_id\":\"13800000001\",\"customer_unique_id\":\"C20260000001\","
            + "\"session_id\":\"S-SEED-0000000001\",\"consignees\":[]}";

    @Before
    public void setUp() throws Exception {
        // Every test registers, logs in or changes server data, so each one assumes this call
        // gives it the same starting state.
        TestSupport.freshServer();
    }

    @Test
    public void registerChecksInOrderThenRegistersOnce() throws Exception {
        RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // Columns are phone, password, repeat, mail and the expected dialog. Each row corrects the
        // field the previous row failed on, so the messages prove the order of the checks: a
        // 10-digit phone, a 7-character password, a 7-character repeat, different passwords, a
        // blank mail, a malformed mail and finally the unticked agreement. The third row shows the
        // repeat is length-checked before the two passwords are compared. A mail of a single space
        // counts as missing.
        String[][] steps = {
            {"1370000000", "", "", "", "请输入11位手机号码。"},
            {"13700000003", "abc1234", "", "", "请输入8位以上的密码。"},
            {"13700000003", "abcd1234", "abc1234", "", "请输入8位以上的密码。"},
            {"13700000003", "abcd1234", "abcd1235", "", "两次输入的密码不一致。"},
            {"13700000003", "abcd1234", "abcd1234", " ", "请输入邮件地址。"},
            {"13700000003", "abcd1234", "abcd1234", "wang@", "请输入正确的邮件地址。"},
            {"13700000003", "abcd1234", "abcd1234", "wang@example.com", "注册前，请阅读并同意示例付服务协议。"}};
        for (String[] s : steps) {
            // The same activity is reused for every row, so each fill overwrites all four fields.
            fill(a, R.id.edittxt_userid, s[0], R.id.edittxt_password1, s[1], R.id.edittxt_password2, s[2], R.id.edittxt_mail, s[3]);
            click(a, "注册");
            assertEquals(s[4], dialogMessage());
        }
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        // All fields are valid and the agreement is ticked, so this click is the first that
        // reaches the server.
        click(a, "注册");
        awaitLoading(a);
        assertEquals("注册成功。", ShadowToast.getTextOfLatestToast());
        // Only a successful registration closes the screen.
        assertTrue(a.isFinishing());
        // the stand-in keeps the digest the app sent: the new user can log in with the plain password
        assertEquals("登录成功。", login("13700000003", "abcd1234"));

        // Same phone again: registerCustomer finds an existing customer_id and answers -1, which
        // the screen shows as the already-registered toast.
        RegistActivity again = Robolectric.buildActivity(RegistActivity.class).setup().get();
        fill(again, R.id.edittxt_userid, "13700000003", R.id.edittxt_password1, "abcd1234", R.id.edittxt_password2, "abcd1234",
                R.id.edittxt_mail, "wang@example.com");
        ((CheckBox) again.findViewById(R.id.checkbox)).setChecked(true);
        click(again, "注册");
        awaitLoading(again);
        assertEquals("此用户已存在，请直接登录。", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", StandInServer.plainMethods().toString()); // register and login went over TLS
    }

    @Test
    public void loginStoresUserAndSendsPushIds() throws Exception {
        // The push ids are put in prefs before login. After a successful login they appear on the
        // server customer's push_info under the andriod_ keys.
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "push_user_id", "PU-7");
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "push_channel_id", "PC-7");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The password "x" is not empty, so only the 10-digit phone can cause the error here.
        fill(a, R.id.edittxt_userid, "1380000000", R.id.edittxt_password, "x");
        click(a, "登录");
        assertEquals("请输入11位手机号码。", dialogMessage());
        fill(a, R.id.edittxt_userid, "13800000001", R.id.edittxt_password, "");
        click(a, "登录");
        assertEquals("请输入密码。", dialogMessage());
        // This password differs from the right one only in its last digit. The server's login
        // answers status -1 and the screen shows a dialog rather than a toast.
        fill(a, R.id.edittxt_password, "12345679");
        click(a, "登录");
        awaitLoading(a);
        assertEquals("手机号码或者密码不正确。", dialogMessage());
        // A failed login stores nothing, and a missing key reads back as "".
        assertEquals("", prefs("user_info"));

        assertEquals("登录成功。", login("13800000001", "12345678"));
        Map<?, ?> user = new Gson().fromJson(prefs("user_info"), Map.class);
        assertEquals("C20260000001", user.get("customer_unique_id"));
        assertEquals("13800000001", user.get("customer_id"));
        // The server builds each session from nanoTime and a counter, so only a non-empty value is
        // checked.
        assertTrue(user.get("session_id").toString().length() > 0);
        // The consignees come from the server's seeded customer record, which is expected to have
        // A1 first.
        assertEquals("A1", ((Map<?, ?>) ((List<?>) user.get("consignees")).get(0)).get("consignee_id"));
        Map<?, ?> push = (Map<?, ?>) customer("13800000001").get("push_info");
        assertEquals("PU-7", push.get("andriod_push_user_id"));
        assertEquals("PC-7", push.get("andriod_push_channel_id"));
        assertEquals("[]", StandInServer.plainMethods().toString());
    }

    @Test
    public void resetPasswordShowsEachStatus() throws Exception {
        // The first phone has a mail address, so resetPassword stores a digest of a random new
        // password and returns the mail. The second phone has an empty mail, giving status -2. The
        // third phone is unknown, giving status -1.
        String[][] cases = {
            {"13800000001", "您的密码重置成功，重置后的密码已经发送到li@example.com。"},
            {"13900000002", "注册时未输入邮件地址，不能进行密码重置。"},
            {"13700000009", "您输入的手机号码未注册，请重新输入手机号码。"}};
        for (String[] c : cases) {
            // A new screen is built for each case because a successful reset finishes the
            // activity.
            UserResetPasswordActivity a = Robolectric.buildActivity(UserResetPasswordActivity.class).setup().get();
            fill(a, R.id.edittxt_userid, c[0]);
            click(a, "重置密码");
            awaitLoading(a);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            // Only the first row, the successful reset, is expected to close the screen.
            assertEquals(c[0].equals("13800000001"), a.isFinishing());
        }
    }

    @Test
    public void changePassword() throws Exception {
        // user_info must be in prefs before the activity is built.
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "user_info", SEEDED_USER);
        UserUpdatePasswordActivity a = Robolectric.buildActivity(UserUpdatePasswordActivity.class).setup().get();
        // Columns are current password, new password, repeat and the expected dialog. A single
        // space counts as no current password, and the third row differs only in its last two
        // digits.
        String[][] steps = {
            {" ", "", "", "请输入当前密码。"},
            {"12345678", "abc1234", "abc1234", "请输入8位以上的新密码。"},
            {"12345678", "abcd1234", "abcd1243", "两次输入的新密码不一致。"}};
        for (String[] s : steps) {
            fill(a, R.id.edittxt_oldpassword, s[0], R.id.edittxt_password1, s[1], R.id.edittxt_password2, s[2]);
            click(a, "确认");
            assertEquals(s[3], dialogMessage());
        }
        // This passes every local check. The server digests the current password, finds it differs
        // from the stored apikey and answers -1, which is shown as a toast while the screen stays
        // open.
        fill(a, R.id.edittxt_oldpassword, "12345670", R.id.edittxt_password1, "abcd1234", R.id.edittxt_password2, "abcd1234");
        click(a, "确认");
        awaitLoading(a);
        assertEquals("当前密码不正确，请重新输入当前密码。", ShadowToast.getTextOfLatestToast());
        // Only the current password is refilled; both new-password fields keep abcd1234 from the
        // fill above.
        fill(a, R.id.edittxt_oldpassword, "12345678");
        click(a, "确认");
        awaitLoading(a);
        assertEquals("密码修改成功。", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // updatePassword replaced apikey with the digest of its fourth parameter; the expected hex
        // is checked exactly as given.
        assertEquals("e1e91eabb4b6218ea366dcffac124fa4", customer("13800000001").get("apikey"));
    }

    @Test
    public void userDetailMasksPhoneAndLogOutClearsEverything() {
        // Non-empty values are stored so the test can show that logout blanks them.
        for (String key : new String[] {"cart_product_list", "cart_detail", "lock_screen_info"}) {
            SharedPrefs.putString(RuntimeEnvironment.getApplication(), key, "x");
        }
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "user_info", SEEDED_USER);
        UserDetailActivity a = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        // An 11-digit phone keeps its first three and last four digits: 13800000001 becomes
        // 138****0001.
        assertEquals("138****0001", ((TextView) a.findViewById(R.id.user_id)).getText().toString());
        click(a, "退出登录");
        assertEquals("您已经安全退出登录。", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        for (String key : new String[] {"user_info", "cart_product_list", "cart_detail", "lock_screen_info"}) {
            // The key is passed as the assertion message, so a failure names the entry that was
            // not cleared.
            assertEquals(key, "", prefs(key));
        }
    }

    @Test
    public void aboutChecksForUpdate() throws Exception {
        UserAboutUsActivity a = Robolectric.buildActivity(UserAboutUsActivity.class).setup().get();
        // The first check runs against the config as loaded and expects no update.
        click(a, "检查更新");
        awaitLoading(a);
        assertEquals("已经是最新版本啦。", ShadowToast.getTextOfLatestToast());

        // putConfig changes the server's config map in place, so this value stays in effect for
        // both clicks below.
        ShopStore.putConfig("version_android", "1.1");
        click(a, "检查更新");
        awaitLoading(a);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新版本修正了若干问题。", shadowOf(d).getMessage().toString());
        // Without forcing, the dialog also offers its negative button, and confirming opens a VIEW
        // intent but keeps the screen.
        assertTrue(d.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button posted before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(!a.isFinishing());

        // With forcing on, only the confirm button is visible, and confirming both opens the VIEW
        // intent and finishes the screen.
        ShopStore.putConfig("version_android_force", "YES");
        click(a, "检查更新");
        awaitLoading(a);
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(a.isFinishing());
    }

    @Test
    public void feedbackIsStored() throws Exception {
        UserFeedbackActivity a = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
        // Empty content is rejected locally with a dialog, before any request is sent.
        click(a, "提交");
        assertEquals("请输入反馈内容。", dialogMessage());
        fill(a, R.id.feedback_content, "付款后希望能收到短信。");
        click(a, "提交");
        awaitLoading(a);
        assertEquals("提交成功，感谢您的反馈。", dialogMessage());
        // get(0) relies on the feedbacks list holding no earlier entry; createFeedback appends the
        // new one.
        assertEquals("付款后希望能收到短信。", ShopStore.list("feedbacks").get(0).get("content"));
    }

    @Test
    public void serverFailureShowsNetworkError() throws Exception {
        // The finally block turns failing off even when an assertion throws, so later tests still
        // reach a working server.
        StandInServer.setFailing(true);
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            fill(login, R.id.edittxt_userid, "13800000001", R.id.edittxt_password, "12345678");
            click(login, "登录");
            awaitLoading(login);
            assertEquals("网络出错啦。", dialogMessage());

            RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
            fill(regist, R.id.edittxt_userid, "13700000003", R.id.edittxt_password1, "abcd1234", R.id.edittxt_password2, "abcd1234",
                    R.id.edittxt_mail, "wang@example.com");
            ((CheckBox) regist.findViewById(R.id.checkbox)).setChecked(true);
            click(regist, "注册");
            awaitLoading(regist);
            assertEquals("网络出错啦。", dialogMessage());

            UserResetPasswordActivity reset = Robolectric.buildActivity(UserResetPasswordActivity.class).setup().get();
            fill(reset, R.id.edittxt_userid, "13800000001");
            click(reset, "重置密码");
            awaitLoading(reset);
            assertEquals("网络出错啦。", dialogMessage());

            UserFeedbackActivity feedback = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
            fill(feedback, R.id.feedback_content, "付款后希望能收到短信。");
            click(feedback, "提交");
            awaitLoading(feedback);
            assertEquals("网络出错啦。", dialogMessage());
        } finally {
            StandInServer.setFailing(false);
        }
    }

    /** Logs in from the login screen; gives the toast it shows. */
    private static String login(String phone, String password) throws InterruptedException {
        // A fresh login screen is built on every call, so this also works after another screen has
        // finished.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(a, R.id.edittxt_userid, phone, R.id.edittxt_password, password);
        click(a, "登录");
        awaitLoading(a);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Takes alternating view id and text pairs. An odd count throws ArrayIndexOutOfBoundsException
     * at i + 1, and a wrong type throws ClassCastException. Views are cast to TextView, so
     * EditText fields work too.
     */
    private static void fill(Activity a, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static void click(Activity a, String label) {
        // Searching by visible label from the decor view means the tests need no button ids.
        Button b = find(a.getWindow().getDecorView(), label);
        if (b == null) {
            // A missing label fails with the label named, instead of a NullPointerException on
            // click.
            throw new AssertionError("no button " + label);
        }
        b.performClick();
    }

    /**
     * Depth-first search in child order; the first button whose whole text equals the label wins,
     * so a duplicate label resolves to the earliest in the tree.
     */
    private static Button find(View v, String label) {
        if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = find(((ViewGroup) v).getChildAt(i), label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static void awaitLoading(Activity a) throws InterruptedException {
        // A request counts as finished once the screen's loading view is GONE.
        TestSupport.idleUntil(() -> a.findViewById(R.id.view_loading).getVisibility() == View.GONE);
    }

    /** The message of the dialog now showing, which is then dismissed (so a later check sees only its own). */
    private static String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog must still be showing, so a dialog dismissed by an earlier call fails
        // here instead of returning its old message.
        assertTrue("no dialog showing", d != null && d.isShowing());
        d.dismiss();
        // The message is still readable from the shadow after dismiss.
        return shadowOf(d).getMessage().toString();
    }

    private static String prefs(String key) {
        return SharedPrefs.getString(RuntimeEnvironment.getApplication(), key);
    }

    private static Map<String, Object> customer(String phone) {
        // Linear scan of the server's customers by phone; returns null when none matches.
        for (Map<String, Object> c : ShopStore.list("customers")) {
            if (phone.equals(c.get("customer_id"))) {
                return c;
            }
        }
        return null;
    }
}
