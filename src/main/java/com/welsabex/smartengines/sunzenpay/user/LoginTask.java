/*
 * Performs the login call off the UI thread and, on success, saves the returned user data and
 * registers the device's push identifiers with the same service. login returns the raw JsonData,
 * or null if the call itself threw. handleResult maps null and the status values to messages; a
 * success also clears the stored lock screen info and finishes LoginActivity.
 */
package com.welsabex.smartengines.sunzenpay.user;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.welsabex.smartengines.andriodapi.util.SharedPrefs;
import com.welsabex.smartengines.andriodapi.json.ApiClient;
import com.welsabex.smartengines.andriodapi.json.ApiVersion;
import com.welsabex.smartengines.andriodapi.common.model.JsonData;

import java.util.HashMap;
import java.util.Map;

class LoginTask extends AsyncTask<String, String, JsonData>
{
	final LoginActivity activity;
	/**
	 * Context used only for SharedPrefs reads and writes in the background step; LoginActivity
	 * passes itself here.
	 */
	public Context context;

	public LoginTask(LoginActivity activity, Context context)
	{
		super();
		this.activity = activity;
		this.context = context;
	}

	protected JsonData login(String... arg)
	{
		JsonData map = null;
		try
		{
			ApiClient client = ApiClient.create("https://payments.example/pay/service/Service", ApiVersion.VERSION_2); //$NON-NLS-1$
			Map params = new HashMap();
			map = client.call("login", activity.phoneInput.getText().toString(), activity.passwordInput.getText().toString()); //$NON-NLS-1$
			// Status is compared as a string, so only the string "1" triggers saving the user and
			// push registration.
			Object status = map.get("status"); //$NON-NLS-1$
			if ("1".equals(status)) //$NON-NLS-1$
			{
				// The whole response is stored under user_info before push registration; if
				// registerPushInfo throws, map is already set and returned, so the login still
				// counts as a success.
				SharedPrefs.putString(context, "user_info", map.toString()); //$NON-NLS-1$
		
			    String push_user_id = SharedPrefs.getString(context, "push_user_id"); //$NON-NLS-1$
			    String push_channel_id = SharedPrefs.getString(context, "push_channel_id"); //$NON-NLS-1$
		
			    // 将push信息送回服务器
			    params.put("device_type", "2"); //$NON-NLS-1$ //$NON-NLS-2$
			    params.put("device_id", ""); //$NON-NLS-1$ //$NON-NLS-2$
			    params.put("andriod_push_user_id", push_user_id); //$NON-NLS-1$
			    params.put("andriod_push_channel_id", push_channel_id); //$NON-NLS-1$
			    params.put("customer_unique_id", map.get("customer_unique_id")); //$NON-NLS-1$ //$NON-NLS-2$
			    params.put("customer_id", activity.phoneInput.getText().toString()); //$NON-NLS-1$
		
			    client.call("registerPushInfo", params); //$NON-NLS-1$
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return map;
	}

	protected void handleResult(JsonData result)
	{
		super.onPostExecute(result);
		activity.loadingView.setVisibility(View.GONE);
		// Null only when an exception happened before the login call returned a map.
		if (result == null)
		{
			activity.showMessageDialog("网络出错啦。"); //$NON-NLS-1$
		}
		else if ("-1".equals(result.get("status"))) //$NON-NLS-1$ //$NON-NLS-2$
		{
			activity.showMessageDialog("手机号码或者密码不正确。"); //$NON-NLS-1$
		}
		else if ("-2".equals(result.get("status"))) //$NON-NLS-1$ //$NON-NLS-2$
		{
			activity.showMessageDialog("网络出错啦。"); //$NON-NLS-1$
		}
		else
		{
			// Any status other than "-1" or "-2", including a missing one, is treated as success.
			activity.showToast("登录成功。"); //$NON-NLS-1$
			SharedPrefs.putString(activity, "lock_screen_info", ""); //$NON-NLS-1$ //$NON-NLS-2$
			activity.finish();
		}
	}

	@Override
	protected JsonData doInBackground(String... arg0)
	{
		return login(arg0);
	}

	@Override
	protected void onPostExecute(JsonData result)
	{
		handleResult(result);
	}
}
