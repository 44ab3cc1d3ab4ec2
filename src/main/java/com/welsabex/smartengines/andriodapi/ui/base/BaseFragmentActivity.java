/*
 * Base for fragment activities that loads the saved "user_info" JSON into userInfo and drives an
 * app-wide lock screen. The application-level value "lock_screen_show_flag" links the lifecycle
 * steps. onStop sets it to "true" once the process is no longer in the foreground. The next
 * onResume starts the lock screen when that flag is "true" and lock info is stored; otherwise it
 * resets the flag to "false" and reloads userInfo. Subclasses also get helpers for a network
 * check, a one-button message dialog and short toasts.
 */
package com.welsabex.smartengines.andriodapi.ui.base;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.welsabex.smartengines.andriodapi.util.SharedPrefs;
import com.welsabex.smartengines.sunzenpay.SunzenpayApplication;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;
import com.welsabex.smartengines.sunzenpay.lockscreen.LockScreenShowActivity;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

public class BaseFragmentActivity extends FragmentActivity {

  // User information
  public LinkedHashMap<String, Object> userInfo = null;
  
  /**
   * Reads this process's importance; any value other than foreground, such as visible or
   * background, counts as background. The context argument is not used.
   */
  public static boolean isAppInBackground(final Context context) {
    RunningAppProcessInfo process = new RunningAppProcessInfo();
    ActivityManager.getMyMemoryState(process);
    return process.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
  }

  /**
   * Non-cancelable, so back presses cannot close it; the single button only dismisses it and the
   * screen stays open.
   */
  protected void showMessageDialog(String message) {
    AlertDialog.Builder build = new AlertDialog.Builder(this);
    build.setMessage(message);
    build.setTitle("提示");
    build.setNegativeButton("确认", new DismissListenerFragment(this));
    AlertDialog alertDialog = build.create();
    alertDialog.setCancelable(false);
    alertDialog.show();
  }

  /**
   * Returns false after showing the dialog when no network is connected, so callers can stop
   * early; otherwise true.
   */
  public boolean ensureNetwork() {
    boolean ensure = true;
    if (!isNetworkAvailable()) {
      showMessageDialog("网络连接不可用，请确认网络连接。");
      ensure = false;
    }
    return ensure;
  }

  public void showToast(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  /**
   * With no active network getActiveNetworkInfo gives null, and the result is false; an active
   * network must also be available and connected.
   */
  public boolean isNetworkAvailable() {
    ConnectivityManager manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager.getActiveNetworkInfo();
    return (info != null && info.isAvailable() && info.isConnected());
  }

  public void showNetworkError() {
    showToast("网络出错啦。");
  }

  @Override
  public void finish() {
    super.finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Get user information
    String userDefault = SharedPrefs.getString(this, "user_info");
    // An empty stored string means no saved user and leaves userInfo null. Otherwise Gson fills a
    // LinkedHashMap in JSON key order, with JSON numbers as Double, e.g. {"id":5} gives id 5.0.
    if(!"".equals(userDefault)){
      ////////////////////////////////////////////////
      // Parse user information
      ////////////////////////////////////////////////
      Type mapType = new UserInfoTypeTokenFragment(this).getType();
      Gson gson = new Gson();
      userInfo = gson.fromJson(userDefault,mapType);
    }else{
      userInfo = null;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    SunzenpayApplication app = (SunzenpayApplication) BaseFragmentActivity.this.getApplication();
    Intent intent = getIntent();
    // The extra is read as any Serializable and compared by its string form, so both a String
    // "true" and a Boolean true skip the lock check.
    String notCheckLockFlag = (intent.getSerializableExtra("not_check_lock") == null ? "" : intent.getSerializableExtra(
        "not_check_lock").toString());
    if (!"true".equals(notCheckLockFlag) && !CheckoutHelper.getLockScreenInfo(this).equals("")) {
      // A "true" flag, set when the app left the foreground, starts the lock screen on top;
      // userInfo is not reloaded on this path.
      if ("true".equals(app.getValue("lock_screen_show_flag"))) {
        startActivity(new Intent(BaseFragmentActivity.this, LockScreenShowActivity.class));
      } else {
        // With no pending lock the flag is cleared and userInfo is reread, picking up values saved
        // by other screens since onCreate.
        app.putValue("lock_screen_show_flag", "false");
        // Get user information
        String userDefault = SharedPrefs.getString(BaseFragmentActivity.this, "user_info");
        if(!"".equals(userDefault)){
          ////////////////////////////////////////////////
          // Parse user information
          ////////////////////////////////////////////////
          Type mapType = new UserInfoTypeTokenFragment(BaseFragmentActivity.this).getType();
          Gson gson = new Gson();
          userInfo = gson.fromJson(userDefault,mapType);
        }else{
          userInfo = null;
        }
        
      }

    } else {
      // The same clear and reload happens when the intent opts out or no lock info is stored.
      app.putValue("lock_screen_show_flag", "false");
      // Get user information
      String userDefault = SharedPrefs.getString(BaseFragmentActivity.this, "user_info");
      if(!"".equals(userDefault)){
        ////////////////////////////////////////////////
        // Parse user information
        ////////////////////////////////////////////////
        Type mapType = new UserInfoTypeTokenFragment(BaseFragmentActivity.this).getType();
        Gson gson = new Gson();
        userInfo = gson.fromJson(userDefault,mapType);
      }else{
        userInfo = null;
      }
      
    }

  }

  @Override
  protected void onStop() {
    super.onStop();
    // Checked after super.onStop. When another activity of this app takes over, the process
    // usually still reports foreground and the flag is left alone. After Home or an app switch it
    // becomes "true", so the next onResume locks.
    if (isAppInBackground(this)) {
      SunzenpayApplication app = (SunzenpayApplication) BaseFragmentActivity.this.getApplication();
      app.putValue("lock_screen_show_flag", "true");
    }
  }
}
