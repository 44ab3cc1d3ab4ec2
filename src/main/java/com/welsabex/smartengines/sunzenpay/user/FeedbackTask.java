/*
 * Sends the feedback text from UserFeedbackActivity to the payment service in the background and
 * reports the outcome on the UI thread. doInBackground delegates to submit, which turns the
 * outcome into "1" for success or "-1" for any exception. onPostExecute hands that string to
 * handleResult, which hides the loading view the activity showed before execute and picks a
 * closing or error dialog.
 */
package com.welsabex.smartengines.sunzenpay.user;

import android.os.AsyncTask;
import android.view.View;

import com.welsabex.smartengines.andriodapi.json.ApiClient;
import com.welsabex.smartengines.andriodapi.json.ApiVersion;

class FeedbackTask extends AsyncTask<String, String, String>
{
	private boolean busy = false;

	final UserFeedbackActivity activity;

	public FeedbackTask(UserFeedbackActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * Reads the text straight from the activity's contentInput and ignores the execute arguments;
	 * because the catch sets "-1", the result is never null.
	 */
	protected String submit(String... arg)
	{
		String result = null;
		try
		{
			ApiClient client = ApiClient.create("https://payments.example/pay/service/Service", ApiVersion.VERSION_2); //$NON-NLS-1$
			client.call("createFeedback", activity.contentInput.getText().toString()); //$NON-NLS-1$
			result = "1"; //$NON-NLS-1$

		}
		catch (Exception e)
		{
			result = "-1"; //$NON-NLS-1$
			e.printStackTrace();
		}

		return result;
	}

	protected void handleResult(String result)
	{
		super.onPostExecute(result);
		activity.loadingView.setVisibility(View.GONE);
		if ("1".equals(result)) //$NON-NLS-1$
			activity.showExitDialog("提交成功，感谢您的反馈。"); //$NON-NLS-1$
		else
			activity.showMessageDialog("网络出错啦。"); //$NON-NLS-1$
	}

	@Override
	protected String doInBackground(String... arg0)
	{
		return submit(arg0);
	}

	@Override
	protected void onPostExecute(String result)
	{
		handleResult(result);
	}
}
