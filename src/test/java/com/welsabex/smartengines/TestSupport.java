/*
 * Helpers the app's tests call from their setup and test bodies. Server data and failures are set
 * on StandInServer through its static methods, and logIn stores a real login reply where the app
 * reads it. idleUntil is the common way to wait: it alternates running the main looper with short
 * sleeps so background AsyncTask work can post its results.
 */
package com.welsabex.smartengines;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.welsabex.smartengines.andriodapi.json.ApiClient;
import com.welsabex.smartengines.andriodapi.json.ApiVersion;
import com.welsabex.smartengines.andriodapi.util.SharedPrefs;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/** Shared by the tests: the stand-in server, and waiting for the app's AsyncTasks (real HTTP). */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stand-in (once a JVM) and puts its data back to the data file. */
    public static void freshServer() throws Exception {
        StandInServer.ensureStarted();
        StandInServer.reset();
    }

    /** Logs the seed customer in on the stand-in and stores the answer as user_info, as LoginTask does. */
    public static void logIn() throws Exception {
        logIn("13800000001", "12345678");
    }

    public static void logIn(String phone, String password) throws Exception {
        // The call goes over https, and the text form of the reply object is what gets stored as
        // user_info.
        Object user = ApiClient.create("https://payments.example/pay/service/Service", ApiVersion.VERSION_2)
                .call("login", phone, password);
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "user_info", user.toString());
    }

    /** Does the action while the stand-in fails every request; gives the toast shown then. */
    public static String toastWhileServerFails(Runnable action) throws InterruptedException {
        // Earlier toasts are cleared first, or a toast left from a previous step would end the
        // wait at once.
        ShadowToast.reset();
        StandInServer.setFailing(true);
        try {
            action.run();
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            return ShadowToast.getTextOfLatestToast();
        } finally {
            // Reset in finally so that a timeout or a failing action never leaves the server
            // failing for later tests, which share it across the JVM.
            StandInServer.setFailing(false);
        }
    }

    /** Runs the main looper until the condition holds (AsyncTasks finish on their own threads). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked only after an idle pass, so onPostExecute callbacks already
            // posted by finished tasks run before it is read.
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached in 15 s");
    }
}
