/*
 * Handles the re-login button of the forgotten-pattern dialog. It dismisses the dialog, finishes
 * the lock screen and starts LoginActivity with the extra not_check_lock set to "true".
 */
package com.welsabex.smartengines.sunzenpay.lockscreen;

import android.content.DialogInterface;
import android.content.Intent;

import com.welsabex.smartengines.sunzenpay.user.LoginActivity;

class ReLoginClickListener implements android.content.DialogInterface.OnClickListener {

	private final LockScreenShowActivity activity;

	ReLoginClickListener(final LockScreenShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		
		activity.finish();
		
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("not_check_lock", "true");
		activity.startActivity(intent);

	}
}
