/*
 * Dismisses whichever dialog fired the click; UpdateTask attaches it as the cancel button of its
 * optional-update prompt.
 */
package com.welsabex.smartengines.sunzenpay.user;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
	final UpdateTask task;

	DismissDialogListener(UpdateTask task)
	{
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
