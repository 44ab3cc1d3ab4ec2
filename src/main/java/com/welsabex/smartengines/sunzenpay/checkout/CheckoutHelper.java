/*
 * Keeps a shopping cart and the user's delivery addresses as JSON strings in SharedPrefs, and
 * starts payments through PayMain. Cart operations read cart_product_list and cart_detail, change
 * the list, and recompute order_amount and product_count_all by summing price times count over
 * every item before writing both back; addToCart alone works on objects passed in and writes
 * nothing. Address operations parse user_info, edit its consignees list and rewrite it. An empty
 * stored string means no value, so the getters substitute defaults and the clear methods write
 * empty strings.
 */
package com.welsabex.smartengines.sunzenpay.checkout;

import CCB.UTIL.MD5ONCE;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.symetor.pay.PayMain;
import com.welsabex.smartengines.R;
import com.welsabex.smartengines.andriodapi.util.SharedPrefs;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CheckoutHelper {

    // Encodes the text into a width x height matrix and paints it black on white;
    // a failure while painting returns the partly painted bitmap.
    public static Bitmap createQrBitmap(String text, int width, int height) {

        com.google.zxing.common.BitMatrix matrix;
        Bitmap bitmap;
        // Returns null if ZXing encoding or bitmap allocation throws; only the painting loop below
        // falls back to returning a partly painted bitmap, so callers must check for null.
        try {
            matrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, width, height);

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        try {
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < height; x++) {
                    bitmap.setPixel(y, x, matrix.get(y, x) ? 0xff000000 : 0xffffffff);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    /**
     * Returns "-1" without paying when the order id is shorter than 14 characters, when the cart
     * list is empty, when the first item's gateway list is empty, or when any of that gateway's
     * merchantid, branchid and posid is an empty string; otherwise it builds the request
     * parameters, calls PayMain.pay with a PayCallback and returns "1".
     */
    public static String payOrder(List<Map<String,Object>> productList,
            Context context, String orderId, String orderAmount) {

        if (orderId.length() < 14) {
            return "-1";
        }

        if (productList == null || productList.size() <= 0) {
            return "-1";
        }

        // Only the first cart item's payment_gateways is consulted, and within it only the first
        // gateway's config, so gateways on the other items never affect which merchant is used.
        List paymentGateways = null;
        if (productList.get(0).get("payment_gateways") != null) {
            paymentGateways = (List) productList.get(0).get("payment_gateways");
        }

        Map<String,String> paramsMap = null;
        if (paymentGateways != null) {

            if (paymentGateways.size() <= 0) {
                return "-1";
            }
            Map config = (Map) (((Map) paymentGateways.get(0)).get("config"));
            String merchantId = (String) config.get("merchantid");
            String branchId = (String) config.get("branchid");
            String posId = (String) config.get("posid");
            if (!"".equals(merchantId) && !"".equals(branchId) && !"".equals(posId)) {
                paramsMap = buildPayParamsWithMerchant(
                        orderId, orderAmount, merchantId, branchId, posId);
            } else {
                return "-1";
            }

        } else {
            // no gateway config: use the default merchant
            paramsMap = buildPayParams(orderId, orderAmount);
        }

        // The payment result is not examined here; "1" only means the request reached PayMain.pay
        // without an exception.
        PayMain.pay(context, paramsMap, new PayCallback(
                context));
        return "1";
    }

    /**
     * Builds the same request as buildPayParamsWithMerchant, but the merchant, branch and POS ids
     * are fixed in code. payOrder uses it when the first cart item has no gateway list.
     */
    public static Map<String, String> buildPayParams(String orderId, String orderAmount) {

        //商城号
        String shopId = "YOUR_MERCHANT_ID";

        //计算MD5
        String magicSource = "SP7010" + shopId + orderId + orderAmount;
        // MAGIC is the MD5ONCE digest of the transaction code, merchant id, order id and amount
        // joined in that order with no separators. The amount goes in exactly as given, so "10.0"
        // and "10.00" produce different MAGIC values, and it must equal the PAYMENT entry.
        MD5ONCE md5Once = new MD5ONCE(magicSource);
        md5Once.calc();
        String magic = md5Once.toString();

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("TXCODE", "SP7010");
        paramsMap.put("WAPVER", "1.2");
        paramsMap.put("MERCHANTID", shopId);
        paramsMap.put("ORDERID", orderId);
        paramsMap.put("PAYMENT", orderAmount);
        paramsMap.put("MAGIC", magic);
        paramsMap.put("BRANCHID", "441000000");
        paramsMap.put("POSID", "YOUR_POS_ID");
        paramsMap.put("CURCODE", "01");
        paramsMap.put("REMARK1", "");
        paramsMap.put("REMARK2", "");
        paramsMap.put("ACCOUNTPAY", "Y");
        paramsMap.put("MBANKPAY", "N");

        return paramsMap;
    }

    /**
     * Used by payOrder when the first cart item's gateway supplies its own merchantid, branchid
     * and posid. Because the digest includes shopId, MAGIC changes along with the merchant.
     */
    public static Map<String, String> buildPayParamsWithMerchant(String orderId, String orderAmount,
                                                          String shopId, String branchId, String posId) {

        // Same digest rule as buildPayParams: if TXCODE, shopId, orderId or orderAmount is changed
        // here without the matching map entry, MAGIC no longer agrees with the request.
        String magicSource = "SP7010" + shopId + orderId + orderAmount;
        MD5ONCE md5Once = new MD5ONCE(magicSource);
        md5Once.calc();
        String magic = md5Once.toString();

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("TXCODE", "SP7010");
        paramsMap.put("WAPVER", "1.2");
        paramsMap.put("MERCHANTID", shopId);
        paramsMap.put("ORDERID", orderId);
        paramsMap.put("PAYMENT", orderAmount);
        paramsMap.put("MAGIC", magic);
        paramsMap.put("BRANCHID", branchId);
        paramsMap.put("POSID", posId);
        paramsMap.put("CURCODE", "01");
        paramsMap.put("REMARK1", "");
        paramsMap.put("REMARK2", "");
        paramsMap.put("ACCOUNTPAY", "Y");
        paramsMap.put("MBANKPAY", "N");

        return paramsMap;
    }

    /**
     * Merges one product into cartListData in place. An entry with the same id gets its count
     * increased and its other fields overwritten; otherwise a new entry is appended. It then sets
     * order_amount and product_count_all in cartDetailMap and returns both objects under
     * product_list and cart_detail, without saving anything to SharedPrefs.
     */
    public static Map addToCart(List<Map<String,Object>> cartListData,
                                HashMap<String, String> cartDetailMap,
                                String productId, String productName,
                                String price, String count, String desc,
                                String deliveryType,
                                String merchantId, String merchantName,
                                List paymentGateways) {

        HashMap resultMap = new HashMap();

        // check whether the product id existed
        int index = -1;
        Map tempMap = null;
        for (int i=0; i < cartListData.size(); i++) {
            tempMap = cartListData.get(i);
            // Stops at the first entry whose id matches; an entry without an id makes this throw
            // NullPointerException.
            if (tempMap.get("id").equals(productId)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            // Counts are kept as decimal strings, so an existing "2" plus count "3" is stored as
            // "5". A non-integer count throws NumberFormatException before this entry is changed.
            cartListData.get(index).put("count",
                    String.valueOf(Integer.parseInt(cartListData.get(index).get("count").toString())
                            +Integer.parseInt(count)));
            cartListData.get(index).put("name", productName);
            cartListData.get(index).put("price", price);
            cartListData.get(index).put("desc", desc);
            cartListData.get(index).put("delivery_type", deliveryType);

            cartListData.get(index).put("merchant_id", merchantId);
            cartListData.get(index).put("merchant_name", merchantName);

            // A null gateway list keeps the gateways the entry already has instead of clearing
            // them.
            if (paymentGateways != null) {
                cartListData.get(index).put("payment_gateways", paymentGateways);
            }
        } else {
            // add as a new entry
            SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmssSSS");
            Date date=new Date();
            Map<String ,Object>map= new HashMap<String,Object>();
            map.put("id",productId);
            map.put("name",productName);
            // sort_key is the millisecond time the entry was first added, formatted as
            // yyyyMMddHHmmssSSS so that string order matches time order; a later merge never
            // changes it.
            map.put("sort_key",sdf.format(date));
            map.put("price",price);
            map.put("count",count);
            map.put("desc",desc);
            map.put("delivery_type",deliveryType);

            map.put("merchant_id",merchantId);
            map.put("merchant_name",merchantName);

            if (paymentGateways != null) {
                map.put("payment_gateways", paymentGateways);
            }

            cartListData.add(map);
        }

        // Totals are recomputed over the whole list rather than adjusted. With items 2.50 x 3 and
        // 1.25 x 2, order_amount becomes "10.00" and product_count_all becomes "5"; each line is
        // rounded to two places before it is added.
        BigDecimal amount = new BigDecimal("0.00");
        int productCount = 0;
        Map productMap = null;
        for (int j=0; j < cartListData.size(); j++) {
            productMap = cartListData.get(j);
            amount = amount.add(AmountUtils.multiply(productMap.get("price").toString(),
                    productMap.get("count").toString()));
            productCount += Integer.parseInt(productMap.get("count").toString());
        }

        cartDetailMap.put("order_amount", amount.toString());
        cartDetailMap.put("product_count_all", String.valueOf(productCount));

        resultMap.put("product_list", cartListData);
        resultMap.put("cart_detail", cartDetailMap);
        return resultMap;
    }

    /**
     * Writes empty strings rather than removing the keys; getCartProducts and getCartDetail read
     * an empty string as an empty cart.
     */
    public static void clearCart(Context context) {

        SharedPrefs.putString(context, "cart_product_list", "");

        SharedPrefs.putString(context, "cart_detail", "");

    }

    /**
     * Drops every entry whose id matches, not just the first. In the same pass it recomputes both
     * totals from the remaining entries, then saves the list and the detail.
     */
    public static void removeFromCart(Context context, String productId){

        List<Map<String,Object>> cartListData = CheckoutHelper.getCartProducts(context);
        HashMap<String, String> cartDetailMap = CheckoutHelper.getCartDetail(context);

        BigDecimal amount = new BigDecimal("0.00");
        int count = 0;
        Map<String, Object> temp = null;
        for(int i = 0; i < cartListData.size(); i++){
            temp = cartListData.get(i);
            if(temp.get("id").equals(productId)){
                cartListData.remove(i);
                // the next item moved into this index
                i--;
            }else{
                amount = amount.add(AmountUtils.multiply(temp.get("price").toString(),
                        temp.get("count").toString()));
                count += Integer.parseInt(temp.get("count").toString());
            }
        }

        cartDetailMap.put("order_amount", amount.toString());
        cartDetailMap.put("product_count_all", String.valueOf(count));

        // Both strings must be written so that the stored totals match the stored items.
        SharedPrefs.putString(context,"cart_product_list",
                     new Gson().toJson(cartListData));

        SharedPrefs.putString(context,"cart_detail",
                     new Gson().toJson(cartDetailMap));
    }

    /**
     * Sets the count of every entry with the given id, then recomputes the totals over all entries
     * and saves both. newCount is parsed and turned back into a string, so "007" is stored as "7";
     * a non-numeric value throws NumberFormatException before anything is saved.
     */
    public static void updateCartCount(Context context, String productId, String newCount){

        List<Map<String,Object>> cartListData = CheckoutHelper.getCartProducts(context);
        HashMap<String, String> cartDetailMap = CheckoutHelper.getCartDetail(context);
        BigDecimal amount = new BigDecimal("0.00");
        int count = 0;
        Map<String, Object> temp = null;

        for(int i = 0; i < cartListData.size(); i++){
            temp = cartListData.get(i);
            if(temp.get("id").equals(productId)){
                temp.put("count", String.valueOf(Integer.parseInt(newCount)));
            }
            amount = amount.add(AmountUtils.multiply(temp.get("price").toString(),
                    temp.get("count").toString()));
            count += Integer.parseInt(temp.get("count").toString());
        }

        cartDetailMap.put("order_amount", amount.toString());
        cartDetailMap.put("product_count_all", String.valueOf(count));

        SharedPrefs.putString(context, "cart_product_list",
                new Gson().toJson(cartListData));

        SharedPrefs.putString(context, "cart_detail",
                new Gson().toJson(cartDetailMap));
    }

    /**
     * Merges consigneeMap into the stored address that has the same consignee_id, then saves
     * user_info. An address with no match is not added.
     */
    public static void updateConsignee(Context context, Map consigneeMap){
        String userJson = SharedPrefs.getString(context, "user_info");
        Map<String, Object> userInfo = null;
        if(!"".equals(userJson)){
            // parse the stored user info
            userInfo = new Gson().fromJson(userJson,
                    new ConsigneeUpdateType().getType());
        }
        if (userInfo == null) {
            return; // no user is logged in: there is no stored user info to keep the address in
        }

        ArrayList consignees = null;
        if (userInfo.get("consignees") != null){
            consignees = (ArrayList) userInfo.get("consignees");
        } else {
            consignees = new ArrayList();
        }

        // When the incoming address is marked default ("1"), each stored address is set to "0"
        // before the id test and the loop runs to the end. The matched address then gets "1" back
        // through putAll, and all others keep "0".
        boolean changedNewDefault = "1".equals(consigneeMap.get("consignee_default").toString());
        for(int i = 0; i < consignees.size(); i++){
            // Gson turns JSON objects nested in a Map<String, Object> into LinkedTreeMap, which is
            // why this cast holds for entries read from storage.
            Map temp = (LinkedTreeMap) consignees.get(i);
            if(changedNewDefault){
                temp.put("consignee_default", "0");
            }
            // consignee_id is compared as a string, so the stored value has to be a JSON string
            // for equals to match.
            if(consigneeMap.get("consignee_id").toString().equals(temp.get("consignee_id"))){
                temp.putAll(consigneeMap);
                if(!changedNewDefault){
                    break;
                }
            }
        }

        SharedPrefs.putString(context, "user_info",
                new Gson().toJson(userInfo));
    }

    /**
     * Accepts a positive amount made of digits, with an optional point followed by at most two
     * fraction digits. "12", "0.5" and "3.25" pass; "0", "0.00", "1.", ".5", "1.234", "-1" and the
     * empty string fail.
     */
    public static boolean isValidAmount(String amount) {

        int index = amount.indexOf(".");
        if (index < 0) {
            // A digit string too large for int makes parseInt throw NumberFormatException.
            boolean isNumber = StringUtils.isNumeric(amount);
            if (isNumber) {
                int amountValue = Integer.parseInt(amount);
                if (amountValue == 0) {
                    isNumber = false;
                }
            }
            return isNumber;
        }

        String integerPart= amount.substring(0,index);
        String fractionPart= amount.substring(index+1);

        boolean result = true;
        if (fractionPart.length() > 2) {
            result = false;
        }
        if (!(StringUtils.isNumeric(integerPart) && StringUtils.isNumeric(fractionPart))) {
            result = false;
        }
        // BigDecimal is built only after both parts are known to be digits, so it never sees
        // malformed text here.
        if (result && new BigDecimal(amount).signum() == 0) {
            result = false;
        }

        return result;
    }

    /**
     * Returns a new empty list when nothing is stored. Each call parses the JSON again, so edits
     * to the returned list are kept only once they are written back to cart_product_list.
     */
    public static List<Map<String,Object>> getCartProducts(Context context){

        String json = SharedPrefs.getString(context, "cart_product_list");

        List<Map<String,Object>> cartListData = null;
        if("".equals(json)){
            cartListData = new ArrayList<Map<String,Object>>();
        }else{
            cartListData = new Gson().fromJson(json,
                    new CartProductListType().getType());
        }

        return cartListData;
    }

    /**
     * Removes only the first stored address whose consignee_id equals consigneeId, then rewrites
     * user_info; when nothing matches, user_info is saved unchanged.
     */
    public static void removeConsignee(Context context, String consigneeId){
        String userJson = SharedPrefs.getString(context, "user_info");
        Map<String, Object> userInfo = null;
        if(!"".equals(userJson)){
            // parse the stored user info
            userInfo = new Gson().fromJson(userJson,
                    new ConsigneeRemoveType().getType());
        }
        if (userInfo == null) {
            return; // no user is logged in: there is no stored user info to keep the address in
        }

        ArrayList consignees = null;
        if (userInfo.get("consignees") != null){
            consignees = (ArrayList) userInfo.get("consignees");
        } else {
            consignees = new ArrayList();
        }

        Map tempMap = null;
        for(int i=0; i < consignees.size(); i++){
            tempMap = (LinkedTreeMap) consignees.get(i);
            if(consigneeId.equals(tempMap.get("consignee_id"))){
                consignees.remove(i);
                break;
            }
        }

        SharedPrefs.putString(context, "user_info",
                new Gson().toJson(userInfo));
    }

    /**
     * Appends consigneeMap without checking for a duplicate consignee_id.
     */
    public static void addConsignee(Context context, Map consigneeMap){

        String userJson = SharedPrefs.getString(context, "user_info");
        Map<String, Object> userInfo = null;
        if(!"".equals(userJson)){
            // parse the stored user info
            userInfo = new Gson().fromJson(userJson,
                    new ConsigneeAddType().getType());
        }
        if (userInfo == null) {
            return; // no user is logged in: there is no stored user info to keep the address in
        }

        ArrayList consignees = null;
        if (userInfo.get("consignees") != null){
            consignees = (ArrayList) userInfo.get("consignees");
        } else {
            consignees = new ArrayList();
        }

        consignees.add(consigneeMap);

        // Storing the list back is required when user_info had no consignees, because the newly
        // created list would otherwise be lost.
        userInfo.put("consignees", consignees);
        SharedPrefs.putString(context, "user_info",
                new Gson().toJson(userInfo));
    }

    /**
     * With nothing stored it falls back to order_amount "0.00" and product_count_all "0", the same
     * values that recomputing an empty cart produces.
     */
    public static HashMap<String, String> getCartDetail(Context context){
    	// get the cart detail
    	String cartDetailJson = SharedPrefs.getString(context, "cart_detail");

    	HashMap<String, String> cartDetailMap = null;
    	if("".equals(cartDetailJson)){
    		cartDetailMap = new HashMap<String, String>();
            cartDetailMap.put("order_amount", "0.00");
            cartDetailMap.put("product_count_all", "0");
        }else{
            cartDetailMap = new Gson().fromJson(cartDetailJson,
                    new CartDetailType().getType());
        }

        return cartDetailMap;
    }

    public static void saveLockScreenInfo(Context context, String lockScreenInfo){
        SharedPrefs.putString(context, "lock_screen_info", lockScreenInfo);
    }

    /**
     * Empties user_info, both cart keys and lock_screen_info. Afterwards the add, update and
     * remove consignee methods return without saving, and getConsignees returns an empty list.
     */
    public static void clearUserData(Context context, Map msgMap) {

        SharedPrefs.putString(context, "user_info", "");

        SharedPrefs.putString(context, "cart_product_list", "");

        SharedPrefs.putString(context, "cart_detail", "");

        SharedPrefs.putString(context, "lock_screen_info", "");
    }

    /**
     * Never returns null: a missing user or consignees list yields a new empty list. The entries
     * are Gson-parsed maps passed through an unchecked cast, and the list is not saved, so edits
     * to it are not persisted.
     */
    public static List<Map<String, String>> getConsignees(Context context) {
    	String userJson = SharedPrefs.getString(context, "user_info");
    	Map<String, Object> userInfo = null;
    	if(!"".equals(userJson)){
    		userInfo = new Gson().fromJson(userJson,
    				new ConsigneeListType().getType());
    	}
    
    	ArrayList consignees = null;
    	if (userInfo != null && userInfo.get("consignees") != null){
    		consignees = (ArrayList) userInfo.get("consignees");
    	} else {
    		consignees = new ArrayList();
    	}
    	
    	return consignees;
    }

    public static String getLockScreenInfo(Context context) {
        return SharedPrefs.getString(context, "lock_screen_info");
    }

    public static String getVersionName(Context context) {
        return context.getResources().getText(R.string.versionName).toString();
    }

    /**
     * Collects, in cart order, the config of the first gateway of each cart item that has one.
     * Items with no gateway or an empty gateway list add nothing, and items that share a merchant
     * each add their own entry.
     */
    public static List<Map<String, String>> getPaymentConfigs(Context context) {
        List<Map<String, String>> paymentConfigs = new ArrayList<Map<String, String>>();
        List<Map<String,Object>> cartProducts = CheckoutHelper.getCartProducts(context);
        int size = cartProducts.size();
        for (int i = 0; i < size; i++) {
            Map<String, Object> productMap = cartProducts.get(i);
            if (productMap.get("payment_gateways") != null) {
                List<Map<String, Object>> gateways = (List<Map<String, Object>>) productMap.get("payment_gateways");
                if (gateways.size() > 0) {
                    Map<String, Object> gateWayMap = gateways.get(0);
                    Map<String,String> configMap = (Map<String,String>) (gateWayMap.get("config"));
                    paymentConfigs.add(configMap);
                }
            }
        }
        return paymentConfigs;
    }
}
