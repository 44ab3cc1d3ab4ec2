/*
 * Background thread that sends one payment request and passes the outcome to
 * PayRequestManager.handler. The request is built only while DialogHelper's shared state is
 * STATE_INPUT. A 200 response body is read in full, trimmed and posted as message 0, while a
 * non-200 status or any exception posts -1 with no object. The optional progress dialog is
 * dismissed in every case, after the message has been sent.
 */
package com.symetor.pay.network;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

import com.symetor.pay.dialog.DialogHelper;

final class HttpRequestThread extends Thread {
	private final int messageType;
	private final int requestType;
	private final Context context;
	private final Dialog dialog;
	
	HttpRequestThread(final Dialog dialog, int requestType, Context context) {
		// Fixed at 0, so the request builder always receives type 0 and success messages always
		// use what=0.
		messageType = 0;
		this.dialog = dialog;
		this.requestType = requestType;
		this.context = context;
	}
	
	@Override
	public final void run() {
		try{
			HttpPost httpPost = null;			
			// In any other state, httpPost stays null and is passed to execute as it is.
			switch(DialogHelper.getState()){
				case DialogHelper.STATE_INPUT:
					httpPost = PayRequestManager.getBasicRequestParamStep1(messageType, requestType, context);
					break;
				default:
					break;
			}			
			HttpResponse httpResponse = HttpClientHelper.execute(httpPost, context);
			if(httpResponse.getStatusLine().getStatusCode() == 200){
				InputStream inStream = httpResponse.getEntity().getContent();
				// readLine drops line endings and the lines are joined with nothing between them,
				// so a multi-line body arrives as one line.
				BufferedReader reader = new BufferedReader(new InputStreamReader(inStream), 8096);
				StringBuffer stringBuffer = new StringBuffer("");
				String line = "";
				try {
					while ((line = reader.readLine()) != null) {
						stringBuffer.append(line);
					}
				} finally {
					inStream.close();
					reader.close();
				}
				String stringResponse = stringBuffer.toString().trim();
				
				Handler h = PayRequestManager.handler;
				Message msg = h.obtainMessage(messageType, stringResponse);
				h.sendMessage(msg);
			} else {
				Handler h = PayRequestManager.handler;
				// -1 with a null object is the failure signal, shared with the exception path
				// below.
				Message msg = h.obtainMessage(-1, null);
				h.sendMessage(msg);
			}
		}catch(Exception e){
			e.toString();
			Handler h = PayRequestManager.handler;
			Message msg = h.obtainMessage(-1, null);
			h.sendMessage(msg);
		}finally{
			// Runs from this background thread, on success and on failure alike.
			if (dialog != null) dialog.dismiss();
		}
	}
}
