/*
 * Hosts the shopping cart screen: a cart fragment listing products, and an edit fragment added
 * over it when a row is tapped. The return, delete and save handlers remove the edit fragment and
 * show the cart again. Delete and save also update CheckoutHelper's cart and refresh the list. The
 * pay handler checks network, login and an empty cart, then either opens the order-settings screen
 * or starts CreateOrderTask directly.
 */
package com.welsabex.smartengines.sunzenpay.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welsabex.smartengines.R;
import com.welsabex.smartengines.andriodapi.ui.base.BaseFragmentActivity;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;
import com.welsabex.smartengines.sunzenpay.order.OrderSettingExtActivity;
import com.welsabex.smartengines.sunzenpay.user.LoginActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the list's item click listener, which ShopingCartFragment installs on each refresh.
 */
public class ShopingCartActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_cart);
    }

    public void doBottombarReturn(View view) {
        finish();
    }

    public void doBottombarToPay(View view) {

        // Stops here when ensureNetwork reports false.
        if (!ensureNetwork()) return;

        // Without userInfo the user is sent to log in and no order is attempted.
        if (userInfo == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        else {

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.shoping_cart_fragment);

            // The empty-cart test reads the total count text that refreshCart wrote, so it
            // reflects the last refresh.
            String count = ((TextView) fragment.getView().findViewById(R.id.product_count_all)).getText().toString();

            if ("0".equals(count)) {
                showMessageDialog("商品不存在。");
            }
            else {

                ListView listView = (ListView) fragment.getView().findViewById(R.id.Shopinglist);

                // This is the same list the fragment built on its last refresh.
                CartAdapter adapter = (CartAdapter) listView.getAdapter();

                List<Map<String, Object>> items = adapter.getItems();

                // Express delivery needs the order settings screen
                boolean needOrderSetting = false;
                // One product with either listed delivery type is enough to send the whole cart
                // through order settings.
                for (int i = 0; i < items.size(); i++) {
                    Map<String, Object> product = items.get(i);
                    if ("快递送货".equals(product.get("delivery_type"))
                            || "上门提货或快递送货".equals(product.get("delivery_type"))) {
                        needOrderSetting = true;
                        break;
                    }
                }

                if (needOrderSetting) {
                    Intent intent = new Intent(this, OrderSettingExtActivity.class);
                    startActivity(intent);
                }
                else {
                    // Otherwise the order is placed at once, with the delivery type fixed in
                    // CreateOrderTask.
                    new CreateOrderTask(this).execute(new String[0]);
                }
            }
        }
    }

    public void doButtonModityReturn(View view) {
        FragmentManager fm = getSupportFragmentManager();

        ModifyProductFragment fragment = (ModifyProductFragment) fm.findFragmentByTag("modify_fragment");
        FragmentTransaction ft = fm.beginTransaction();
        // Removing the edit fragment and showing the cart in one transaction returns to the list
        // without reloading it.
        ft.remove(fragment);

        ShopingCartFragment cartFragment = (ShopingCartFragment) fm.findFragmentById(R.id.shoping_cart_fragment);

        ft.show(cartFragment);

        ft.commit();
    }

    public void doButtonModityDelete(View view) {

        FragmentManager fm = getSupportFragmentManager();

        ModifyProductFragment fragment = (ModifyProductFragment) fm.findFragmentByTag("modify_fragment");

        // The product id is read from the edit fragment's view before the transaction removes it.
        CheckoutHelper.removeFromCart(this, ((TextView)fragment.getView().findViewById(R.id.product_id)).getText().toString());

        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(fragment);

        ShopingCartFragment cartFragment = (ShopingCartFragment) fm.findFragmentById(R.id.shoping_cart_fragment);
        ft.show(cartFragment);
        // refreshCart runs before commit, on the hidden cart fragment's existing views, and
        // rebuilds the list from the updated cart.
        cartFragment.refreshCart();

        ft.commit();
    }

    public void doButtonModitySave(View view) {

        FragmentManager fm = getSupportFragmentManager();

        ModifyProductFragment fragment = (ModifyProductFragment) fm.findFragmentByTag("modify_fragment");

        TextView countTextView = ((TextView)fragment.getView().findViewById(R.id.count));

        // Saves the count text that SeekBarListener keeps in step with the seek bar.
        CheckoutHelper.updateCartCount(this,((TextView)fragment.getView().findViewById(R.id.product_id)).getText().toString(),countTextView.getText().toString());

        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(fragment);

        ShopingCartFragment cartFragment = (ShopingCartFragment) fm.findFragmentById(R.id.shoping_cart_fragment);
        ft.show(cartFragment);
        cartFragment.refreshCart();

        ft.commit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row item is cast to a HashMap because it is passed on as a Serializable argument.
        HashMap<String, String> product = (HashMap<String, String>) ((ListView) parent).getItemAtPosition(position);
        FragmentManager fm = getSupportFragmentManager();
        ModifyProductFragment modifyFragment = new ModifyProductFragment();

        Bundle args = new Bundle();
        args.putSerializable("product_map", product);
        modifyFragment.setArguments(args);

        FragmentTransaction ft = fm.beginTransaction();

        ft.hide(fm.findFragmentById(R.id.shoping_cart_fragment));
        // Added by tag so the modify handlers can find it again with findFragmentByTag.
        ft.add(R.id.fragment_container, modifyFragment, "modify_fragment");
        ft.commit();
    }

    public void doItemClick(View view) {

    }
}
