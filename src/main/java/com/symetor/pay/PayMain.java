/*
 * Static holder shared by the whole module. pay() fills it, and the input screen, the request
 * manager and the result handling read it back through the getters, so pay() must run before any
 * of them. A second pay() call replaces every field, including the callback of a flow that is
 * still open.
 */
package com.symetor.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import com.symetor.pay.account.AccountPayInputActivity;
import com.symetor.pay.dialog.DialogHelper;
import com.symetor.pay.model.OrderInfo;
import com.symetor.pay.model.PaymentInfo;

/**
 * Entry of the pay module: keeps the request fields (TXCODE, MERCHANTID, ORDERID, PAYMENT, MAGIC ...)
 * and the caller's callback, and opens the account input screen. The callback's exit is called
 * once when that screen closes.
 */
public final class PayMain {
	private static Map<String, String> params;
	private static Callback callback;
	private static OrderInfo orderInfo;
	private static PaymentInfo paymentInfo;
	
	public interface Callback {
		void exit(Map map);
	}
	
	public static void pay(Context context, Map<String, String> params, Callback callback) {
		// The caller's map is kept by reference, and every entry is later sent field by field in
		// the pay form.
		PayMain.params = params;
		PayMain.callback = callback;
		orderInfo = new OrderInfo();
		orderInfo.setShopId(params.get("MERCHANTID"));
		orderInfo.setTotalPrice(params.get("PAYMENT"));
		paymentInfo = new PaymentInfo();
		paymentInfo.setOrderId(params.get("ORDERID"));
		paymentInfo.setAmount(params.get("PAYMENT"));
		DialogHelper.resetState();
		
		Intent intent = new Intent(context, AccountPayInputActivity.class);
		// A context that is not an Activity has no task to start into, so Android requires
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	public static Map<String, String> getParams() {
		return params;
	}
	
	public static Callback getCallback() {
		return callback;
	}
	
	public static OrderInfo getOrderInfo() {
		return orderInfo;
	}
	
	public static PaymentInfo getPaymentInfo() {
		return paymentInfo;
	}
}
