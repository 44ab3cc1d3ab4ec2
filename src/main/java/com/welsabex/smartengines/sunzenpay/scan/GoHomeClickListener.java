/*
 * Dialog button listener that dismisses the dialog and starts MainActivity from the scan activity
 * held by the given MerchantInfoTask. It does not finish that activity.
 */
package com.welsabex.smartengines.sunzenpay.scan;

import android.content.DialogInterface;
import android.content.Intent;

import com.welsabex.smartengines.sunzenpay.home.MainActivity;

class GoHomeClickListener
  implements DialogInterface.OnClickListener
{
	final MerchantInfoTask task;
	
	GoHomeClickListener(MerchantInfoTask task){
	  this.task = task;
  	}
	
	@Override
	public void onClick(DialogInterface dialog,int which){
		dialog.dismiss();
		Intent intent = new Intent(task.activity, MainActivity.class);
		task.activity.startActivity(intent);
		
    }
}
