/*
 * Handles patterns drawn while setting a gesture password. The first draw is held in the
 * activity's firstPassword, and a second matching draw saves it, sets lock_screen_show_flag to
 * "false" and closes the activity.
 */
package com.welsabex.smartengines.sunzenpay.lockscreen;

import com.welsabex.smartengines.sunzenpay.SunzenpayApplication;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;

class PasswordSettingCallback implements OnCompleteListener {
	private final LockPasswordSettingActivity activity;
	
	PasswordSettingCallback(final LockPasswordSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onComplete(String mPassword) {
		// 第一次输入密码
		if ("".equals(activity.firstPassword)) {
			activity.firstPassword = mPassword;
			
			activity.showMessageDialog("请再次输入解锁图案。");
			
			activity.passwordView.reset();
		} else {
			
			// 两次输入不一致，重新输入
		     if(!activity.firstPassword.equals(mPassword)) {
		    	 activity.showMessageDialog("与上次输入不一致，请重新输入。");
		    	 
		    	activity.passwordView.reset();
		     } else {
		    	 
		    	// 保存密码信息
		    	activity.showMessageDialog("设置成功。");
		    	 
				activity.passwordView.reset();
				
				// show lock screen flag
				SunzenpayApplication app = (SunzenpayApplication)activity.getApplication();
				app.putValue("lock_screen_show_flag", "false"); 

		    	// 将密码保存
				CheckoutHelper.saveLockScreenInfo(activity, activity.firstPassword);
		    	 
		    	activity.finish();
		     }
		}
	}
}
