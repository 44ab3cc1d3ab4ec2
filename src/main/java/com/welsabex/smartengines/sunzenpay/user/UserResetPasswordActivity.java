/*
 * Password reset screen that asks for a phone number. If the number is not blank and a network is
 * available, it shows the loading view and starts a ResetPasswordTask, given this activity and an
 * empty argument array.
 */
package com.welsabex.smartengines.sunzenpay.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsabex.smartengines.R;
import com.welsabex.smartengines.andriodapi.ui.base.LockAwareActivity;

public class UserResetPasswordActivity extends LockAwareActivity
{
	TextView phoneInput;
	LinearLayout loadingView;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_reset_password);

		TextView title = (TextView) findViewById(R.id.title_txt_id);
		title.setText("重置密码"); //$NON-NLS-1$

		phoneInput = (TextView) findViewById(R.id.edittxt_userid);
		loadingView = (LinearLayout) findViewById(R.id.view_loading);

		loadingView.setVisibility(View.GONE);
	}

	public void doBottombarOK(View v)
	{
		String phone = phoneInput.getText().toString();

		// Only blankness is checked here, unlike the login screen's exact 11-character rule: "  "
		// is refused but "123" passes.
		if (phone.trim().length() == 0)
			showMessageDialog("请输入手机号码。"); //$NON-NLS-1$
		else if (ensureNetwork())
		{
			loadingView.setVisibility(View.VISIBLE);
			new ResetPasswordTask(this).execute(new String[0]);
		}
	}

	public void doBottombarReturn(View view)
	{
		finish();
	}
}
