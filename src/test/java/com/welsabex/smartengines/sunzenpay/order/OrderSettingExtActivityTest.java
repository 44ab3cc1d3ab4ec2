/*
 * Drives the express-delivery checkout end to end against a fresh test server. A product goes into
 * the cart before any login. The order settings screen is then tried by a customer with no saved
 * address, and again by one whose consignee has just been edited. Pay is pressed once while the
 * server fails and once normally. The checks follow the result into PayMain's parameters, the
 * emptied cart, and the order and customer records the server stored.
 */
package com.welsabex.smartengines.sunzenpay.order;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import com.symetor.pay.PayMain;
import com.symetor.pay.account.AccountPayInputActivity;
import com.welsabex.smartengines.AppTestRunner;
import com.welsabex.smartengines.TestSupport;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;
import com.welsabex.smartengines.sunzenpay.product.ProductActivityTest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppTestRunner.class)
public class OrderSettingExtActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void payNeedsAnAddressThenCreatesOrderAndUpdatesCustomer() throws Exception {
        // The cart is filled while logged out and survives both later logins; P1002 at 2 pieces is
        // what later gives the 137.00 payment (2 × 68.50).
        ProductActivityTest.open("P1002", 2).doBottombarShop(null);
        TestSupport.logIn("13900000002", "87654321");
        // The second account has no consignee, so paying stops at the address dialog and no order
        // is sent.
        OrderSettingExtActivity none = Robolectric.buildActivity(OrderSettingExtActivity.class).setup().get();
        none.doBottombarToPay(null);
        assertEquals("请输入收货地址。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        TestSupport.logIn("13800000001", "12345678");
        Map<String, String> edited = new HashMap<>();
        edited.put("consignee_id", "A1");
        edited.put("consignee_default", "1");
        edited.put("consignee_name", "王芳");
        // The map carries no address, yet the screen below shows one, so the edit is merged into
        // the stored consignee A1 rather than replacing it.
        CheckoutHelper.updateConsignee(app, edited);
        OrderSettingExtActivity activity = Robolectric.buildActivity(OrderSettingExtActivity.class).setup().get();
        assertEquals("王芳", activity.consigneeNameText.getText().toString());
        assertEquals("北京市东城区示例路1号2单元301", activity.consigneeAddressText.getText().toString());
        assertEquals("网络出错啦。", TestSupport.toastWhileServerFails(() -> activity.doBottombarToPay(null)));
        assertFalse(activity.isFinishing());
        activity.doBottombarToPay(null);
        // Paying runs in the background and the screen finishes only once the order exists, so the
        // test waits on that instead of checking at once.
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals(AccountPayInputActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("137.00", PayMain.getParams().get("PAYMENT"));
        assertEquals(0, CheckoutHelper.getCartProducts(app).size());

        // The newest order is the last in the server's list, and its id must match the ORDERID
        // handed to the pay module.
        List<Map<String, Object>> orders = standin.ShopStore.list("orders");
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals(PayMain.getParams().get("ORDERID"), order.get("order_id"));
        Map<String, Object> detail = (Map<String, Object>) order.get("cart_detail");
        assertEquals("王芳", detail.get("consignee_name"));
        assertEquals("快递送货", detail.get("delivery_type"));
        // The consignee edit was also saved into the first customer's consignee list on the
        // server.
        List<Map<String, Object>> saved = (List<Map<String, Object>>) standin.ShopStore.list("customers").get(0).get("consignees");
        assertEquals("王芳", saved.get(0).get("consignee_name"));
    }
}
