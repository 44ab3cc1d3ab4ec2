/*
 * Dialog button listener that dismisses the dialog and then finishes the CaptureActivity it was
 * given.
 */
package com.welsabex.smartengines.sunzenpay.scan;

import android.content.DialogInterface;

class FinishActivityClickListener
  implements DialogInterface.OnClickListener
{
	final CaptureActivity activity;
	
	FinishActivityClickListener(CaptureActivity activity){
	  this.activity = activity;
  	}
	
	@Override
	public void onClick(DialogInterface dialog,int which){
		dialog.dismiss();
		activity.finish();
    }
}
