package com.welsabex.smartengines.sunzenpay.lockscreen;

import java.util.TimerTask;

/**
 * Clear the view state and redraw it.
 */
class ResetViewTask extends TimerTask {

	private final LockPasswordView view;
	
	ResetViewTask(final LockPasswordView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		// run() is called on the Timer thread, so the redraw is posted with postInvalidate.
		this.view.clearState();
		this.view.postInvalidate();
	}
}
