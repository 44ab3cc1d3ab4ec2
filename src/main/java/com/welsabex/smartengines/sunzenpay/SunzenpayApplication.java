/*
 * Keeps an app-wide string map, seeded in onCreate with lock_screen_show_flag set to true. It also
 * registers a LockScreenOffListener for screen-off broadcasts that lasts for the whole process.
 */
package com.welsabex.smartengines.sunzenpay;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.welsabex.smartengines.sunzenpay.lockscreen.LockScreenOffListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SunzenpayApplication extends Application {

    private Map<String,String> values;

    public String getValue(String key) {
        return this.values.get(key);
    }

    public String putValue(String key, String value) {
        return this.values.put(key, value);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.values = new HashMap<String,String>();
        this.values.put("lock_screen_show_flag", "true");
        // The map is wrapped only after the seed put, so later getValue and putValue calls from
        // any thread go through the synchronized view; values is null until onCreate runs.
        this.values = Collections.synchronizedMap(this.values);
        registerReceiver(new LockScreenOffListener(), new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
