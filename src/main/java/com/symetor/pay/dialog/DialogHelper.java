/*
 * Builds the payment module's dialogs and a few layout helpers, and holds one static state value
 * shared with the listeners and the request thread. Each show*Dialog method builds a one-button
 * AlertDialog with the common title and confirm text; they differ only in the listener attached,
 * which decides what the button triggers. The progress dialog is built by hand and returned in a
 * map so that the caller can close it or change its text later.
 */
package com.symetor.pay.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import com.symetor.pay.layout.LayoutSizes;
import com.symetor.pay.constants.Strings;

public final class DialogHelper {
	private static int pendingCount = 0;		
	/**
	 * Shared by every caller in the process; AccountClickListener, HttpRequestThread and
	 * updateButtonText read it. It starts at STATE_INPUT, and resetState is the only method here
	 * that writes it.
	 */
	private static int state = 0;			
	
	public static final int STATE_INPUT = 0;
	
	public static int getState() {
		return state;
	}
	
	public static void resetState() {
		state = STATE_INPUT;
	}
	
	/**
	 * Returns a raw map in which "dlg" holds the Dialog and "textView" holds the message TextView.
	 * The dialog stays open until the caller dismisses it through "dlg".
	 */
	public static Map showProcessDialog(String message, Context context) {
		final Dialog dialog = new AlertDialog.Builder(context).create();
		// AlertDialog installs its own layout when it is first shown, so the window content is
		// replaced only after show(); reversing the order would let the default layout replace
		// bgLayout.
		dialog.show();
		// The back key does not close it, so the caller owns dismissal.
		dialog.setCancelable(false);
		
		LinearLayout bgLayout = new LinearLayout(context);			
		bgLayout.setOrientation(LinearLayout.VERTICAL);
		bgLayout.setBackgroundDrawable(ResourceLoader.loadDrawable(context, "image/ccb_pay_process_dialog.9.png"));
		bgLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		LinearLayout rowLayout = new LinearLayout(context);				
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setGravity(Gravity.CENTER_VERTICAL);
		rowLayout.setBackgroundColor(Color.parseColor("#404040"));				
		rowLayout.setPadding(LayoutSizes.marginSmall, LayoutSizes.marginLarge, LayoutSizes.marginMedium, LayoutSizes.marginXLarge);
		rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		bgLayout.addView(rowLayout);
		
		ProgressBar progressBar = new ProgressBar(context);				
		rowLayout.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		LinearLayout textLayout = new LinearLayout(context);
		textLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		rowLayout.addView(textLayout);	

		TextView textView = new TextView(context);
		textView.setText(message);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(LayoutSizes.footnoteSize);
		textLayout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));		
		// Replaces the whole window content, including the builder's title and button areas.
		dialog.getWindow().setContentView(bgLayout);

		Map map = new HashMap();
		map.put("dlg", dialog);
		map.put("textView", textView);
		
		return map;
	}
	
	/**
	 * Only request type 0 sends the cancel action; any other type is ignored with no broadcast.
	 */
	public static void sendCancelBroadcast(int requestType, Context context){
		switch(requestType){
		case 0:
			Intent intent = new Intent();
			intent.setAction("com.symetor.pay.CANCEL_CCBPAY");
			context.sendBroadcast(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The state argument becomes CloseClickListener's step, where only 1 and 2 have an effect, and
	 * it does not change the shared state field.
	 */
	public static void showCloseDialog(int requestType, int state, Context context, String message) {
		new AlertDialog.Builder(context)
		.setTitle(Strings.dialogTitle)
		.setMessage(message)				
		.setPositiveButton(Strings.confirmText, new CloseClickListener(requestType, state, context)).show();
	}
	
	public static void showAccountDialog(Context context, String message) {
		new AlertDialog.Builder(context)
		.setTitle(Strings.dialogTitle)
		.setMessage(message)				
		.setPositiveButton(Strings.confirmText, new AccountClickListener(context)).show();
	}
	
	/**
	 * messageType decides through sendCancelBroadcast whether confirming also broadcasts a cancel;
	 * only 0 does.
	 */
	public static void showErrorDialog(int messageType, Context context, String message) {
		new AlertDialog.Builder(context)
		.setTitle(Strings.dialogTitle)
		.setMessage(message)				
		.setPositiveButton(Strings.confirmText, new CancelClickListener(messageType, context)).show();
	}
	
	/**
	 * The button only closes the dialog.
	 */
	public static void showAlertDialog(Context context, String message) {
		new AlertDialog.Builder(context)
		.setTitle(Strings.dialogTitle)
		.setMessage(message)				
		.setPositiveButton(Strings.confirmText, new NoOpClickListener()).show();
	}
	
	/**
	 * Appends a one-pixel-high grey view stretched across the layout's full width.
	 */
	public static void addDivider(LinearLayout layout, Context context) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		View view = new View(context);
		view.setBackgroundColor(Color.GRAY);
		layout.addView(view, params);		
	}
	
	public static void addTextRow(LinearLayout layout, String text, Context context) {
		TextView tv = new TextView (context);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(LayoutSizes.subtitleSize);
		tv.setText(text);
		// Padding is 6 raw pixels per side and is not scaled through LayoutSizes.
		tv.setPadding(6, 6, 6, 6);
		layout.addView(tv);	
	}
	
	public static void updateButtonText(TextView textView) {
		// A state of 0 (STATE_INPUT) gives inputStateText; any other value gives otherStateText.
		textView.setText(state == 0 ? Strings.inputStateText : Strings.otherStateText);
	}
	
	public static boolean isEmpty(Object obj) {
		// True only for null or the empty String. Any other object, including a whitespace-only
		// string or an empty StringBuilder, counts as non-empty because the check compares against
		// a String.
		return (obj == null) || ("".equals(obj));
	}	
}
