/*
 * Key listener on the input field that lets the back key close the keyboard popup. When the popup
 * is showing, it dismisses it, posts 201 to restore the shifted layout and consumes the key.
 */
package com.symetor.pay.keyboard;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
	final KeyboardPanel panel;
	
	BackKeyListener(KeyboardPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && panel.popupWindow.isShowing()) {
			panel.popupWindow.dismiss();
			Message m = panel.handler.obtainMessage(201);
			panel.handler.sendMessage(m);
			return true;
		}

		// Any other key, or back while the popup is hidden, goes on to normal handling.
		return false;
	}
}
