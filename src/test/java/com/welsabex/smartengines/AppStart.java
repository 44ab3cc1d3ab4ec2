/*
 * Boots the app the way a device launch would and prints its first screen to standard output.
 * start() asks the package manager for the launcher intent, builds whatever activity class that
 * intent names through create, start and resume, and lets the main looper run once. It then prints
 * the Application and Activity class names and walks the content view tree through print(), one
 * line per view, indented two spaces per level.
 */
package com.welsabex.smartengines;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (README): does the host's part only. Starts the stand-in server, boots the app as Android
 * would (Robolectric makes the manifest's Application class), opens the launcher activity and prints the views
 * of the screen it shows with their texts. Not a test: run by name, `mvn -q test -Dtest=AppStart`.
 */
@RunWith(AppTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        standin.StandInServer.ensureStarted();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        // The condition is already true, so this runs the main looper exactly once. Work already
        // posted to it gets done, but results from background threads still running are not waited
        // for.
        TestSupport.idleUntil(() -> true);
        System.out.println("application: " + context.getClass().getName());
        System.out.println("screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // Only ids whose top byte is 0x7f, the package byte of the app's own resources, are looked
        // up by entry name. Views with no id, or with an id outside that range, print no name.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
