/*
 * Shows or hides the keyboard popup as the input field gains or loses focus. On gaining focus it
 * saves the anchor's bounds into the panel and, when the field's bottom edge would fall below the
 * limit, posts 200 with the overlap so the layout moves up. On losing focus it posts 201 and
 * closes the popup.
 */
package com.symetor.pay.keyboard;

import android.os.Message;
import android.view.Gravity;
import android.view.View;

final class FocusChangeListener implements View.OnFocusChangeListener {
	final KeyboardPanel panel;
	/**
	 * Screen y coordinate that the field's bottom edge must not pass; KeyboardPanel passes half
	 * the display height.
	 */
	private final int limit;
	
	FocusChangeListener(KeyboardPanel panel, int limit) {
		this.panel = panel;
		this.limit = limit;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (panel.anchorView != null) {
				// The bounds are saved before any shift so that a later 201 can restore them
				// exactly.
				panel.left = panel.anchorView.getLeft();
				panel.right = panel.anchorView.getRight();
				panel.top = panel.anchorView.getTop();
				panel.bottom = panel.anchorView.getBottom();
				
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				int y = location[1];
				if (limit < y + v.getHeight()) {
					// For example, a field at y=700 with height 80 and a limit of 640 gives a
					// moveSize of 700+80-640=140.
					int moveSize = y + v.getHeight() - limit;
					Message m = panel.handler.obtainMessage(
							200,
							Integer.valueOf(moveSize));
					panel.handler.sendMessage(m);
				}
			}
			
			// Guarded so that a second focus gain never shows the popup again while it is open.
			if (!panel.popupWindow.isShowing())
				panel.popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			Message m = panel.handler.obtainMessage(
					201);
			panel.handler.sendMessage(m);							
			if (panel.popupWindow.isShowing())
				panel.popupWindow.dismiss();
		}
	}
}
