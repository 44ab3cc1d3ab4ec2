/*
 * Applies a KeyboardPanel's layout moves on the handler's thread. It moves the panel's anchor view
 * by the amount that arrives with message 200 and returns it to the saved bounds on message 201.
 */
package com.symetor.pay.keyboard;

import android.os.Handler;
import android.os.Message;

final class PanelHandler extends Handler {
	final KeyboardPanel panel;
	
	PanelHandler(KeyboardPanel panel) {
		this.panel = panel;
	}
	
	// 200 shifts the anchor view up by the given amount, 201 restores its layout.
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 200:
			int moveSize = (Integer) msg.obj;
			if (panel.anchorView != null){
				// The top moves up and the bottom moves down by moveSize, so the view grows
				// instead of sliding; bounds 0..1200 with a moveSize of 140 become -140..1340.
				panel.anchorView.layout(panel.left, panel.top - moveSize, panel.right, panel.bottom + moveSize);
				panel.adjusted = true;
			}
			break;
		case 201:
			if (panel.adjusted && panel.anchorView != null)
				panel.anchorView.layout(panel.left, panel.top, panel.right, panel.bottom);
			break;
		}
	}
}
