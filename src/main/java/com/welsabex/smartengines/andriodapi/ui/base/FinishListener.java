/*
 * Dialog button listener that dismisses the dialog and then finishes the owning activity, so the
 * click closes the screen.
 */
package com.welsabex.smartengines.andriodapi.ui.base;

import android.content.DialogInterface;

class FinishListener implements DialogInterface.OnClickListener {
  final LockAwareActivity owner;
  
  FinishListener(LockAwareActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    owner.finish();
  }
}
