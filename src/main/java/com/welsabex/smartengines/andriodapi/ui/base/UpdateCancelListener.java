/*
 * Cancel button listener for the optional update dialog; it only dismisses and never uses the task
 * reference.
 */
package com.welsabex.smartengines.andriodapi.ui.base;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
  final VersionCheckTask owner;
  
  UpdateCancelListener(VersionCheckTask owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
