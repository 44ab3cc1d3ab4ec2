/*
 * Base for plain activities with the same user-info loading and lock-screen flag cycle as the
 * fragment base, plus a remote version check. onStop marks the app-wide "lock_screen_show_flag" as
 * "true" once the process leaves the foreground. onResume then either starts the lock screen, or
 * clears the flag and reloads userInfo from the stored "user_info" JSON. When the resumed activity
 * is MainActivity and a network is connected, onResume also starts a VersionCheckTask. That task
 * reports back through this activity's toast and dialogs.
 */
package com.welsabex.smartengines.andriodapi.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.welsabex.smartengines.andriodapi.util.SharedPrefs;
import com.welsabex.smartengines.sunzenpay.SunzenpayApplication;
import com.welsabex.smartengines.sunzenpay.checkout.CheckoutHelper;
import com.welsabex.smartengines.sunzenpay.home.MainActivity;
import com.welsabex.smartengines.sunzenpay.lockscreen.LockScreenShowActivity;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

public class LockAwareActivity extends Activity {

  // User information
  public LinkedHashMap<String, Object> userInfo = null;
  
  /**
   * Any importance other than foreground counts as background; the context argument is not used.
   */
  public static boolean isAppInBackground(final Context context) {
    RunningAppProcessInfo process = new RunningAppProcessInfo();
    ActivityManager.getMyMemoryState(process);
    return process.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
  }

  /**
   * A new task is built on every call because an AsyncTask instance can execute only once. The
   * fetch runs off the main thread, and its result step shows dialogs on this activity.
   */
  private void checkVersion() {
    VersionCheckTask checkTask = new VersionCheckTask(this);
    checkTask.execute(new String[0]);
  }

  /**
   * Non-cancelable dialog whose single button only dismisses it, leaving the screen open.
   */
  public void showMessageDialog(String message) {
    AlertDialog.Builder build = new AlertDialog.Builder(this);
    build.setMessage(message);
    build.setTitle("提示");
    build.setNegativeButton("确认", new DismissListener(this));
    AlertDialog alertDialog = build.create();
    alertDialog.setCancelable(false);
    alertDialog.show();
  }

  public boolean ensureNetwork() {
    boolean ensure = true;
    if (!isNetworkAvailable()) {
      showMessageDialog("网络连接不可用，请确认网络连接。");
      ensure = false;
    }
    return ensure;
  }

  /**
   * Same dialog layout, but its button finishes this activity, so the message is the last thing
   * shown before the screen closes.
   */
  public void showExitDialog(String message) {
    AlertDialog.Builder build = new AlertDialog.Builder(this);
    build.setMessage(message);
    build.setTitle("提示");
    build.setNegativeButton("确认", new FinishListener(this));
    AlertDialog alertDialog = build.create();
    alertDialog.setCancelable(false);
    alertDialog.show();
  }

  /**
   * A null active network gives false; an active network must also be available and connected.
   */
  public boolean isNetworkAvailable() {
    ConnectivityManager manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager.getActiveNetworkInfo();
    return (info != null && info.isAvailable() && info.isConnected());
  }

  public void showNetworkError() {
    showToast("网络出错啦。");
  }

  public void showToast(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }
  
  @Override
  public void onBackPressed() {
    // Backing out of MainActivity sets the flag. The next resume of a lock-aware screen then
    // starts the lock screen whenever lock info is stored.
    if (this instanceof MainActivity) {
      SunzenpayApplication app = (SunzenpayApplication) LockAwareActivity.this.getApplication();
      app.putValue("lock_screen_show_flag", "true");
    }
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Get user information
    String userDefault = SharedPrefs.getString(this, "user_info");
    // An empty stored string means no saved user. Otherwise Gson fills a LinkedHashMap in JSON key
    // order, with numbers as Double, e.g. {"id":5} gives id 5.0.
    if(!"".equals(userDefault)){
      ////////////////////////////////////////////////
      // Parse user information
      ////////////////////////////////////////////////
      Type mapType = new UserInfoTypeTokenOnCreate(this).getType();
      Gson gson = new Gson();
      userInfo = gson.fromJson(userDefault,mapType);
    }else{
      userInfo = null;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    SunzenpayApplication app = (SunzenpayApplication) LockAwareActivity.this.getApplication();
    Intent intent = getIntent();
    // Read as any Serializable and compared by string form, so a String "true" or a Boolean true
    // skips the lock check.
    String notCheckLockFlag = (intent.getSerializableExtra("not_check_lock") == null ? "" : intent.getSerializableExtra(
        "not_check_lock").toString());
    if (!"true".equals(notCheckLockFlag) && !CheckoutHelper.getLockScreenInfo(this).equals("")) {
      // Returning after the app went to the background shows the lock screen and skips both the
      // version check and the userInfo reload.
      if ("true".equals(app.getValue("lock_screen_show_flag"))) {
        startActivity(new Intent(LockAwareActivity.this, LockScreenShowActivity.class));
      } else {
        // Only MainActivity checks for updates, and only with a connected network, on every such
        // resume. check_version_up_flag is set to "false" as soon as the task starts, not when it
        // finishes.
        if (this instanceof MainActivity) {
          if (isNetworkAvailable()) {
            checkVersion();
            app.putValue("check_version_up_flag", "false");
          }
        }
        
        // Clearing the flag means later resumes do not lock again until onStop or a back press
        // from MainActivity sets it.
        app.putValue("lock_screen_show_flag", "false");
        // Get user information
        String userDefault = SharedPrefs.getString(LockAwareActivity.this, "user_info");
        if(!"".equals(userDefault)){
          ////////////////////////////////////////////////
          // Parse user information
          ////////////////////////////////////////////////
          Type mapType = new UserInfoTypeTokenOnResume(LockAwareActivity.this).getType();
          Gson gson = new Gson();
          userInfo = gson.fromJson(userDefault,mapType);
          
        }else{
          userInfo = null;
        }
        
      }

    } else {
      // Same version check, flag reset and reload when the intent opts out or no lock info is
      // stored.
      if (this instanceof MainActivity) {
        if (isNetworkAvailable()) {
          checkVersion();
          app.putValue("check_version_up_flag", "false");
        }
      }
      
      app.putValue("lock_screen_show_flag", "false");
      // Get user information
      String userDefault = SharedPrefs.getString(LockAwareActivity.this, "user_info");
      if(!"".equals(userDefault)){
        ////////////////////////////////////////////////
        // Parse user information
        ////////////////////////////////////////////////
        Type mapType = new UserInfoTypeTokenOnResume(LockAwareActivity.this).getType();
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
    // After Home or an app switch the process leaves the foreground and the flag becomes "true".
    // Moving between this app's own screens usually keeps it foreground.
    if (isAppInBackground(this)) {
      SunzenpayApplication app = (SunzenpayApplication) LockAwareActivity.this.getApplication();
      app.putValue("lock_screen_show_flag", "true");
    }
  }
}
