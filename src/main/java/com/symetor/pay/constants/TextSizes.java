/*
 * Fixed in code, so it does not change with the screen-size presets chosen at start.
 */
package com.symetor.pay.constants;

/**
 * Text sizes (sp) of the pay module's keypad.
 */
public final class TextSizes {
	public static final float keyboardButtonSize = 18;
}
