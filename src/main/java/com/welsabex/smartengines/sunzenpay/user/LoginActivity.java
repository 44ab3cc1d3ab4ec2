/*
 * Login screen that checks the phone and password fields locally, then starts a LoginTask that
 * performs the request and later updates this activity's loadingView and dialogs. The fields are
 * package-visible because LoginTask reads them during its work. Other buttons open registration or
 * password reset, or set a flag in the application before closing.
 */
package com.welsabex.smartengines.sunzenpay.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsabex.smartengines.R;
import com.welsabex.smartengines.andriodapi.ui.base.LockAwareActivity;
import com.welsabex.smartengines.andriodapi.util.AppUtils;
import com.welsabex.smartengines.sunzenpay.SunzenpayApplication;

public class LoginActivity extends LockAwareActivity
{
	TextView phoneInput;
	TextView passwordInput;
	LinearLayout loadingView;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);

		TextView title = (TextView)findViewById(R.id.title_txt_id);
		title.setText("登录"); //$NON-NLS-1$

		phoneInput = (TextView)findViewById(R.id.edittxt_userid);
		passwordInput = (TextView)findViewById(R.id.edittxt_password);
		loadingView = (LinearLayout) findViewById(R.id.view_loading);
		loadingView.setVisibility(View.GONE);
	}

	public void doBottombarPlus(View view)
	{
		AppUtils.startActivity(this, RegistActivity.class);
	}

	public void doBottombarFinish(View view)
	{
		String phone = phoneInput.getText().toString();
		String password = passwordInput.getText().toString();
		// Validation stops at the first failure: the phone must be exactly 11 characters, so 10 or
		// 12 digits both get the phone prompt, and only an empty password is rejected here.
		if (phone.length() != 11)
			showMessageDialog("请输入11位手机号码。"); //$NON-NLS-1$
		else if (password.length() == 0)
			showMessageDialog("请输入密码。"); //$NON-NLS-1$
		else if (ensureNetwork())
		{
			loadingView.setVisibility(View.VISIBLE);
			// Passes itself both as the activity whose fields and views the task uses and as the
			// Context for SharedPrefs.
			new LoginTask(this, this).execute();
		}
	}

	/**
	 * Marks lock_screen_show_flag as "true" in the application object, then closes the screen.
	 */
	public void doBottombarReturn(View view)
	{
		((SunzenpayApplication)getApplication()).putValue("lock_screen_show_flag", "true"); //$NON-NLS-1$ //$NON-NLS-2$
		finish();
	}

	public void doResetPassword(View v)
	{
		Intent intent = new Intent(this, UserResetPasswordActivity.class);
		startActivity(intent);
	}
}
