/*
 * Handles the positive button of the account dialog. When DialogHelper's shared state is
 * STATE_INPUT it returns to the input screen through AccountPayInputActivity.backToInput; any
 * other state does nothing.
 */
package com.symetor.pay.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.symetor.pay.account.AccountPayInputActivity;

final class AccountClickListener implements DialogInterface.OnClickListener {
	private final Context context;
	
	AccountClickListener(Context context) {
		this.context = context;
	}	
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(DialogHelper.getState()){
			case DialogHelper.STATE_INPUT:
				AccountPayInputActivity.backToInput(context);
			default:
				break;
		}
		
	}
}
