/*
 * Two helpers: starting an activity of the given class from another activity, and checking a
 * string against a simple e-mail pattern, where null gives false.
 */
package com.welsabex.smartengines.andriodapi.util;

import android.app.Activity;
import android.content.Intent;

import java.util.regex.Pattern;

public class AppUtils {

    /**
     * Needs word, dot, plus or dash characters, an @, and then at least two labels joined by dots.
     * A domain without a dot fails.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static void startActivity(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }

    public static boolean isEmailAddress(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
