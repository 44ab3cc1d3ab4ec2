/*
 * Runs a password reset request on a background thread and reports the outcome on the activity
 * that started it. doInBackground hands off to doRequest, which calls the remote resetPassword
 * method with the phone number currently in the activity's phoneInput field. onPostExecute passes
 * the returned JsonData to handleResult, which hides the loading view and chooses a toast or
 * dialog from the response's status value. Any exception during the call is printed and becomes a
 * null result, which handleResult treats as a failure.
 */
package com.welsabex.smartengines.sunzenpay.user;

import android.os.AsyncTask;
import android.view.View;

import com.welsabex.smartengines.andriodapi.common.model.JsonData;
import com.welsabex.smartengines.andriodapi.json.ApiClient;
import com.welsabex.smartengines.andriodapi.json.ApiVersion;

class ResetPasswordTask extends AsyncTask
{
    final UserResetPasswordActivity activity;
    private boolean requestSent = false;

    public ResetPasswordTask(UserResetPasswordActivity activity)
    {
        super();
        this.activity = activity;
    }

    protected JsonData doRequest(String[] params)
    {
        JsonData response = null;

        try
        {
            response = ApiClient.create("https://payment.example/pay/api/Engine", ApiVersion.VERSION_2).call("resetPassword", this.activity.phoneInput.getText().toString());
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
            // The mail_address value is read only on the success status and is embedded in the
            // toast before finish() closes the activity.
            String mail = response.get("mail_address").toString();
            this.activity.showToast("您的密码重置成功，重置后的密码已经发送到"+mail+"。");
            this.activity.finish();
        }
        else if ("-1".equals(response.get("status")))
        {
            // The activity stays open on -1 and -2, since only the success branch calls finish().
            this.activity.showToast("您输入的手机号码未注册，请重新输入手机号码。");
        }
        else if ("-2".equals(response.get("status")))
        {
            this.activity.showToast("注册时未输入邮件地址，不能进行密码重置。");
        }
        else
        {
            // Any status other than 1, -1 or -2 gets the same dialog as a null response.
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
