/*
 * Covers the shopping cart screen: listing rows with totals and images, editing a row's count in a
 * modify fragment that replaces the list, deleting a row, and paying. The cart is filled through
 * the product screen helper against a fresh test server. Totals follow from its prices, P1001 at
 * 18.00 and P1002 at 68.50. Paying needs a login and empties the cart only once the server has
 * taken the order. An empty cart is refused, and a cart holding P1002 goes to the order settings
 * screen.
 */
package com.welsabex.smartengines.sunzenpay.shoppingcart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.symetor.pay.PayMain;
import com.symetor.pay.account.AccountPayInputActivity;
import com.welsabex.smartengines.AppTestRunner;
import com.welsabex.smartengines.R;
import com.welsabex.smartengines.TestSupport;
import com.welsabex.smartengines.andriodapi.util.SharedPrefs;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;
import com.welsabex.smartengines.sunzenpay.order.OrderSettingExtActivity;
import com.welsabex.smartengines.sunzenpay.product.ProductActivityTest;
import com.welsabex.smartengines.sunzenpay.scan.CaptureActivityTest;
import com.welsabex.smartengines.sunzenpay.user.LoginActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ShopingCartActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String started(ShopingCartActivity cart) {
        return shadowOf(cart).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps a cart row: the modify screen replaces the list. */
    private static View modify(ShopingCartActivity cart, ListView list, int row) {
        // The click commits the fragment change asynchronously, so the main looper is idled before
        // the modify fragment is looked up by tag.
        shadowOf(list).performItemClick(row);
        shadowOf(Looper.getMainLooper()).idle();
        return cart.getSupportFragmentManager().findFragmentByTag("modify_fragment").getView();
    }

    @Test
    public void rowsModifyDeleteAndPay() throws Exception {
        ProductActivityTest.open("P1001", 2).doBottombarShop(null);
        ProductActivityTest.open("P1002", 1).doBottombarShop(null);
        ActivityController<ShopingCartActivity> controller = Robolectric.buildActivity(ShopingCartActivity.class).setup();
        ShopingCartActivity cart = controller.get();
        View listView = cart.getSupportFragmentManager().findFragmentById(R.id.shoping_cart_fragment).getView();
        ListView list = (ListView) listView.findViewById(R.id.Shopinglist);
        assertEquals("3", text(listView, R.id.product_count_all));
        // Two P1001 at 18.00 and one P1002 at 68.50 give 3 pieces and 36.00 + 68.50 = 104.50.
        assertEquals("104.50", text(listView, R.id.amount));
        View row = list.getChildAt(1);
        assertEquals("咖啡豆", text(row, R.id.name));
        assertEquals("68.50", text(row, R.id.price));
        assertEquals("1", text(row, R.id.count));
        ImageView image = (ImageView) row.findViewById(R.id.image);
        // Row images show a cached placeholder first, and the wait ends when a real drawable
        // replaces it.
        TestSupport.idleUntil(() -> image.getDrawable() != null && !(image.getDrawable() instanceof CachedDrawable));
        // the row's image went through the disk cache too
        assertNotNull(new ImageLoadTask(image).getFromDiskCache("http://img.shop.example/pay/image.jsp?ID=P1002"));

        View form = modify(cart, list, 0);
        assertEquals("2", text(form, R.id.count));
        assertEquals("36.00", text(form, R.id.order_amount));
        ((SeekBar) form.findViewById(R.id.seekBar)).setProgress(5);
        // The form recomputes as the bar moves, before anything is saved: 5 × 18.00 = 90.00.
        assertEquals("90.00", text(form, R.id.order_amount));
        // Saving carries the new count into the list totals: 5 + 1 = 6 pieces, and 90.00 + 68.50 =
        // 158.50.
        cart.doButtonModitySave(null);
        assertEquals("6", text(listView, R.id.product_count_all));
        assertEquals("158.50", text(listView, R.id.amount));
        modify(cart, list, 1);
        cart.doButtonModityDelete(null);
        // The delete refreshes the list asynchronously, so idling lets the adapter and totals
        // update.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getCount());
        assertEquals("5", text(listView, R.id.product_count_all));
        assertEquals("90.00", text(listView, R.id.amount));
        // After a save or delete, the list is shown again in place of the modify screen.
        assertEquals(View.VISIBLE, listView.getVisibility());

        cart.doBottombarToPay(null);
        // When logged out, paying only opens the login screen.
        assertEquals(LoginActivity.class.getName(), started(cart));
        TestSupport.logIn();
        // Runs the activity through onResume again after logging in, as returning from the login
        // screen would.
        controller.pause().resume();
        cart.doBottombarToPay(null);
        // The cart screen finishes only after the order is placed, and the cart is emptied at that
        // point too.
        TestSupport.idleUntil(() -> cart.isFinishing());
        assertEquals(AccountPayInputActivity.class.getName(), started(cart));
        assertEquals("90.00", PayMain.getParams().get("PAYMENT"));
        assertEquals(0, CheckoutHelper.getCartProducts(RuntimeEnvironment.getApplication()).size());

        ShopingCartActivity empty = Robolectric.buildActivity(ShopingCartActivity.class).setup().get();
        empty.doBottombarToPay(null);
        // An empty cart is refused with a dialog before any order is sent.
        assertEquals("商品不存在。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ProductActivityTest.open("P1002", 1).doBottombarShop(null);
        ShopingCartActivity express = Robolectric.buildActivity(ShopingCartActivity.class).setup().get();
        express.doBottombarToPay(null);
        // A cart holding P1002 goes to the order settings screen instead of straight to payment.
        assertEquals(OrderSettingExtActivity.class.getName(), started(express));
    }

    @Test
    public void anOrderTheServerRefusesOrCannotTakeKeepsTheCart() throws Exception {
        ProductActivityTest.open("P1001", 1).doBottombarShop(null);
        // Stores login data with an expired session, so the app sees a logged-in user but the
        // server refuses the order.
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "user_info",
                "{\"customer_id\":\"13800000001\",\"customer_unique_id\":\"C20260000001\",\"session_id\":\"expired\"}");
        ShopingCartActivity cart = Robolectric.buildActivity(ShopingCartActivity.class).setup().get();
        cart.doBottombarToPay(null);
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络出错啦。", ShadowToast.getTextOfLatestToast());
        assertFalse(cart.isFinishing());
        // The refused order leaves both the cart and the screen in place.
        assertEquals(1, CheckoutHelper.getCartProducts(RuntimeEnvironment.getApplication()).size());

        // When the server cannot be reached, the same toast appears and the cart is kept as well.
        assertEquals("网络出错啦。", TestSupport.toastWhileServerFails(() -> cart.doBottombarToPay(null)));
        assertFalse(cart.isFinishing());
        assertEquals(1, CheckoutHelper.getCartProducts(RuntimeEnvironment.getApplication()).size());
    }
}
