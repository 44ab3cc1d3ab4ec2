/*
 * Robolectric tests of the bank pay flow. PayMain.pay or CheckoutHelper.payOrder starts an
 * AccountPayInputActivity from a bare home activity. The test fills in account and password,
 * presses pay, waits for the answer dialog, then checks its message and what closing it does.
 * setUp calls TestSupport.freshServer before every test. The input, pay, message and close helpers
 * carry that sequence, and message treats a dialog without text as absent, so waiting ends only at
 * the answer. Another test checks that TlsSocketFactory checks the host name when layered over an
 * open socket.
 */
package com.symetor.pay.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.symetor.pay.PayMain;
import com.symetor.pay.constants.Strings;
import com.symetor.pay.network.TlsSocketFactory;
import com.welsabex.smartengines.AppTestRunner;
import com.welsabex.smartengines.TestSupport;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;
import com.welsabex.smartengines.sunzenpay.home.MainActivity;
import java.net.Socket;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.SSLException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.BankStandIn;

/** The bank pay module from CheckoutHelper.payOrder to the bank stand-in's answer and back. */
@RunWith(AppTestRunner.class)
public class AccountPayInputActivityTest {
    private static final String ORDER = "202612021015000002"; // unpaid in stubs/standin/data.json
    private static final String CARD = "6227001234567890123";
    private Activity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        // A plain Activity acts as the caller; its shadow records the activities the flow starts.
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void payOrderReachesBankWhichAnswersUnpaidAndClosingGoesHome() throws Exception {
        List<Map<String, Object>> products = new ArrayList<>();
        products.add(new HashMap<>());
        // payOrder returns "1" and starts the input screen from home, which input() then builds
        // from the recorded intent.
        assertEquals("1", CheckoutHelper.payOrder(products, home, ORDER, "68.50"));
        AccountPayInputActivity screen = input();
        String shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains(ORDER) && shown.contains("68.50"));

        screen.accountField.setText(CARD);
        screen.payButton.performClick();
        // With an account but no password, pay answers with passwordEmptyText.
        assertEquals(Strings.passwordEmptyText, message());

        screen.passwordField.requestFocus(); // the shuffled keypad pops up and lifts the screen over it
        // Idling the main looper lets the popup show and the layout shift; a negative top on the
        // content view means it moved up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.findViewById(android.R.id.content).getTop() < 0);
        View keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int k : new int[] {1, 2, 3, 4, 5, 6, 7, 11, 9}) { // 7 is past the 6 digits; 11 deletes
            keys.findViewWithTag(k).performClick();
        }
        // Keys are found by tag, not by position, so the shuffle does not matter. Keys 1 to 6 give
        // 123456, 7 is ignored, 11 removes the 6, and 9 fills the sixth place: 123459.
        assertEquals("123459", screen.passwordField.getText().toString());

        screen.payButton.performClick();
        // Polls until the latest alert carries the bank's answer.
        TestSupport.idleUntil(() -> message() != null);
        assertTrue(message(), message().contains("未支付"));
        close();
        assertTrue(screen.isFinishing());
        // Closing the answer finishes the input screen and starts MainActivity from home.
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tlsLayeredOnAnOpenSocketChecksTheHostName() throws Exception {
        KeyStore none = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with a null stream creates an empty key store.
        none.load(null, null);
        TlsSocketFactory tls = new TlsSocketFactory(none);
        // Both sockets go to the same local port and differ only in the host name passed:
        // bank.example must pass, and other.invalid must fail with SSLException.
        tls.createSocket(new Socket("127.0.0.1", 443), "bank.example", 443, true).close();
        try {
            tls.createSocket(new Socket("127.0.0.1", 443), "other.invalid", 443, true).close();
            fail("the stand-in's certificate does not name other.invalid");
        } catch (SSLException expected) {
        }
    }

    @Test
    public void tamperedMagicIsRefusedByTheBank() throws Exception {
        Map<String, String> params = CheckoutHelper.buildPayParams(ORDER, "68.50");
        // The MAGIC built for 0.01 is put into the 68.50 parameters, so the answer must contain
        // 校验失败.
        params.put("MAGIC", CheckoutHelper.buildPayParams(ORDER, "0.01").get("MAGIC"));
        PayMain.pay(home, params, map -> { });
        String answer = pay(input(), CARD);
        assertTrue(answer, answer.contains("校验失败"));
    }

    @Test
    public void orderMarkedPaidAtTheBankClosesWithSuccess() throws Exception {
        // The order is already paid at BankStandIn before paying, so the answer must contain 支付成功.
        BankStandIn.markPaid(ORDER);
        Map<?, ?>[] exit = new Map<?, ?>[1];
        PayMain.pay(home, CheckoutHelper.buildPayParams(ORDER, "68.50"), map -> exit[0] = map);
        AccountPayInputActivity screen = input();
        String answer = pay(screen, CARD);
        assertTrue(answer, answer.contains("支付成功"));
        close();
        assertTrue(screen.isFinishing());
        // Closing the dialog passes the exit map to the callback, and its SUCCESS must be Y.
        assertEquals("Y", exit[0].get("SUCCESS"));
    }

    @Test
    public void wrongAccountGoesBackToTheInput() throws Exception {
        PayMain.pay(home, CheckoutHelper.buildPayParams(ORDER, "68.50"), map -> { });
        AccountPayInputActivity screen = input();
        // A four-digit account must get an answer containing 账号有误.
        String answer = pay(screen, "6227");
        assertTrue(answer, answer.contains("账号有误"));
        close();
        // Here closing does not finish the screen. It starts AccountPayInputActivity again with
        // FLAG_ACTIVITY_SINGLE_TOP, so the open instance can be reused for another try.
        assertFalse(screen.isFinishing());
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(AccountPayInputActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
    }

    private AccountPayInputActivity input() {
        // Takes the next activity started from home, asserts it is the input screen and builds it
        // from that intent, so a payment must be started first.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AccountPayInputActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AccountPayInputActivity.class, next).setup().get();
    }

    private static String pay(AccountPayInputActivity screen, String account) throws Exception {
        screen.accountField.setText(account);
        // The password is set directly, bypassing the keypad that the first test drives.
        screen.passwordField.setText("123456");
        screen.payButton.performClick();
        TestSupport.idleUntil(() -> message() != null);
        return message();
    }

    private static String message() {
        // Only the latest alert is read.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence text = dialog == null ? null : shadowOf(dialog).getMessage();
        return text == null || text.length() == 0 ? null : text.toString(); // the process dialog has none
    }

    private static void close() {
        // Presses the latest alert's positive button, then runs queued main-thread work so the
        // finishes and activity starts it causes are recorded.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the text of every TextView under the view, depth first, one per line; other leaf
     * views add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
