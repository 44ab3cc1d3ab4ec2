/*
 * Reopens the keyboard popup when the field already has focus and the popup was closed, for
 * example by the confirm or clear button. It repeats FocusChangeListener's bounds capture and
 * overlap check before showing the popup.
 */
package com.symetor.pay.keyboard;

import android.os.Message;
import android.view.Gravity;
import android.view.View;

final class FocusedClickListener implements View.OnClickListener {
	final KeyboardPanel panel;
	private final int limit;
	
	FocusedClickListener(KeyboardPanel panel, int limit) {
		this.panel = panel;
		this.limit = limit;
	}
	
	@Override
	public final void onClick(View v) {
		// Reacts only when the field has focus and the popup is hidden, so a tap never tries to
		// show an open popup again.
		if (v.isFocused() && !panel.popupWindow.isShowing()) {
			if (panel.anchorView != null) {
				panel.left = panel.anchorView.getLeft();
				panel.right = panel.anchorView.getRight();
				panel.top = panel.anchorView.getTop();
				panel.bottom = panel.anchorView.getBottom();
			
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				int y = location[1];
				if (limit < y + v.getHeight()) {
					// Same overlap sum as FocusChangeListener; a field bottom at 780 with a limit
					// of 640 posts 140.
					int moveSize = y + v.getHeight() - limit;
					Message m = panel.handler.obtainMessage(
							200,
							Integer.valueOf(moveSize));
					panel.handler.sendMessage(m);							
				}
			}
			panel.popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
}
