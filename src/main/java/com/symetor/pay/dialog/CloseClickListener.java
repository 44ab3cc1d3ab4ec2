/*
 * Dialog button listener that picks a closing broadcast from the request type and step it was
 * built with. Only request type 0 acts: step 1 broadcasts the input-closing action, and step 2
 * broadcasts the confirm-closing action and then returns to the input screen. Every other
 * combination does nothing.
 */
package com.symetor.pay.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.symetor.pay.account.AccountPayInputActivity;

final class CloseClickListener implements DialogInterface.OnClickListener {
	private final int requestType;
	/**
	 * Comes from showCloseDialog's state argument, not from DialogHelper's shared state field.
	 */
	private final int step;
	private final Context context;
	
	CloseClickListener(int requestType, int step, Context context) {
		this.requestType = requestType;
		this.step = step;
		this.context = context;
	}	
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(requestType){
			case 0:
				switch(step){
					case 1:
						Intent intent = new Intent();
						intent.setAction("com.symetor.pay.CLOSEING_INPUT_CCBPAY");
						context.sendBroadcast(intent);
						break;
					case 2:				
						Intent intent2 = new Intent();
						intent2.setAction("com.symetor.pay.CLOSEING_CONFIRM_CCBPAY");
						context.sendBroadcast(intent2);
						AccountPayInputActivity.backToInput(context);
						break;						
					default:
						break;
				}
				break;
			default:
				break;
		}			
	}
}
