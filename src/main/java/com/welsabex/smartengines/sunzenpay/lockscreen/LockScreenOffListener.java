/*
 * Broadcast receiver that marks the gesture lock screen as due by storing "true" under
 * lock_screen_show_flag in the application object; the unlock and gesture setting callbacks set
 * the same key back to "false".
 */
package com.welsabex.smartengines.sunzenpay.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.welsabex.smartengines.sunzenpay.SunzenpayApplication;

public class LockScreenOffListener extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		Log.d("-------------------", "screen off");
		
		Toast.makeText(context, "LockScreenOffListener", Toast.LENGTH_SHORT);
		
		// show lock screen flag
		SunzenpayApplication app = (SunzenpayApplication) context
				.getApplicationContext();
		app.putValue("lock_screen_show_flag", "true");
	    
	}
}
