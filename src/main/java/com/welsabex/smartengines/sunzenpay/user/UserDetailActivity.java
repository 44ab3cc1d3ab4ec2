/*
 * Shows the logged-in user's customer id partly masked and offers logout, password change, a dial
 * intent, the about screen and the notification list. onCreate reads customer_id from the
 * inherited userInfo, so the screen expects a logged-in user.
 */
package com.welsabex.smartengines.sunzenpay.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welsabex.smartengines.R;
import com.welsabex.smartengines.andriodapi.ui.base.LockAwareActivity;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;
import com.welsabex.smartengines.sunzenpay.notification.NotificationActivity;

public class UserDetailActivity extends LockAwareActivity
{
	private TextView userIdView;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_detail);

		TextView title = (TextView) findViewById(R.id.title_txt_id);
		title.setText("用户信息"); //$NON-NLS-1$
		String customer_id = userInfo.get("customer_id").toString(); //$NON-NLS-1$
		// Keeps the first three characters and everything from index 7 on, hiding indices 3 to 6:
		// "12345678901" becomes "123****8901"; the id must have at least 7 characters.
		String maskedId = customer_id.substring(0, 3) + "****" + customer_id.substring(7, customer_id.length()); //$NON-NLS-1$
		userIdView = (TextView) findViewById(R.id.user_id);
		userIdView.setText(maskedId);
	}

	public void doBottombarExit(View view)
	{
		// User data is cleared through CheckoutHelper before the toast and finish.
		CheckoutHelper.clearUserData(this, userInfo);
		showToast("您已经安全退出登录。"); //$NON-NLS-1$
		finish();
	}

	public void updatePassword(View view)
	{
		Intent intent = new Intent(this, UserUpdatePasswordActivity.class);
		startActivity(intent);
	}

	public void doBottombarReturn(View view)
	{
		finish();
	}

	public void callSunzen(View view)
	{
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
		// no call permission is needed.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri
				.parse("tel:00000000000")); //$NON-NLS-1$
		startActivity(intent);
	}

	public void doAboutUs(View view)
	{
		Intent intent = new Intent(this, UserAboutUsActivity.class);
		startActivity(intent);
	}

	public void showPushMessage(View v)
	{
		Intent intent = new Intent(this, NotificationActivity.class);
		startActivity(intent);
	}
}
