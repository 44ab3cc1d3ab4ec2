/*
 * PayRequestManager creates one handler for each request. The request thread posts a single
 * Message, and this class turns it into exactly one dialog. requestType is only passed through to
 * the dialogs.
 */
package com.symetor.pay.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

import com.symetor.pay.constants.Strings;
import com.symetor.pay.dialog.DialogHelper;
import com.symetor.pay.model.ResultInfo;

/**
 * The bank's answer on the main thread. what 0 carries the body {"status", "message"}: ACCOUNT_ERROR
 * goes back to the input, PAID shows the close dialog, anything else (UNPAID, REFUSED) the error
 * dialog; what -1 (no answer) and an unreadable body also show the error dialog.
 */
final class ResultHandler extends Handler {
	private final Context context;
	private final int requestType;
	
	ResultHandler(Context context, int requestType) {
		// Bound to the main looper, so the dialogs are shown on the UI thread whatever thread
		// creates the handler.
		super(Looper.getMainLooper());
		this.context = context;
		this.requestType = requestType;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Any what other than 0 skips parsing and counts as no answer.
		ResultInfo result = msg.what == 0 ? parse((String) msg.obj) : null;
		if (result == null) {
			DialogHelper.showErrorDialog(requestType, context, Strings.networkErrorText);
		} else if ("ACCOUNT_ERROR".equals(result.getStatusCode())) {
			DialogHelper.showAccountDialog(context, result.getStatusMessage());
		} else if ("PAID".equals(result.getStatusCode())) {
			DialogHelper.showCloseDialog(requestType, 1, context, result.getStatusMessage());
		} else {
			DialogHelper.showErrorDialog(requestType, context, result.getStatusMessage());
		}
	}
	
	/**
	 * For example, {"status":"PAID","message":"ok"} gives code PAID. A null or non-JSON body, or
	 * one without status, gives null. A missing message becomes an empty string through optString.
	 */
	private static ResultInfo parse(String body) {
		try {
			JSONObject json = new JSONObject(body);
			ResultInfo result = new ResultInfo();
			result.setStatusCode(json.getString("status"));
			result.setStatusMessage(json.optString("message"));
			return result;
		} catch (Exception e) {
			return null;
		}
	}
}
