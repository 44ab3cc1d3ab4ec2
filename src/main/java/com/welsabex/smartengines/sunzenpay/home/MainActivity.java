/*
 * Home screen that lists the logged-in user's orders and starts the other screens from its
 * buttons. onCreate binds an OrderAdapter to the orders list. Each onResume empties that list and,
 * when a user is logged in and the network is up, runs an OrderListTask that refills it. A tapped
 * row's map goes to openOrder, which picks the paid or the to-pay detail screen. The do* methods
 * take a View, so they serve as click handlers of the home layout.
 */
package com.welsabex.smartengines.sunzenpay.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welsabex.smartengines.R;
import com.welsabex.smartengines.andriodapi.ui.base.LockAwareActivity;
import com.welsabex.smartengines.sunzenpay.lockscreen.LockPasswordSettingActivity;
import com.welsabex.smartengines.sunzenpay.order.OrderAdapter;
import com.welsabex.smartengines.sunzenpay.order.OrderListDetailActivity;
import com.welsabex.smartengines.sunzenpay.order.OrderListDetailToPayActivity;
import com.welsabex.smartengines.sunzenpay.payment.PaymentCounterMerchantBarcodeActivity;
import com.welsabex.smartengines.sunzenpay.scan.CaptureActivity;
import com.welsabex.smartengines.sunzenpay.shoppingcart.ShopingCartActivity;
import com.welsabex.smartengines.sunzenpay.user.LoginActivity;
import com.welsabex.smartengines.sunzenpay.user.UserDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The launcher: the ways into scan, receive money, cart, user and gesture lock, and the
 * logged-in user's orders (a tap opens the paid or the to-pay detail screen).
 */
public class MainActivity extends LockAwareActivity {

    /**
     * The same list object is handed to the adapter and refilled in place by OrderListTask, so
     * position in the list equals position in the view.
     */
    List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
    OrderAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        ListView orderList = (ListView) findViewById(R.id.order_list);
        adapter = new OrderAdapter(this, orders);
        orderList.setAdapter(adapter);
        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openOrder(orders.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first means a logged-out user or an offline device sees an empty list rather
        // than stale orders.
        orders.clear();
        adapter.notifyDataSetChanged();
        // OrderListTask reads session_id from userInfo, so it is only started when userInfo is
        // set.
        if (userInfo != null && isNetworkAvailable()) {
            new OrderListTask(this).execute();
        }
    }

    void openOrder(Map<String, Object> order) {
        // Only the String "1" counts as paid; any other value, or a missing key, opens the to-pay
        // screen.
        boolean paid = "1".equals(order.get("pay_status"));
        Intent intent = new Intent(this, paid ? OrderListDetailActivity.class : OrderListDetailToPayActivity.class);
        intent.putExtra("cart_detail", (Serializable) order.get("cart_detail"));
        // order_id, and for paid orders voucher_number, must be present, since toString on a
        // missing value throws.
        intent.putExtra("order_id", order.get("order_id").toString());
        intent.putExtra("product_list", (Serializable) order.get("product_list"));
        if (paid) {
            intent.putExtra("voucher_number", order.get("voucher_number").toString());
        }
        startActivity(intent);
    }

    public void doScan(View v) {
        startActivity(new Intent(this, CaptureActivity.class));
    }

    public void doReceiveMoney(View v) {
        startActivity(new Intent(this, PaymentCounterMerchantBarcodeActivity.class));
    }

    public void doShoppingCart(View v) {
        startActivity(new Intent(this, ShopingCartActivity.class));
    }

    public void doUser(View v) {
        // Logged-in users see their details; everyone else goes to login.
        startActivity(new Intent(this, userInfo != null ? UserDetailActivity.class : LoginActivity.class));
    }

    public void doLockSetting(View v) {
        startActivity(new Intent(this, LockPasswordSettingActivity.class));
    }
}
