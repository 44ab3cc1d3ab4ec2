/*
 * One instance serves every key of a NumericKeypad. Each tap rewrites the keypad's input field and
 * keeps the cursor at the end.
 */
package com.symetor.pay.keyboard;

import android.view.View;

/**
 * Shared by every key: the key code comes from the view's tag. Digits and "." are appended while
 * the text is shorter than maxLength; delete removes the last character.
 */
final class KeyClickListener implements View.OnClickListener {
	final NumericKeypad keypad;
	
	KeyClickListener(NumericKeypad keypad) {
		this.keypad = keypad;
	}
	
	@Override
	public final void onClick(View view) {
		// Code 10 appends ".", 11 deletes, and any other code is appended as its decimal text. A
		// key without an Integer tag throws here. For example, with maxLength 6, "12345" plus key
		// 7 gives "123457", and further digit taps are then ignored.
		int k = ((Integer) view.getTag()).intValue();
		String text = keypad.inputField.getText().toString();
		if (k == 11) {
			if (text.length() > 0)
				text = text.substring(0, text.length() - 1);
		} else if (text.length() < keypad.maxLength) {
			text = text + (k == 10 ? "." : String.valueOf(k));
		}
		keypad.inputField.setText(text);
		keypad.inputField.setSelection(text.length());
	}
}
