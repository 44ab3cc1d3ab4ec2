/*
 * Checks each pattern drawn on the lock screen against the stored one. A match sets
 * lock_screen_show_flag to "false" and closes the screen, and a miss spends one of the activity's
 * remaining attempts.
 */
package com.welsabex.smartengines.sunzenpay.lockscreen;

import android.content.Intent;

import com.welsabex.smartengines.sunzenpay.SunzenpayApplication;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;
import com.welsabex.smartengines.sunzenpay.user.LoginActivity;

class PasswordUnlockCallback implements OnCompleteListener {
	
	private final LockScreenShowActivity activity;
	
	PasswordUnlockCallback(final LockScreenShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onComplete(String mPassword) {
		
		// 判断手势密码是否正确
		String passwordInfo = CheckoutHelper.getLockScreenInfo(this.activity);
		
		if (passwordInfo.equals(mPassword)) {

			// 销毁当前activity，再次进入系统
			// show lock screen flag
			SunzenpayApplication app = (SunzenpayApplication)activity.getApplication();
			app.putValue("lock_screen_show_flag", "false"); 

			this.activity.finish();
			

		} else {
			
			activity.remainingAttempts--;
			
			// 重试次数上限5次，超过则重新登录
			if(activity.remainingAttempts == 0) {
				activity.finish();
				
				Intent intent = new Intent(activity, LoginActivity.class);
				intent.putExtra("not_check_lock", "true");
				activity.startActivity(intent);
				
			} else {
				activity.showToast("密码错误,还可以再输入" + String.valueOf(activity.remainingAttempts) + "次。");
				activity.passwordView.reset();
			}
		}
	}
}
