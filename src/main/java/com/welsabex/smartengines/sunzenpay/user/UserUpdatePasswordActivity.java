/*
 * Change-password screen that validates the current, new and confirmed passwords locally, then
 * shows the loading view and starts an UpdatePasswordTask with this activity and no arguments. The
 * old and new password fields and loadingView are package-visible, while the confirmation field
 * stays private because it is only compared here.
 */
package com.welsabex.smartengines.sunzenpay.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsabex.smartengines.R;
import com.welsabex.smartengines.andriodapi.ui.base.LockAwareActivity;

public class UserUpdatePasswordActivity extends LockAwareActivity
{
	TextView oldPasswordInput;

	TextView newPasswordInput;

	private TextView confirmPasswordInput;

	LinearLayout loadingView;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_update_password);

		TextView title = (TextView) findViewById(R.id.title_txt_id);
		title.setText("修改密码"); //$NON-NLS-1$
		oldPasswordInput = (TextView) findViewById(R.id.edittxt_oldpassword);
		newPasswordInput = (TextView) findViewById(R.id.edittxt_password1);
		confirmPasswordInput = (TextView) findViewById(R.id.edittxt_password2);
		loadingView = (LinearLayout) findViewById(R.id.view_loading);
		loadingView.setVisibility(View.GONE);
	}

	public void doBottombarOK(View view)
	{
		String oldPassword = oldPasswordInput.getText().toString();
		String newPassword = newPasswordInput.getText().toString();
		String confirmPassword = confirmPasswordInput.getText().toString();

		// The first failing rule wins: the current password must be non-blank after trimming, the
		// new password and confirmation each at least 8 characters, then equal. "abcdefgh" with
		// "abcdefgX" passes the lengths and fails only the match.
		if (oldPassword.trim().length() == 0)
			showMessageDialog("请输入当前密码。"); //$NON-NLS-1$
		else if (newPassword.length() < 8)
			showMessageDialog("请输入8位以上的新密码。"); //$NON-NLS-1$
		else if (confirmPassword.length() < 8)
			showMessageDialog("请输入8位以上的新密码。"); //$NON-NLS-1$
		else if (!newPassword.equals(confirmPassword))
			showMessageDialog("两次输入的新密码不一致。"); //$NON-NLS-1$
		else if (ensureNetwork())
		{
			loadingView.setVisibility(View.VISIBLE);
			new UpdatePasswordTask(this).execute(new String[0]);
		}
	}

	public void doBottombarReturn(View view)
	{
		finish();
	}
}
