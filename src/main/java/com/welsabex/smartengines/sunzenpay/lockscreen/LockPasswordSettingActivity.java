/*
 * Screen for setting the gesture lock pattern. It titles the layout and hands every completed draw
 * from the LockPasswordView to a PasswordSettingCallback built with this activity, where
 * firstPassword holds the first of the two draws.
 */
package com.welsabex.smartengines.sunzenpay.lockscreen;

import android.os.Bundle;
import android.widget.TextView;

import com.welsabex.smartengines.R;
import com.welsabex.smartengines.andriodapi.ui.base.LockAwareActivity;

/**
 * 设置手势密码: the pattern is drawn twice on the view; PasswordSettingCallback compares the two
 * draws and saves the pattern.
 */
public class LockPasswordSettingActivity extends LockAwareActivity {

	/** The first draw; empty until the pattern has been drawn once. */
	String firstPassword = "";

	LockPasswordView passwordView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lock_password_setting);
		TextView titleTxt = (TextView) findViewById(R.id.title_txt_id);
		titleTxt.setText("设置手势密码");

		passwordView = (LockPasswordView) findViewById(R.id.mLocusPassWordView);
		passwordView.setOnCompleteListener(new PasswordSettingCallback(this));
	}
}
