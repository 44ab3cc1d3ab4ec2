/*
 * About screen with links to feedback and to an update check. doUpdate keeps the last UpdateTask
 * so that a second tap while it runs does nothing, and the task hides loadingView when it
 * finishes.
 */
package com.welsabex.smartengines.sunzenpay.user;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsabex.smartengines.R;
import com.welsabex.smartengines.andriodapi.ui.base.LockAwareActivity;

public class UserAboutUsActivity extends LockAwareActivity
{
	LinearLayout loadingView;
	private UpdateTask updateTask = null;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_about_us);

		TextView title = (TextView) findViewById(R.id.title_txt_id);
		title.setText("关于"); //$NON-NLS-1$
		loadingView = (LinearLayout) findViewById(R.id.view_loading);
		loadingView.setVisibility(View.GONE);
	}

	public void doBottombarReturn(View view)
	{
		finish();
	}

	public void doFeedBack(View view)
	{
		Intent intent = new Intent(this, UserFeedbackActivity.class);
		startActivity(intent);
	}

	public void doUpdate(View view)
	{
		// ensureNetwork is evaluated first, and only a task in the RUNNING state blocks a new
		// check; a finished one is replaced by a fresh UpdateTask because an AsyncTask instance
		// can execute only once.
		if (ensureNetwork() && (updateTask == null || updateTask.getStatus() != AsyncTask.Status.RUNNING))
		{
			loadingView.setVisibility(View.VISIBLE);
			updateTask = new UpdateTask(this);
			updateTask.execute();
		}
	}
}
