/*
 * Finishes the activity once five minutes pass without a call to onActivity. Each onActivity
 * removes the pending FinishActivityListener and posts it again on the main looper, restarting the
 * wait. shutdown removes it so a closed screen is not finished later.
 */
package com.welsabex.smartengines.sunzenpay.scan;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes an activity after a period of inactivity.
 */
final class InactivityTimer {

  /**
   * 5 * 60 * 1000 ms, that is five minutes.
   */
  private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final FinishActivityListener finishListener;

  InactivityTimer(Activity activity) {
    finishListener = new FinishActivityListener(activity);
    onActivity();
  }

  void onActivity() {
    handler.removeCallbacks(finishListener);
    handler.postDelayed(finishListener, INACTIVITY_DELAY_MS);
  }

  void shutdown() {
    handler.removeCallbacks(finishListener);
  }
}
