/*
 * Drives the consignee address screen end to end against StandInServer with the seed customer
 * logged in. list() builds a new activity and returns the address ListView of its list fragment,
 * form() fetches the editor fragment's view, and save() fills the editor, taps save and reads any
 * alert. Stored addresses are checked through CheckoutHelper.getConsignees, so each step tests
 * both what the screen shows and what is kept.
 */
package com.welsabex.smartengines.sunzenpay.delivery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.welsabex.smartengines.AppTestRunner;
import com.welsabex.smartengines.R;
import com.welsabex.smartengines.TestSupport;
import com.welsabex.smartengines.andriodapi.util.SharedPrefs;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;
import com.welsabex.smartengines.sunzenpay.scan.CaptureActivityTest;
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
public class DeliveryAddressActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private DeliveryAddressActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        TestSupport.logIn();
    }

    private ListView list() {
        // Each call builds a fresh activity and replaces the activity field, so later form() and
        // save() calls act on the newest screen.
        activity = Robolectric.buildActivity(DeliveryAddressActivity.class).setup().get();
        return (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.address_list_fragment)
                .getView().findViewById(R.id.address_list);
    }

    /** The editor's form after a click (add, or a row's edit button). */
    private View form() {
        // The add or edit click commits the editor fragment through a fragment transaction that
        // runs on the main looper; idling first lets findFragmentByTag find it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("modify_fragment").getView();
    }

    /** Fills name, tel, postcode, address; saves; gives the message shown, or null. */
    private String save(View form, String... values) {
        int[] ids = {R.id.consignee_name, R.id.consignee_tel, R.id.consignee_postcode, R.id.consignee_address};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) form.findViewById(ids[i])).setText(values[i]);
        }
        // Cleared so an alert from an earlier step is never returned as this save's message. A
        // null result then means the save was accepted.
        ShadowAlertDialog.reset();
        activity.doButtonModitySave(null);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void addEditChooseDefaultAndDelete() throws Exception {
        ListView list = list();
        // The seed customer starts with one address.
        assertEquals(1, list.getCount());
        activity.doBottombarAddressListFragmentAdd(null);
        View form = form();
        // Delete on an editor that has not saved yet must refuse with an alert.
        activity.doButtonModityDelete(null);
        assertEquals("收货地址未创建，不能删除。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        String street = "北京市海淀区示例大街88号";
        // Each save refills all four fields, with one bad field at a time: a blank name (a single
        // space counts), a blank phone, a five-digit postcode, and an address with nothing after
        // the district. An empty postcode is accepted, as the valid save shows.
        assertEquals("请正确输入收货人姓名。", save(form, " ", "13900000002", "", street));
        assertEquals("请正确输入收货人电话。", save(form, "王芳", " ", "", street));
        assertEquals("请正确输入6位邮政编码。", save(form, "王芳", "13900000002", "10008", street));
        assertEquals("请正确输入详细地址(省+市+区+详细地址)。", save(form, "王芳", "13900000002", "", "北京市海淀区"));
        assertNull(save(form, "王芳", "13900000002", "100080", street));
        assertEquals(2, list.getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        List<Map<String, String>> saved = CheckoutHelper.getConsignees(app);
        // The new address is appended at index 1 and is not made the default. Its consignee_id has
        // 17 characters.
        assertEquals("0", saved.get(1).get("consignee_default"));
        assertEquals(17, saved.get(1).get("consignee_id").length());

        list.getChildAt(0).findViewById(R.id.btn_edit).performClick();
        // Editing row 0 keeps it as the default.
        assertNull(save(form(), "李明明", "13800000001", "100000", "北京市东城区示例路1号2单元301"));
        saved = CheckoutHelper.getConsignees(app);
        assertEquals("李明明", saved.get(0).get("consignee_name"));
        assertEquals("1", saved.get(0).get("consignee_default"));

        // Clicking a row chooses it: the activity finishes and the default flag moves from index 0
        // to index 1.
        shadowOf(list).performItemClick(1);
        assertTrue(activity.isFinishing());
        saved = CheckoutHelper.getConsignees(app);
        assertEquals("0", saved.get(0).get("consignee_default"));
        assertEquals("1", saved.get(1).get("consignee_default"));

        // A new screen is needed because the old one is finishing. Its list is reopened on the
        // same stored data.
        list = list();
        list.getChildAt(0).findViewById(R.id.btn_edit).performClick();
        form();
        // Deleting the edited row 0 leaves only the address added above.
        activity.doButtonModityDelete(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getCount());
        assertEquals("王芳", CheckoutHelper.getConsignees(app).get(0).get("consignee_name"));
    }

    @Test
    public void loggedOutTheListIsEmptyAndNothingIsStored() throws Exception {
        // An empty user_info means logged out. The list is empty, saving shows no alert, update
        // and remove on CheckoutHelper go through without error, and user_info is still empty
        // afterwards.
        SharedPrefs.putString(app, "user_info", "");
        ListView list = list();
        assertEquals(0, list.getCount());
        activity.doBottombarAddressListFragmentAdd(null);
        assertNull(save(form(), "王芳", "13900000002", "100080", "北京市海淀区示例大街88号"));
        Map<String, String> address = new HashMap<>();
        address.put("consignee_id", "A1");
        address.put("consignee_default", "1");
        CheckoutHelper.updateConsignee(app, address);
        CheckoutHelper.removeConsignee(app, "A1");
        assertEquals("", SharedPrefs.getString(app, "user_info"));
    }
}
