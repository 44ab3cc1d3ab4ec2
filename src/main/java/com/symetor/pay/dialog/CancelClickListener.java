/*
 * Dialog button listener that, whichever button is pressed, hands the message type it was built
 * with to DialogHelper.sendCancelBroadcast; only type 0 leads to a broadcast.
 */
package com.symetor.pay.dialog;

import android.content.Context;
import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	private final int messageType;
	private final Context context;
	
	CancelClickListener(int messageType, Context context) {
		this.messageType = messageType;
		this.context = context;
	}	
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DialogHelper.sendCancelBroadcast(messageType, context);
	}
}
