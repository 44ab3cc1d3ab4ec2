/*
 * Sends a password change request on a background thread and reports the result on the activity
 * that started it. doRequest takes session_id and customer_unique_id from the activity's userInfo
 * and the old and new passwords from its input fields, then calls the remote updatePassword
 * method. An exception is printed and yields null. handleResult, reached through onPostExecute,
 * hides the loading view and shows a toast or dialog chosen by the status value.
 */
package com.welsabex.smartengines.sunzenpay.user;

import android.os.AsyncTask;
import android.view.View;

import com.welsabex.smartengines.andriodapi.common.model.JsonData;
import com.welsabex.smartengines.andriodapi.json.ApiClient;
import com.welsabex.smartengines.andriodapi.json.ApiVersion;

class UpdatePasswordTask extends AsyncTask
{
    final UserUpdatePasswordActivity activity;
    private boolean requestSent = false;
    
    
    public UpdatePasswordTask(UserUpdatePasswordActivity activity)
    {
     this.activity= activity;
    }

    protected JsonData doRequest(String[] params)
    {
    	JsonData response = null;
        try
        {
          // If userInfo returns null for either key, toString() throws here and the catch below
          // turns that into a null response.
          String session_id = this.activity.userInfo.get("session_id").toString();
          String customer_unique_id =this.activity.userInfo.get("customer_unique_id").toString();
          response = ApiClient.create("https://payment.example/pay/api/Engine", ApiVersion.VERSION_2)
                    .call("updatePassword",session_id,customer_unique_id, this.activity.oldPasswordInput.getText().toString(),this.activity.newPasswordInput.getText().toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return response;
    }

    protected void handleResult(JsonData response)
    {
        super.onPostExecute(response);
        this.activity.loadingView.setVisibility(View.GONE);
        // a null response means the request failed
        if (response == null)
        {
            this.activity.showMessageDialog("网络出错啦。");
        }
        else if ("1".equals(response.get("status")))
        {
            this.activity.showToast("密码修改成功。");
            // finish() runs only on success, so after any other outcome the activity stays open
            // for another attempt.
            this.activity.finish();
        }
        else if ("-1".equals(response.get("status")))
        {
            this.activity.showToast("当前密码不正确，请重新输入当前密码。");
        }
        else
        {
            // Every status other than 1 or -1 shows the same dialog as a null response.
            this.activity.showMessageDialog("网络出错啦。");
        }
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return doRequest((String[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        handleResult((JsonData)result);
    }
    
}
