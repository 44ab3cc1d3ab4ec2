/*
 * Gesture lock screen. It loads the saved user record from preferences, shows its customer_id
 * partly masked, and hands each drawn pattern to PasswordUnlockCallback. That callback checks the
 * pattern, counts failures against remainingAttempts and decides whether to close the screen or
 * send the user to login. A forgotten-pattern dialog offers the same route to login through
 * ReLoginClickListener.
 */
package com.welsabex.smartengines.sunzenpay.lockscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welsabex.smartengines.R;
import com.welsabex.smartengines.andriodapi.util.SharedPrefs;

import java.util.LinkedHashMap;

public class LockScreenShowActivity extends Activity {
	
	LockPasswordView passwordView;
	
	private Toast toast;
	
	public LinkedHashMap<String, Object> userInfo = null;
	
	/**
	 * Wrong patterns left. PasswordUnlockCallback decrements it and sends the user to login when
	 * it reaches 0, so five wrong draws in a row end the session here.
	 */
	int remainingAttempts = 5;
	
	/**
	 * Reuses one Toast, so a new message replaces the text already on screen instead of queuing
	 * behind it.
	 */
	final void showToast(CharSequence content) {  
		if(toast == null) {  
		  toast = Toast.makeText(LockScreenShowActivity.this, content, Toast.LENGTH_SHORT);  
		}else {  
		  toast.setText(content);  
		}  
		toast.show();  
    }
	
	public void doLogin(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setMessage("忘记手势密码，需要重新登录。");
		builder.setTitle("提示");
		builder.setNegativeButton("重新登录",  new ReLoginClickListener(this));
		builder.setPositiveButton("取消",  new DismissClickListener(this));

		AlertDialog dialog = builder.create();
        // Not cancelable, so only the two buttons close the dialog.
        dialog.setCancelable(false);
		dialog.show();
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 设置程序内容的显示为手势密码
		super.setContentView(R.layout.lock_screen_show);
		

		String user_info = SharedPrefs.getString(this, "user_info");
		if(!"".equals(user_info)) {
			
			userInfo = (LinkedHashMap<String, Object>) new Gson()
					.fromJson(user_info, new UserInfoTypeToken(LockScreenShowActivity.this).getType());
		}
		
	    // 页面显示部分隐藏的用户ID
		if(userInfo != null) {
			String mobileNo = userInfo.get("customer_id").toString();
			// Keeps the first three characters and everything from index 7 on, so 13812345678
			// becomes 138****5678; a value shorter than 7 characters throws.
			String mobileNoString = mobileNo.substring(0, 3) + "****" + mobileNo.substring(7, mobileNo.length());
			TextView userId = (TextView) this.findViewById(R.id.user_id);
			userId.setText(mobileNoString); 
		}
		
		
		
		// 设置手势解锁显示到哪个布局里面
		passwordView = (LockPasswordView) findViewById(R.id.mLocusPassWordView);
		passwordView.setOnCompleteListener(new PasswordUnlockCallback(this));
		
	}
	
    @Override
    protected void onStart() 
    {  
        super.onStart();  
    } 
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	
}
