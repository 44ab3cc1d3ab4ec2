/*
 * Dialog button handler that only dismisses the dialog it was clicked in, leaving the lock screen
 * activity open and unchanged.
 */
package com.welsabex.smartengines.sunzenpay.lockscreen;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {

	private final LockScreenShowActivity activity;

	DismissClickListener(final LockScreenShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();

	}
}
