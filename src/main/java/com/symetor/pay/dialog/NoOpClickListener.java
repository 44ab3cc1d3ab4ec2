/*
 * Dialog button listener with no action, so pressing the button only closes the dialog.
 */
package com.symetor.pay.dialog;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	NoOpClickListener() {}
	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
