/*
 * Listener for the clear button: it closes the popup, empties the input field, puts the cursor at
 * 0 and posts 201 so the layout returns to its saved bounds.
 */
package com.symetor.pay.keyboard;

import android.os.Message;
import android.view.View;

final class ClearClickListener implements View.OnClickListener {
	final KeyboardPanel panel;
	
	ClearClickListener(KeyboardPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		panel.popupWindow.dismiss();
		panel.inputField.setText("");
		panel.inputField.setSelection(0);
		Message m = panel.handler.obtainMessage(201);
		panel.handler.sendMessage(m);
	}
}
