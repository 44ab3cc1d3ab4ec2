/*
 * Dialog button handler that dismisses the dialog and then opens the download address from the
 * app's string resources in whichever app handles ACTION_VIEW for it.
 */
package com.welsabex.smartengines.andriodapi.ui.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.welsabex.smartengines.R;

class UpdateListener implements DialogInterface.OnClickListener {
  final VersionCheckTask owner;
  
  UpdateListener(VersionCheckTask owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(owner.activity.getString(R.string.download_url))));
  }
}
