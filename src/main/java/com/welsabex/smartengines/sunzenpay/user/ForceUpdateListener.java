/*
 * Dialog click handler that opens the download page as UpdateListener does and then finishes
 * task.activity, closing the screen.
 */
package com.welsabex.smartengines.sunzenpay.user;

import android.content.DialogInterface;

/** Opens the download page like UpdateListener, then closes the screen. */
class ForceUpdateListener extends UpdateListener
{
	ForceUpdateListener(UpdateTask task)
	{
		super(task);
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		super.onClick(dialog, which);
		task.activity.finish();
	}
}
