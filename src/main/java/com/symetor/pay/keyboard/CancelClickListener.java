/*
 * Listener for the keyboard's confirm button: it closes the popup and posts 201 so PanelHandler
 * puts the shifted layout back, leaving the field's text unchanged.
 */
package com.symetor.pay.keyboard;

import android.os.Message;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final KeyboardPanel panel;
	
	CancelClickListener(KeyboardPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void onClick(View view) {		
		panel.popupWindow.dismiss();
		Message m = panel.handler.obtainMessage(201);
		panel.handler.sendMessage(m);
	}
}
