/*
 * Background task that fetches the remote configuration and compares its Android version with the
 * installed one on the main thread. doInBackground delegates to fetchRemoteConfig, which returns
 * null on any failure. onPostExecute casts the result to JsonData for handleConfigResult. A
 * version mismatch opens an update dialog on the owning activity, either forced with only an
 * update button or optional with a cancel button. A null result or a missing version key shows a
 * network-error toast instead.
 */
package com.welsabex.smartengines.andriodapi.ui.base;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.welsabex.smartengines.andriodapi.json.ApiClient;
import com.welsabex.smartengines.andriodapi.json.ApiVersion;
import com.welsabex.smartengines.andriodapi.common.model.JsonData;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;

class VersionCheckTask extends AsyncTask {
  final LockAwareActivity activity;
  
  VersionCheckTask(LockAwareActivity activity) {
    this.activity = activity;
  }

  protected JsonData fetchRemoteConfig(String... arg0) {
    JsonData configInfo = null;
    try {
      // Any exception, from the network or from parsing, is printed and becomes a null result,
      // which the result step treats as a network error.
      configInfo = ApiClient.create("https://pay.example/api/endpoint", ApiVersion.VERSION_2)
          .call("getRemoteConfig", "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return configInfo;
  }

  protected void handleConfigResult(JsonData result) {
    super.onPostExecute(result);
    
    if (result != null && result.get("version_android") != null) {
      String versionInfo = (result.get("version_android") == null ? "" : result.get("version_android").toString());
      String forceInfo = (result.get("version_android_force") == null ? "" : result.get("version_android_force").toString());
      String updateInfo = (result.get("version_android_info") == null ? "" : result.get("version_android_info").toString());

      String localVersion = CheckoutHelper.getVersionName(activity);
      // Any difference prompts, not only a newer remote version: remote "1.2" against local "1.3"
      // still opens the dialog, as does an unknown local version.
      if (localVersion == null || "".equals(localVersion) || (!versionInfo.equals(localVersion))) {
        // Only the exact string "YES" forces the update; any other value, including empty, gives
        // the dialog with a cancel button.
        if ("YES".equals(forceInfo)) {
          AlertDialog.Builder build = new AlertDialog.Builder(activity);
          build.setMessage(updateInfo);
          build.setTitle("发现新版本");
          build.setPositiveButton("更新", new ForcedUpdateListener(this));
          AlertDialog alertDialog = build.create();
          alertDialog.setCancelable(false);
          // The result can arrive after the activity has begun finishing; the dialog is not shown
          // then.
          if (!activity.isFinishing()) {
            alertDialog.show();
          }
        } else {
          AlertDialog.Builder build = new AlertDialog.Builder(activity);
          build.setMessage(updateInfo);
          build.setTitle("发现新版本");
          build.setPositiveButton("更新", new UpdateListener(this));
          build.setNegativeButton("取消", new UpdateCancelListener(this));
          AlertDialog alertDialog = build.create();
          alertDialog.setCancelable(false);
          if (!activity.isFinishing()) {
            alertDialog.show();
          }
        }
      }
    } else {
      activity.showToast("网络出错啦。");
    }
  }

  @Override
 protected Object doInBackground(Object... args) {
    // The cast relies on execute receiving a String[], which checkVersion supplies as an empty
    // array; fetchRemoteConfig ignores the arguments.
    return fetchRemoteConfig((String[]) args);
  }

  @Override
 protected void onPostExecute(Object result) {
    handleConfigResult((JsonData) result);
  }
}
