/*
 * Thin wrappers over the app's default preferences file. A missing key reads as an empty string,
 * and writes and removals use commit, which blocks until they are saved.
 */
package com.welsabex.smartengines.andriodapi.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Strings kept in the app's shared preferences.
 */
public class SharedPrefs {

    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static void remove(Context context, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).commit();
    }
}
