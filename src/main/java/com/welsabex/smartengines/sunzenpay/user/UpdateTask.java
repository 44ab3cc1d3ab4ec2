/*
 * Checks for a newer app version: fetchRemoteConfig calls getRemoteConfig in the background and
 * returns null on failure, then handleVersion compares version_android with the installed version
 * name from CheckoutHelper. A differing version opens a non-cancelable dialog whose buttons use
 * ForceUpdateListener, or UpdateListener plus DismissDialogListener, each given this task. A
 * matching version gives a toast. UserAboutUsActivity starts the task and owns the loading view
 * hidden here.
 */
package com.welsabex.smartengines.sunzenpay.user;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;

import com.welsabex.smartengines.andriodapi.json.ApiClient;
import com.welsabex.smartengines.andriodapi.json.ApiVersion;
import com.welsabex.smartengines.andriodapi.common.model.JsonData;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;

class UpdateTask extends AsyncTask<String, String, JsonData>
{
	final UserAboutUsActivity activity;

	public UpdateTask(UserAboutUsActivity activity)
	{
		super();
		this.activity = activity;
	}

	protected JsonData fetchRemoteConfig(String... arg)
	{
		JsonData map = null;
		try
		{
			ApiClient client = ApiClient.create("https://payments.example/pay/service/Service", ApiVersion.VERSION_2); //$NON-NLS-1$
			map = client.call("getRemoteConfig", ""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return map;
	}

	protected void handleVersion(final JsonData result)
	{
		super.onPostExecute(result);
		activity.loadingView.setVisibility(View.GONE);

		// A failed request and a config lacking version_android both show the failure message, so
		// past this branch version_android is present.
		if (result == null || result.get("version_android") == null) //$NON-NLS-1$
		{
			activity.showMessageDialog("系统版本信息取得失败。"); //$NON-NLS-1$
		}
		else
		{
			String newVersion = result.get("version_android") == null ? "" : //$NON-NLS-1$ //$NON-NLS-2$
					result.get("version_android").toString(); //$NON-NLS-1$
			// A missing force or info key becomes an empty string, so no force flag means an
			// optional update and no info gives an empty dialog message.
			String isForce = result
					.get("version_android_force") == null ? "" : result //$NON-NLS-1$ //$NON-NLS-2$
					.get("version_android_force").toString(); //$NON-NLS-1$
			String forceInfo = result
					.get("version_android_info") == null ? "" : result //$NON-NLS-1$ //$NON-NLS-2$
					.get("version_android_info").toString(); //$NON-NLS-1$
			String currentVersion = CheckoutHelper.getVersionName(activity);
			// Any difference counts, not only a higher number: installed "2.1" against remote
			// "2.0" still prompts, and an unknown installed version always prompts.
			if (currentVersion == null || "".equals(currentVersion) || !newVersion.equals(currentVersion)) //$NON-NLS-1$
			{
				// Only the exact string YES forces the update; that dialog has just the update
				// button and, being non-cancelable, cannot be closed with back or an outside
				// touch.
				if ("YES".equals(isForce)) //$NON-NLS-1$
				{
					AlertDialog.Builder ad = new AlertDialog.Builder(activity);
					ad.setMessage(forceInfo);
					ad.setTitle("发现新版本"); //$NON-NLS-1$
					ad.setPositiveButton("更新", new ForceUpdateListener(this)); //$NON-NLS-1$
					AlertDialog dialog = ad.create();
					dialog.setCancelable(false);
					dialog.show();
				}
				else
				{
					AlertDialog.Builder ad = new AlertDialog.Builder(activity);
					ad.setMessage(forceInfo);
					ad.setTitle("发现新版本"); //$NON-NLS-1$
					ad.setPositiveButton("更新", new UpdateListener(this)); //$NON-NLS-1$
					// The optional prompt adds a cancel button whose listener only dismisses the
					// dialog.
					ad.setNegativeButton("取消", new DismissDialogListener(this)); //$NON-NLS-1$
					AlertDialog dialog = ad.create();
					dialog.setCancelable(false);
					dialog.show();
				}
			}
			else{
				activity.showToast("已经是最新版本啦。"); //$NON-NLS-1$
			}

		}

	}

	@Override
	protected JsonData doInBackground(String... arg0)
	{
		return fetchRemoteConfig(arg0);
	}

	@Override
	protected void onPostExecute(JsonData result)
	{
		handleVersion(result);
	}
}
