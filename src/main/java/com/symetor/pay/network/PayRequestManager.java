/*
 * startRequest stores the account and password in static fields and creates the handler before it
 * starts the thread. The thread builds the form from those fields and posts its result to that
 * handler. Each call replaces all three, so only the latest request is tracked.
 */
package com.symetor.pay.network;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

import com.symetor.pay.PayMain;

/**
 * Sends the pay request to the bank on HttpRequestThread; the answer comes back to handler on the
 * main thread.
 */
public final class PayRequestManager {
	static final String PAY_URL = "https://bank.example/ccbpay/pay";
	
	static Handler handler;
	private static String account;
	private static String password;
	
	public static void startRequest(Dialog dialog, int requestType, Context context, String account, String password) {
		PayRequestManager.account = account;
		PayRequestManager.password = password;
		handler = new ResultHandler(context, requestType);
		new HttpRequestThread(dialog, requestType, context).start();
	}
	
	// The module's fields from PayMain (MAGIC included) plus the account and password, as a form.
	static HttpPost getBasicRequestParamStep1(int messageType, int requestType, Context context) throws UnsupportedEncodingException {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// The caller's params go first, in the map's iteration order, then ACCOUNT and PASSWORD. A
		// param with either of those names is sent twice.
		for (Map.Entry<String, String> e : PayMain.getParams().entrySet())
			pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		pairs.add(new BasicNameValuePair("ACCOUNT", account));
		pairs.add(new BasicNameValuePair("PASSWORD", password));
		
		HttpPost httpPost = new HttpPost(PAY_URL);
		// UTF-8 form encoding keeps non-ASCII values such as Chinese text intact. Naming the
		// charset is why UnsupportedEncodingException is declared.
		httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		return httpPost;
	}
}
