/*
 * Runs the delivery address screen, which holds an address list fragment and swaps in an address
 * editor fragment over it. Tapping a list entry marks it as the default consignee, saves it
 * through CheckoutHelper and closes the screen. The edit and add buttons create an
 * AddressModifyFragment, hide the list, add the editor to the fragment container with the tag
 * "modify_fragment" and put that on the back stack. Save, delete and return find the editor by
 * that tag and the list by its id, remove the editor, show the list, commit and pop the back
 * stack; save and delete also rebuild the list after handing the change to CheckoutHelper. The do*
 * methods take the clicked View as their parameter.
 */
package com.welsabex.smartengines.sunzenpay.delivery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.welsabex.smartengines.R;
import com.welsabex.smartengines.andriodapi.ui.base.BaseFragmentActivity;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeliveryAddressActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.delivery_address);

    }

    /**
     *  收货地址列表onItemClick
     *      设为默认收货地址（default=1），返回到上画面。
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        ListView listView = (ListView) parent;
        // The cast needs each list entry to be a LinkedTreeMap. The default flag is then set on that same
        // entry object, which the adapter still holds.
        LinkedTreeMap map = (LinkedTreeMap)listView.getItemAtPosition(position);
        map.put("consignee_default", "1");
        // The whole entry map, now with default "1", is handed to CheckoutHelper as an update.
        CheckoutHelper.updateConsignee(this, map);
        
        // The screen closes right after the update; no result is set here.
        this.finish();

    }
    
    /**
     *  收货地址列表画面“编辑”按钮
     *      打开该收货地址的编辑画面。
     */
    public void doEditAddress(View view) 
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        
        // The list fragment must be in the layout with this id and must have created its view, or
        // getView() below returns null.
        Fragment listFragment = fragmentManager.findFragmentById(R.id.address_list_fragment);
        ListView listView = (ListView)listFragment.getView().findViewById(R.id.address_list);
        // The tag is the position string set by AddressListAdapter, e.g. a tag of "2" selects the
        // third entry of the list.
        LinkedTreeMap map = (LinkedTreeMap)listView.getItemAtPosition(Integer.parseInt(view.getTag().toString()));
        
        // 新建收货地址编辑Fragment
        Fragment modifyFragment = new AddressModifyFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("address_map", map);
        modifyFragment.setArguments(bundle);
        
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Hiding rather than removing keeps the list fragment and its view alive, so the later
        // show() calls can bring it back as it was.
        fragmentTransaction.hide(listFragment);
        fragmentTransaction.add(R.id.fragment_container, modifyFragment, "modify_fragment");
        // Adding to the back stack lets the Back key undo this transaction, removing the editor
        // and showing the list again.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    /**
     *  收货地址列表画面“增加”按钮
     *      打开空白的收货地址编辑画面，用于新增收货地址。
     */
    public void doBottombarAddressListFragmentAdd(View view) 
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        
        // 新建收货地址编辑Fragment
        Fragment modifyFragment = new AddressModifyFragment();

        Bundle bundle = new Bundle();
        
        LinkedTreeMap map = new LinkedTreeMap();
        // All seven keys are given empty strings so the editor shows blank fields, and the empty
        // id later makes save take the add path.
        map.put("consignee_id", "");
        map.put("consignee_default", "");
        map.put("consignee_name", "");
        map.put("consignee_tel", "");
        map.put("consignee_tel_other", "");
        map.put("consignee_postcode", "");
        map.put("consignee_address", "");
        bundle.putSerializable("address_map", map);
        modifyFragment.setArguments(bundle);
        
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.address_list_fragment);
        fragmentTransaction.hide(currentFragment);
        fragmentTransaction.add(R.id.fragment_container, modifyFragment, "modify_fragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    /**
     *  收货地址列表画面“退出”按钮
     *      直接返回到上画面
     */
    public void doBottombarAddressListFragmentReturn(View view) 
    {
        this.finish();
    }


    /**
     *  收货地址编辑画面“保存”按钮
     *  
     *      1）若“收货地址编号”为空，则为新增
     *      2）若“收货地址编号”不为空，则为更新
     *      
     *      保存后返回收货地址列表
     */
    public void doButtonModitySave(View view) 
    {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // The editor is found by the tag given when it was added; this needs an editor to be on
        // screen.
        AddressModifyFragment modifyFragment = (AddressModifyFragment)fragmentManager.findFragmentByTag("modify_fragment");
        
        TextView consigneeIdView = (TextView)modifyFragment.getView().findViewById(R.id.consignee_id);
        TextView consigneeDefaultView = (TextView)modifyFragment.getView().findViewById(R.id.consignee_default);
        TextView consigneeNameView = (TextView)modifyFragment.getView().findViewById(R.id.consignee_name);
        TextView consigneeTelView = (TextView)modifyFragment.getView().findViewById(R.id.consignee_tel);
        TextView consigneeTelOtherView = (TextView)modifyFragment.getView().findViewById(R.id.consignee_tel_other);
        TextView consigneePostcodeView = (TextView)modifyFragment.getView().findViewById(R.id.consignee_postcode);
        TextView consigneeAddressView = (TextView)modifyFragment.getView().findViewById(R.id.consignee_address);

        // Checks run in this order and stop at the first failure, showing one message; all texts
        // are trimmed first, so input of only spaces counts as empty.
        if ("".equals(consigneeNameView.getText().toString().trim()))
        {
            DeliveryAddressActivity.this.showMessageDialog("请正确输入收货人姓名。");
            return;
        }
        if ("".equals(consigneeTelView.getText().toString().trim()))
        {
            DeliveryAddressActivity.this.showMessageDialog("请正确输入收货人电话。");
            return;
        }
        // The postcode is optional: it passes when empty or exactly six characters after trimming,
        // so "  12345 " (five characters) is rejected.
        if ((consigneePostcodeView.getText().toString().trim().length() > 0) && (consigneePostcodeView.getText().toString().trim().length() != 6) )
        {
            DeliveryAddressActivity.this.showMessageDialog("请正确输入6位邮政编码。");
            return;
        }
        // The address needs at least ten characters after trimming; a nine-character address is
        // rejected.
        if (consigneeAddressView.getText().toString().trim().length() < 10)
        {
            DeliveryAddressActivity.this.showMessageDialog("请正确输入详细地址(省+市+区+详细地址)。");
            return;
        }
        
        // 要保存的“收件人”信息：consigneeMap
        LinkedTreeMap consigneeMap = new LinkedTreeMap();
        consigneeMap.put("consignee_name", consigneeNameView.getText().toString().trim());
        consigneeMap.put("consignee_tel", consigneeTelView.getText().toString().trim());
        consigneeMap.put("consignee_tel_other", consigneeTelOtherView.getText().toString().trim());
        consigneeMap.put("consignee_postcode", consigneePostcodeView.getText().toString().trim());
        consigneeMap.put("consignee_address", consigneeAddressView.getText().toString().trim());

        // The id text is compared without trimming, unlike the other fields.
        if ("".equals(consigneeIdView.getText().toString()))
        {
            // 1）若“收货地址编号”为空，则为新增
            // 生成“收货地址编号”
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            // The pattern gives a 17-digit id: four-digit year, then month, day, hour (0-23),
            // minute, second and millisecond, each zero-padded.
            String consigneeId = df.format(new Date());
            consigneeMap.put("consignee_id", consigneeId);
            // 默认default=0
            consigneeMap.put("consignee_default", "0");            

            // 新增收货人信息
            CheckoutHelper.addConsignee(this, consigneeMap);
            
        } else
        {
            // 2）若“收货地址编号”不为空，则为更新
            consigneeMap.put("consignee_id", consigneeIdView.getText().toString());
            // On update the default flag is taken from the editor's view, which holds the value it
            // was opened with, so saving does not change which address is the default.
            consigneeMap.put("consignee_default", consigneeDefaultView.getText().toString());
            
            CheckoutHelper.updateConsignee(this, consigneeMap);
        }

        // The list is refreshed after the CheckoutHelper call above, so it is rebuilt after the
        // change has been handed over.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(modifyFragment);
        DeliveryAddressListFragment currentFragment = (DeliveryAddressListFragment)fragmentManager.findFragmentById(R.id.address_list_fragment);
        fragmentTransaction.show(currentFragment);
        // refreshList runs while the list fragment is still hidden; it only needs the list
        // fragment's view to exist.
        currentFragment.refreshList();
        fragmentTransaction.commit();
        // The editor is closed: its back stack entry goes too, so Back leaves the list screen.
        fragmentManager.popBackStack();
    }

    /**
     *  收货地址编辑画面“删除”按钮
     *  
     *      1）若“收货地址编号”为空，则不删除，提示信息
     *      2）若“收货地址编号”不为空，则删除
     *      
     *      删除后返回收货地址列表
     */
    public void doButtonModityDelete(View view) 
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        AddressModifyFragment modifyFragment = (AddressModifyFragment)fragmentManager.findFragmentByTag("modify_fragment");
        
        TextView consigneeIdView = (TextView)modifyFragment.getView().findViewById(R.id.consignee_id);
        
        // Only an address that already has an id can be deleted; a new, unsaved address just gets
        // a message and the editor stays open.
        if ("".equals(consigneeIdView.getText().toString()))
        {
            // 1）若“收货地址编号”为空，则不删除
            DeliveryAddressActivity.this.showMessageDialog("收货地址未创建，不能删除。");
            
        } else
        {
            // 2）若“收货地址编号”不为空，则删除
            // 删除收货人信息
            CheckoutHelper.removeConsignee(this, consigneeIdView.getText().toString());
            
            // These steps mirror the end of save: drop the editor, show and rebuild the list,
            // commit, then pop the back stack entry the editor was added with.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(modifyFragment);
            DeliveryAddressListFragment currentFragment = (DeliveryAddressListFragment)fragmentManager.findFragmentById(R.id.address_list_fragment);
            fragmentTransaction.show(currentFragment);

            currentFragment.refreshList();
            fragmentTransaction.commit();
            fragmentManager.popBackStack();
        }
        
    }

    /**
     *  收货地址编辑画面“退出”按钮
     *      直接返回到收货地址列表。
     */
    public void doButtonModityReturn(View view) 
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        AddressModifyFragment modifyFragment = (AddressModifyFragment)fragmentManager.findFragmentByTag("modify_fragment");
        
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Return leaves the list as it was, so unlike save and delete it does not call
        // refreshList.
        fragmentTransaction.remove(modifyFragment);
        DeliveryAddressListFragment currentFragment = (DeliveryAddressListFragment)fragmentManager.findFragmentById(R.id.address_list_fragment);
        fragmentTransaction.show(currentFragment);

        fragmentTransaction.commit();
        fragmentManager.popBackStack();
    }

    /**
     *  收货地址画面“退出”按钮
     *      直接返回到上一个Activity。
     */
    public void doButtonReturn(View view)
    {
        this.finish();
    }

}
