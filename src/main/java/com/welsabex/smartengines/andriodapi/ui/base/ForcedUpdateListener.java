/*
 * After super opens the download page, finishing the owner's activity leaves no way back to that
 * screen.
 */
package com.welsabex.smartengines.andriodapi.ui.base;

import android.content.DialogInterface;

/** Opens the download page like UpdateListener, then closes the screen. */
class ForcedUpdateListener extends UpdateListener {

  ForcedUpdateListener(VersionCheckTask owner) {
    super(owner);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    super.onClick(dialog, which);
    owner.activity.finish();
  }
}
