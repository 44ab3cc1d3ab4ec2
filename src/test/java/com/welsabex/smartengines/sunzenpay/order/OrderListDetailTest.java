/*
 * Tests the order detail screens reached from the home list with the seed customer logged in. tap
 * opens the home screen with its two orders, clicks a row and builds whatever activity the click
 * started from that intent. The tests therefore check which screen a row leads to as well as what
 * it shows. Unpaid orders open a screen with a pay button; paid ones open a screen with a voucher
 * code and QR image.
 */
package com.welsabex.smartengines.sunzenpay.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.symetor.pay.PayMain;
import com.welsabex.smartengines.AppTestRunner;
import com.welsabex.smartengines.R;
import com.welsabex.smartengines.TestSupport;
import com.welsabex.smartengines.sunzenpay.home.MainActivity;
import com.welsabex.smartengines.sunzenpay.home.MainActivityTest;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import standin.ShopStore;

@RunWith(AppTestRunner.class)
public class OrderListDetailTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        TestSupport.logIn();
    }

    /** Taps row `position` of the home screen's order list and opens the detail screen it starts. */
    private static Activity tap(int position) throws Exception {
        MainActivity home = MainActivityTest.launch(2);
        ListView list = (ListView) home.findViewById(R.id.order_list);
        // No item view is passed; position and id are both the row index.
        list.performItemClick(null, position, position);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidOrderShowsProductsAndAddressAndPays() throws Exception {
        Activity detail = tap(0);
        assertEquals(OrderListDetailToPayActivity.class, detail.getClass());
        assertEquals("202612021015000002", text(detail, R.id.order_id));
        // The detail shows the amount without the minus sign the home row has.
        assertEquals("68.50", text(detail, R.id.order_amount));
        assertEquals("李明", text(detail, R.id.consignee_name));
        assertEquals("北京市东城区示例路1号2单元301", text(detail, R.id.consignee_address));
        ListView products = (ListView) detail.findViewById(R.id.product_list);
        assertEquals("咖啡豆", ((Map<?, ?>) products.getAdapter().getItem(0)).get("name"));

        MainActivityTest.click(detail, "付款");
        // Paying opens AccountPayInputActivity and leaves the order id and merchant id in
        // PayMain's static params.
        assertEquals("com.symetor.pay.account.AccountPayInputActivity",
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("202612021015000002", PayMain.getParams().get("ORDERID"));
        assertEquals("105000000000001", PayMain.getParams().get("MERCHANTID"));
    }

    @Test
    public void unpaidOrderWithoutAPhoneShowsTheRestOfTheAddress() throws Exception {
        // The maps from ShopStore.list are changed before tap, so the server answers with orders
        // that have no consignee_tel. setUp's freshServer puts them back for the next test.
        for (Map<String, Object> order : ShopStore.list("orders")) {
            ((Map<?, ?>) order.get("cart_detail")).remove("consignee_tel");
        }
        Activity detail = tap(0);
        assertEquals("李明", text(detail, R.id.consignee_name));
        // A missing phone leaves its field empty without hiding the name.
        assertEquals("", text(detail, R.id.consignee_tel));
    }

    @Test
    public void paidOrderShowsItsVoucherQr() throws Exception {
        Activity detail = tap(1);
        assertEquals(OrderListDetailActivity.class, detail.getClass());
        assertEquals("202612010930000001", text(detail, R.id.order_id));
        assertEquals("验证码  84736251", text(detail, R.id.voucher_number));
        ImageView qr = (ImageView) detail.findViewById(R.id.voucher_number_img);
        // The cast expects a BitmapDrawable, so the QR must have been drawn into a real bitmap.
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
    }
}
