/*
 * Tests the product screen that a scanned shop code opens: loading details and image, choosing a
 * count on the seek bar, buying at once, and adding to the cart. Tests of other screens also use
 * the open helper to fill the cart, so it waits for the product fetch before setting the count.
 * Buying branches by product: P1001 goes straight to the pay module, while P1002 opens the order
 * settings screen with the cart detail. The cart only ever holds goods from one merchant.
 */
package com.welsabex.smartengines.sunzenpay.product;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.SeekBar;
import com.symetor.pay.PayMain;
import com.symetor.pay.account.AccountPayInputActivity;
import com.welsabex.smartengines.AppTestRunner;
import com.welsabex.smartengines.R;
import com.welsabex.smartengines.TestSupport;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;
import com.welsabex.smartengines.sunzenpay.order.OrderSettingExtActivity;
import com.welsabex.smartengines.sunzenpay.scan.CaptureActivityTest;
import com.welsabex.smartengines.sunzenpay.shoppingcart.ShopingCartActivity;
import com.welsabex.smartengines.sunzenpay.user.LoginActivity;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppTestRunner.class)
public class ProductActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    /** The product screen as the scanner opens it, once getSmartInfo has filled it; count set on the bar. */
    public static ProductActivity open(String pid, int count) throws Exception {
        // Only the pid query parameter varies; the product screen reads the whole URL from the
        // barcodevalue extra, as the scanner passes it.
        Intent intent = new Intent().putExtra("barcodevalue", "http://shop.example/p?pid=" + pid);
        ProductActivity activity = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
        // Details load asynchronously, and an empty name means the fetch has not finished yet.
        TestSupport.idleUntil(() -> activity.productNameText.getText().length() > 0);
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(count);
        return activity;
    }

    /**
     * Message text of the most recent alert dialog.
     */
    private static String dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void infoImageCountAndBuyNow() throws Exception {
        ProductActivity activity = open("P1001", 3);
        assertEquals("拿铁咖啡", activity.productNameText.getText().toString());
        assertEquals("示例咖啡店", activity.merchantNameText.getText().toString());
        assertEquals("18.00", activity.priceText.getText().toString());
        assertEquals("现磨拿铁，中杯。", activity.descText.getText().toString());
        assertEquals("3", activity.countText.getText().toString());
        // The order amount is price times count: 18.00 × 3 = 54.00.
        assertEquals("54.00", activity.orderAmountText.getText().toString());
        // The image loads separately from the text and becomes a bitmap only once fetched; here it
        // is 64 pixels wide.
        TestSupport.idleUntil(() -> activity.productImage.getDrawable() instanceof BitmapDrawable);
        assertEquals(64, ((BitmapDrawable) activity.productImage.getDrawable()).getBitmap().getWidth());

        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(0);
        // A zero count is refused with a dialog before the login check.
        activity.doBottombarBuy(null);
        assertEquals("商品数量不能为0。", dialog());
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(2);
        activity.doBottombarBuy(null);
        // When logged out, a valid count sends the buyer to login instead of placing an order.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TestSupport.logIn();
        ProductActivity pickup = open("P1001", 2);
        // While the server fails, buying shows the network toast and starts nothing, and the same
        // screen can then buy again.
        assertEquals("网络出错啦。", TestSupport.toastWhileServerFails(() -> pickup.doBottombarBuy(null)));
        assertNull(shadowOf(pickup).getNextStartedActivity());
        pickup.doBottombarBuy(null);
        TestSupport.idleUntil(() -> shadowOf(pickup).peekNextStartedActivity() != null);
        assertEquals(AccountPayInputActivity.class.getName(), shadowOf(pickup).getNextStartedActivity().getComponent().getClassName());
        // 2 × 18.00 gives 36.00, and the merchant id comes from the merchant's payment gateway
        // config.
        assertEquals("36.00", PayMain.getParams().get("PAYMENT"));
        assertEquals("105000000000001", PayMain.getParams().get("MERCHANTID"));
        // The third stored order is the one this purchase created; its id and amount match what
        // the pay module received.
        Map<String, Object> order = standin.ShopStore.list("orders").get(2);
        assertEquals(PayMain.getParams().get("ORDERID"), order.get("order_id"));
        assertEquals("36.00", order.get("order_in_out_amount"));

        ProductActivity express = open("P1002", 1);
        express.doBottombarBuy(null);
        // P1002 is not paid here: buying opens order settings with the one-item cart detail, whose
        // amount is 68.50.
        Intent settings = shadowOf(express).getNextStartedActivity();
        assertEquals(OrderSettingExtActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("68.50", ((Map<?, ?>) settings.getSerializableExtra("cart_detail")).get("order_amount"));
    }

    @Test
    public void addToCartKeepsToOneMerchant() throws Exception {
        ProductActivity activity = open("P1001", 2);
        activity.doBottombarShop(null);
        // Adding to the cart closes the product screen and opens the cart.
        assertTrue(activity.isFinishing());
        assertEquals(ShopingCartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ProductActivity other = open("P2001", 1);
        other.doBottombarShop(null);
        // P2001 belongs to another merchant, so it is refused with a dialog and the product screen
        // stays open.
        assertEquals("该商户的商品不能与其他商户的商品一同购买。", dialog());
        assertFalse(other.isFinishing());

        open("P1002", 1).doBottombarShop(null);
        open("P1001", 1).doBottombarShop(null);
        Map<String, String> detail = CheckoutHelper.getCartDetail(RuntimeEnvironment.getApplication());
        // P1001 added twice merges into one line. That gives 2 + 1 + 1 = 4 pieces, 3 × 18.00 +
        // 68.50 = 122.50, and two distinct products.
        assertEquals("4", detail.get("product_count_all"));
        assertEquals("122.50", detail.get("order_amount"));
        assertEquals(2, CheckoutHelper.getCartProducts(RuntimeEnvironment.getApplication()).size());
    }
}
