/*
 * Dialog button listener that only dismisses its dialog; the click never uses the
 * BaseFragmentActivity it holds.
 */
package com.welsabex.smartengines.andriodapi.ui.base;

import android.content.DialogInterface;

class DismissListenerFragment implements DialogInterface.OnClickListener {
  final BaseFragmentActivity owner;
  
  DismissListenerFragment(BaseFragmentActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
