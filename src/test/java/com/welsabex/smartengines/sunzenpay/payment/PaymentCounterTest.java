/*
 * Exercises the counter payment screen, where a customer types an amount for a merchant and is
 * sent on to the pay module. Each test starts from a fresh test server. The counter helper builds
 * the launch intent with one payment gateway config. The pay helper types an amount, presses pay
 * and reads back any alert that results. The tests cover amount validation before the login check,
 * formatting of whole amounts, an unknown merchant, and a receive-money QR code that one account
 * shows and another scans.
 */
package com.welsabex.smartengines.sunzenpay.payment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.symetor.pay.PayMain;
import com.welsabex.smartengines.AppTestRunner;
import com.welsabex.smartengines.R;
import com.welsabex.smartengines.TestSupport;
import com.welsabex.smartengines.sunzenpay.scan.CaptureActivity;
import com.welsabex.smartengines.sunzenpay.scan.CaptureActivityTest;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

@RunWith(AppTestRunner.class)
public class PaymentCounterTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    /** The counter screen as MerchantInfoTask opens it. */
    private static PaymentCounterActivity counter(String merchantId) {
        HashMap<String, Object> config = new HashMap<>();
        config.put("merchantid", "105000000000001");
        config.put("branchid", "441000000");
        config.put("posid", "000000001");
        HashMap<String, Object> gateway = new HashMap<>();
        gateway.put("config", config);
        ArrayList<Object> gateways = new ArrayList<>();
        gateways.add(gateway);
        Intent intent = new Intent().putExtra("merchant_id", merchantId).putExtra("merchant_name", "示例咖啡店")
                .putExtra("payment_gateways", gateways);
        return Robolectric.buildActivity(PaymentCounterActivity.class, intent).setup().get();
    }

    /**
     * Returns the message of the latest alert dialog, or null when no dialog has been shown.
     */
    private static String pay(PaymentCounterActivity activity, String amount) {
        ((TextView) activity.findViewById(R.id.amount)).setText(amount);
        activity.doBottombarToPay(null);
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void amountChecks() throws Exception {
        PaymentCounterActivity loggedOut = counter("M20260000001");
        assertEquals("请输入付款金额。", pay(loggedOut, " "));
        // Each entry breaks a different rule: zero in two spellings, three decimal places,
        // non-numeric text and a negative sign. The amount doubles as the assertion message, so a
        // failure names the input that caused it.
        for (String wrong : new String[] {"0", "0.00", "1.234", "abc", "-5"}) {
            assertEquals(wrong, "请输入正确的付款金额。", pay(loggedOut, wrong));
        }
        // A valid amount gets as far as the login check, which shows the amount rules run before
        // the logged-in state is looked at.
        assertEquals("用户未登录。", pay(loggedOut, "5"));
        // None of the rejected attempts started another screen.
        assertNull(shadowOf(loggedOut).getNextStartedActivity());
    }

    @Test
    public void wholeAmountGetsTwoDecimalsAndAnUnknownMerchantFails() throws Exception {
        TestSupport.logIn();
        PaymentCounterActivity activity = counter("M20260000001");
        pay(activity, "12");
        // The order is placed asynchronously, so the test idles until the pay module's screen has
        // been requested.
        TestSupport.idleUntil(() -> shadowOf(activity).getNextStartedActivity() != null);
        // A whole amount is sent with two decimals: 12 becomes 12.00.
        assertEquals("12.00", PayMain.getParams().get("PAYMENT"));
        assertEquals("[]", StandInServer.plainMethods().toString()); // the order went over TLS

        // M0 is not a merchant on the test server, so placing the order fails with the generic
        // network toast and nothing is started.
        PaymentCounterActivity unknown = counter("M0");
        pay(unknown, "3.5");
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络出错啦。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }

    @Test
    public void receiveMoneyQrScansToCounterPaymentForItsPayee() throws Exception {
        // The code is generated while the second account is logged in, so that account is the
        // payee.
        TestSupport.logIn("13900000002", "87654321");
        PaymentCounterMerchantBarcodeActivity activity =
                Robolectric.buildActivity(PaymentCounterMerchantBarcodeActivity.class).setup().get();
        ImageView image = activity.findViewById(R.id.merchant_barcode_img);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The shown image is read back into ARGB pixels and decoded with ZXing, so the test uses
        // the text the bitmap actually encodes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();

        // Switching to the default account makes the scanning customer differ from the payee.
        TestSupport.logIn();
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // Passing the decoded text straight to handleDecode skips the camera and tests only how
        // the text is routed.
        scanner.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        TestSupport.idleUntil(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        Intent intent = shadowOf(scanner).getNextStartedActivity();
        assertEquals(PaymentCounterActivity.class.getName(), intent.getComponent().getClassName());
        // The counter opens for the payee's customer unique id, and its name is the payee's phone
        // number with the middle four digits masked.
        assertEquals("C20260000002", intent.getStringExtra("merchant_id"));
        assertEquals("139****0002", intent.getStringExtra("merchant_name"));
    }
}
