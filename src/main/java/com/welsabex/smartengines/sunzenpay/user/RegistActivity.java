/*
 * Registration screen that validates phone, passwords and email, requires the agreement checkbox,
 * then starts a RegistTask that reads the package-visible fields and hides loadingView when done.
 * The embedded WebView shows the terms page with JavaScript enabled. RegistWebViewClient keeps any
 * link clicked inside that page in the same view.
 */
package com.welsabex.smartengines.sunzenpay.user;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsabex.smartengines.R;
import com.welsabex.smartengines.andriodapi.ui.base.LockAwareActivity;
import com.welsabex.smartengines.andriodapi.util.AppUtils;

public class RegistActivity extends LockAwareActivity
{
	TextView phoneInput;
	TextView passwordInput;
	private TextView confirmPasswordInput;
	TextView mailInput;
	LinearLayout loadingView;
	private WebView webView;
	private CheckBox agreementCheckBox;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_regist);

		TextView title = (TextView) findViewById(R.id.title_txt_id);
		title.setText("注册"); //$NON-NLS-1$
		phoneInput = (TextView) findViewById(R.id.edittxt_userid);
		passwordInput = (TextView) findViewById(R.id.edittxt_password1);
		confirmPasswordInput = (TextView) findViewById(R.id.edittxt_password2);
		mailInput = (TextView) findViewById(R.id.edittxt_mail);
		loadingView = (LinearLayout) findViewById(R.id.view_loading);
		agreementCheckBox = (CheckBox) findViewById(R.id.checkbox);

		webView = (WebView) findViewById(R.id.webView1);
		// Set before loadUrl so that link clicks in the terms page are handled by
		// RegistWebViewClient from the start.
		webView.setWebViewClient(new RegistWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("http://terms.example/pact.htm"); //$NON-NLS-1$

		loadingView.setVisibility(View.GONE);
	}

	public void doBottombarOK(View view)
	{
		String phone = phoneInput.getText().toString();
		String password = passwordInput.getText().toString();
		String confirmPassword = confirmPasswordInput.getText().toString();
		String mail = mailInput.getText().toString();

		// Checks run in order and only the first problem is shown: phone exactly 11 characters,
		// both passwords at least 8 characters and identical, email non-blank and accepted by
		// AppUtils.isEmailAddress. A 7-character password such as "abcdefg" fails the length check
		// before the match is compared.
		if (phone.length() != 11)
			showMessageDialog("请输入11位手机号码。"); //$NON-NLS-1$
		else if (password.length() < 8)
			showMessageDialog("请输入8位以上的密码。"); //$NON-NLS-1$
		else if (confirmPassword.length() < 8)
			showMessageDialog("请输入8位以上的密码。"); //$NON-NLS-1$
		else if (!password.equals(confirmPassword))
			showMessageDialog("两次输入的密码不一致。"); //$NON-NLS-1$
		else if (mail.trim().length() == 0)
			showMessageDialog("请输入邮件地址。"); //$NON-NLS-1$
		else if (!AppUtils.isEmailAddress(mail))
			showMessageDialog("请输入正确的邮件地址。"); //$NON-NLS-1$
		else if (ensureNetwork())
		{
			// The agreement box is only looked at after ensureNetwork passes, so with no network
			// the user never sees the agreement prompt.
			if (!agreementCheckBox.isChecked())
			{
				showMessageDialog("注册前，请阅读并同意示例付服务协议。"); //$NON-NLS-1$
			}
			else
			{
				loadingView.setVisibility(View.VISIBLE);
				new RegistTask(this).execute();
			}
		}
	}

	public void doBottombarReturn(View view)
	{
		finish();
	}
}
