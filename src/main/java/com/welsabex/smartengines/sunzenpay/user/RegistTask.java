/*
 * Submits the registration in the background and shows the outcome on RegistActivity. register
 * builds a parameter map from the activity's phone, email and encoded password and returns the
 * service's result string, or null on any exception. handleResult hides the loading view and
 * reacts to "1" by closing the screen, to "-1" by reporting an existing user, and to anything
 * else, null included, with a network error dialog.
 */
package com.welsabex.smartengines.sunzenpay.user;

import android.os.AsyncTask;
import android.view.View;

import com.welsabex.smartengines.andriodapi.util.EncodeUtils;
import com.welsabex.smartengines.andriodapi.json.ApiClient;
import com.welsabex.smartengines.andriodapi.json.ApiVersion;

import java.util.HashMap;
import java.util.Map;

class RegistTask extends AsyncTask<String, String, String>
{
	private boolean busy = false;

	final RegistActivity activity;

	public RegistTask(RegistActivity activity)
	{
		super();
		this.activity = activity;
	}

	protected String register(String... arg)
	{
		String result = null;
		try
		{
			ApiClient client = ApiClient.create("https://payments.example/pay/service/Service", ApiVersion.VERSION_2); //$NON-NLS-1$
			Map params = new HashMap();
			params.put("customer_id", activity.phoneInput.getText().toString()); //$NON-NLS-1$
			params.put("mail_address", activity.mailInput.getText().toString()); //$NON-NLS-1$
			// The password is not sent as typed but through EncodeUtils.encode, under the apikey
			// key.
			params.put("apikey", EncodeUtils.encode(activity.passwordInput.getText().toString())); //$NON-NLS-1$
			result = client.call("registerCustomer", params); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			result = null;
			e.printStackTrace();
		}
		return result;
	}

	protected void handleResult(String result)
	{
		super.onPostExecute(result);
		activity.loadingView.setVisibility(View.GONE);
		if ("1".equals(result)) //$NON-NLS-1$
		{
			activity.showToast("注册成功。"); //$NON-NLS-1$
			activity.finish();
		}
		else if("-1".equals(result)) //$NON-NLS-1$
			activity.showToast("此用户已存在，请直接登录。"); //$NON-NLS-1$
		else
			activity.showMessageDialog("网络出错啦。"); //$NON-NLS-1$
	}

	@Override
	protected String doInBackground(String... arg0)
	{
		return register(arg0);
	}

	@Override
	protected void onPostExecute(String result)
	{
		handleResult(result);
	}
}
