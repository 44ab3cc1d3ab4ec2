/*
 * Builds one row of the account list: a horizontal LinearLayout holding a single full-width black
 * TextView, which bind fills from the row's map.
 */
package com.symetor.pay.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import com.symetor.pay.layout.LayoutSizes;

final class AccountItemView extends LinearLayout {
	protected TextView label;
	
	public AccountItemView(Context context) {
		super(context);
		this.setOrientation(HORIZONTAL);
		label = new TextView(this.getContext());
		label.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		label.setTextSize(16);
		label.setTextColor(Color.BLACK);
		label.setPadding(LayoutSizes.toastHeight, LayoutSizes.toastBorder, LayoutSizes.toastRadius, LayoutSizes.toastShadow);
		addView(label);
	}
	
	public final void bind(Map map) {
		// Expects the "account" value to be a CharSequence. Any other type throws
		// ClassCastException, and a missing key passes null.
		label.setText((CharSequence) map.get("account"));
	}
}
