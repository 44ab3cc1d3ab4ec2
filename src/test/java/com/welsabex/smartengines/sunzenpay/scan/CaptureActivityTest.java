/*
 * Tests the camera scanner and how it routes each kind of decoded code. The scan helper opens the
 * activity and fires the surface callbacks by hand. It then pushes one synthetic camera frame
 * containing a QR code through the preview callback, so decoding runs on real pixel data. The
 * camera manager is one per process, so each scan must be torn down before the next opens the
 * camera; tests therefore call tearDown between scans, and JUnit calls it at the end. A merchant
 * code leads on through the counter screen into the pay module; product, foreign and
 * unknown-merchant codes take other paths.
 */
package com.welsabex.smartengines.sunzenpay.scan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.symetor.pay.PayMain;
import com.welsabex.smartengines.AppTestRunner;
import com.welsabex.smartengines.R;
import com.welsabex.smartengines.TestSupport;
import com.welsabex.smartengines.sunzenpay.home.MainActivity;
import com.welsabex.smartengines.sunzenpay.payment.PaymentCounterActivity;
import com.welsabex.smartengines.sunzenpay.product.ProductActivity;
import com.welsabex.smartengines.sunzenpay.scan.camera.CameraManager;
import com.welsabex.smartengines.sunzenpay.user.LoginActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppTestRunner.class)
@SuppressWarnings("deprecation")
public class CaptureActivityTest {
    private ActivityController<CaptureActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        // Registers one camera so the camera manager has a device to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy(); // closes the camera (CameraManager is one per process)
            controller = null;
        }
        // Clears remembered dialogs so a dialog from an earlier scan cannot satisfy the next wait
        // in dialog().
        ShadowAlertDialog.reset();
    }

    /** Opens the scanner, lets the surface appear, and hands the camera an NV21 frame showing a QR of text. */
    private CaptureActivity scan(String text) throws Exception {
        controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity activity = controller.get();
        SurfaceView view = activity.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) view.getHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The opened camera is read from the manager's private field, to check that preview
        // started and to feed it a frame.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        int w = 640, h = 480, size = 200;
        // NV21 holds a full-size luma plane followed by interleaved chroma half its size, so 640 ×
        // 480 needs 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // Luma 255 makes the frame white, and chroma 128 is neutral, so the frame has no colour.
        java.util.Arrays.fill(nv21, (byte) 255);
        java.util.Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (qr.get(x, y)) {
                    // Dark modules set luma to 0, with the 200-pixel code centred at offsets (640
                    // − 200) / 2 = 220 across and (480 − 200) / 2 = 140 down.
                    nv21[(y + (h - size) / 2) * w + x + (w - size) / 2] = 0;
                }
            }
        }
        // Delivers the frame as if the camera had captured it, which starts the decode.
        shadowOf(camera).invokePreviewCallback(nv21);
        return activity;
    }

    private static Intent nextStarted(CaptureActivity activity) throws Exception {
        // Decoding and any lookup finish asynchronously, so this waits until a screen has been
        // requested.
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static AlertDialog dialog() throws Exception {
        // Dialogs raised after decoding also appear asynchronously, so this waits for one.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void merchantQrLeadsToCounterPaymentAndThePayModule() throws Exception {
        TestSupport.logIn();
        CaptureActivity activity = scan("http://pay.example/qrpay?id=M20260000001");
        Intent intent = nextStarted(activity);
        assertEquals(PaymentCounterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("M20260000001", intent.getStringExtra("merchant_id"));

        // Launches the counter with exactly the intent the scanner produced, so the merchant
        // lookup it triggers is tested too.
        PaymentCounterActivity counter = Robolectric.buildActivity(PaymentCounterActivity.class, intent).setup().get();
        assertEquals("收款方：示例咖啡店", ((TextView) counter.findViewById(R.id.merchant_name)).getText().toString());
        ((TextView) counter.findViewById(R.id.amount)).setText("12.5");
        ((TextView) counter.findViewById(R.id.remark)).setText("两杯");
        counter.doBottombarToPay(null);
        TestSupport.idleUntil(() -> shadowOf(counter).peekNextStartedActivity() != null);
        assertEquals("com.symetor.pay.account.AccountPayInputActivity",
                shadowOf(counter).getNextStartedActivity().getComponent().getClassName());
        assertEquals("12.50", PayMain.getParams().get("PAYMENT"));
        assertEquals("105000000000001", PayMain.getParams().get("MERCHANTID"));
        // The order id is generated, so only a minimum length of 14 is checked.
        assertTrue(PayMain.getParams().get("ORDERID").length() >= 14);
        // No network toast means every request on this path succeeded.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherCodesRoute() throws Exception {
        // not logged in: a merchant code asks for login
        assertEquals(LoginActivity.class.getName(),
                nextStarted(scan("http://pay.example/qrpay?id=M20260000001")).getComponent().getClassName());
        // The scanner must release the shared camera before the next scan opens it.
        tearDown();

        Intent product = nextStarted(scan("http://shop.example/product?pid=P1001"));
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        // The full scanned text is passed unchanged to the product screen.
        assertEquals("http://shop.example/product?pid=P1001", product.getStringExtra("barcodevalue"));
        tearDown();

        CaptureActivity other = scan("http://elsewhere.example/hello");
        AlertDialog notOurs = dialog();
        assertEquals("非示例付二维码。", shadowOf(notOurs).getMessage().toString());
        // Dismissing the not-ours dialog closes the scanner.
        notOurs.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idleUntil(other::isFinishing);
        tearDown();

        TestSupport.logIn();
        // The merchant code has the right form, but the server knows no merchant with this id.
        CaptureActivity unknown = scan("http://pay.example/qrpay?id=M99999999999");
        AlertDialog noMerchant = dialog();
        assertEquals("商户不存在,请重新扫描。", shadowOf(noMerchant).getMessage().toString());
        noMerchant.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dismissing the unknown-merchant dialog goes back to the home screen.
        assertEquals(MainActivity.class.getName(), nextStarted(unknown).getComponent().getClassName());
    }
}
