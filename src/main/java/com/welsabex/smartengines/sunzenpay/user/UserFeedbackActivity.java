/*
 * Feedback screen that rejects empty text and otherwise shows the loading view and starts a
 * FeedbackTask. Both fields are package-visible because the task reads contentInput itself and
 * hides loadingView when it finishes.
 */
package com.welsabex.smartengines.sunzenpay.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsabex.smartengines.R;
import com.welsabex.smartengines.andriodapi.ui.base.LockAwareActivity;

public class UserFeedbackActivity extends LockAwareActivity
{
	TextView contentInput;
	LinearLayout loadingView;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_feedback);

		TextView title = (TextView) findViewById(R.id.title_txt_id);
		title.setText("信息反馈"); //$NON-NLS-1$
		loadingView = (LinearLayout) findViewById(R.id.view_loading);
		loadingView.setVisibility(View.GONE);

		contentInput = (TextView) findViewById(R.id.feedback_content);
	}

	public void doBottombarReturn(View view)
	{
		finish();
	}

	public void doBottombarSubmit(View view)
	{
		String content = contentInput.getText().toString();
		// Only a zero-length entry is refused; text made only of spaces passes, unlike the trimmed
		// checks on the password screens.
		if (content.length() == 0)
			showMessageDialog("请输入反馈内容。"); //$NON-NLS-1$
		else if (ensureNetwork())
		{
			loadingView.setVisibility(View.VISIBLE);
			new FeedbackTask(this).execute();
		}
	}
}
