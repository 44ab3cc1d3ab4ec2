/*
 * Finishes a given activity from any of three triggers: a dialog button click, a dialog cancel, or
 * being run as a Runnable. Both dialog callbacks call run(), so the finishing is done in one
 * place. The dialog and button index arguments are ignored.
 */
package com.welsabex.smartengines.sunzenpay.scan;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Simple listener that finishes the activity.
 * 
 */
public final class FinishActivityListener implements DialogInterface.OnClickListener,
                                             DialogInterface.OnCancelListener, Runnable {

  private final Activity activity;

  public FinishActivityListener(Activity activity) {
    this.activity = activity;
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
   */
  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    run();
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
   */
  @Override
  public void onCancel(DialogInterface dialogInterface) {
    run();
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run() {
	this.activity.finish();
  }
}
