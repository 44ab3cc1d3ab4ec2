package com.welsabex.smartengines.sunzenpay.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.welsabex.smartengines.R;

class ForceUpdateListener implements DialogInterface.OnClickListener
{
	final UpdateTask task;

	ForceUpdateListener(UpdateTask task)
	{
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		task.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(task.activity.getString(R.string.download_url))));
		task.activity.finish();
	}
}
