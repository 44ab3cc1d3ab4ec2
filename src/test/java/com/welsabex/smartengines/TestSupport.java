package com.welsabex.smartengines;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;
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

    /** Runs the main looper until the condition holds (AsyncTasks finish on their own threads). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached in 15 s");
    }
}
