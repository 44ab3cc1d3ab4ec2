/*
 * Dialog button listener that only dismisses its dialog; the click never uses the
 * LockAwareActivity it holds.
 */
package com.welsabex.smartengines.andriodapi.ui.base;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
  final LockAwareActivity owner;
  
  DismissListener(LockAwareActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
