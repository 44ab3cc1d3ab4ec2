/*
 * Hosts a custom keyboard in a PopupWindow at the bottom of the screen. When the popup would cover
 * the edited field, it moves the activity's content view up. show builds the popup from a
 * clear/confirm bar above a key view that the caller supplies, and it attaches listeners to the
 * EditText. Those package-level listeners read and write the panel's fields directly. Layout moves
 * go through PanelHandler: 200 moves the content view up and 201 puts it back.
 */
package com.symetor.pay.keyboard;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.symetor.pay.layout.LayoutSizes;
import com.symetor.pay.constants.Strings;
import com.symetor.pay.constants.TextSizes;
import com.symetor.pay.dialog.ResourceLoader;

public final class KeyboardPanel {
	private Context context;
	/**
	 * Created during the first show call and reused afterwards. It is null before that, which is
	 * why dismiss checks it.
	 */
	PopupWindow popupWindow;
	EditText inputField;
	View anchorView;
	/**
	 * Bounds of anchorView saved by the focus and click listeners just before a shift.
	 * PanelHandler uses them both to move the view and to restore it.
	 */
	int left;
	int top;
	int right;
	int bottom;
	
	/**
	 * Set by PanelHandler once a shift is applied and never reset to false, so every later 201
	 * lays the view out at the saved bounds again.
	 */
	boolean adjusted = false;
	/**
	 * Created with the constructing thread's Looper, so the panel must be built on a thread that
	 * has one; every move and restore runs there.
	 */
	Handler handler = new PanelHandler(this);
	
	public KeyboardPanel(Context ctx, EditText editText) {
		this.context = ctx;
		this.inputField = editText;
		
		// The anchor is the window's content view, looked up only for an Activity context; otherwise
		// it stays null and the layout is never moved.
		if(ctx instanceof Activity) {
			anchorView = ((Activity) ctx).getWindow().findViewById(Window.ID_ANDROID_CONTENT);
		}
	}
	
	/**
	 * Does nothing before show has created the popup or while the popup is hidden. Otherwise it
	 * closes the popup and posts 201 to restore the layout.
	 */
	public final void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			Message m = handler.obtainMessage(201);
			handler.sendMessage(m);
		}
	}
	
	/**
	 * Only the first call creates the PopupWindow, with that call's layout as its content. Later
	 * calls register the listeners again and build new views, but the popup keeps the first
	 * layout.
	 */
	public final void show(View view) {
		LinearLayout layout = new LinearLayout(context);			
		layout.setBackgroundDrawable(ResourceLoader.loadDrawable(context, "image/ccb_pay_keybord_background.9.png"));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.TOP);
		layout.setPadding(3, 0, 3, 3);
		
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The popup takes half the display height, and the same value is the limit passed to the
		// field listeners; a 1280-pixel display gives 640.
		int h = dm.heightPixels / 2;
		
		if (popupWindow == null)
			popupWindow = new PopupWindow(layout, LayoutParams.FILL_PARENT, h);
		
		// These calls replace any key, focus and click listeners already set on the field.
		inputField.setOnKeyListener(new BackKeyListener(this));
		inputField.setOnFocusChangeListener(new FocusChangeListener(this, h));
		inputField.setOnClickListener(new FocusedClickListener(this, h));		
	
		LinearLayout buttonLayer = new LinearLayout(context);
		buttonLayer.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayer.setBackgroundDrawable(ResourceLoader.loadDrawable(context, "image/ccb_pay_keybord_okcancel_bar.9.png"));				
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);

		Button button = new Button(context);
		button.setText(Strings.clearText);
		button.setTextColor(0xaaeeeeee);
		button.setTextSize(TextSizes.keyboardButtonSize);
		button.setBackgroundDrawable(ResourceLoader.loadDrawable(context, "image/ccb_pay_keybord_okcancel.9.png"));
		if (button.isSelected() || button.isPressed()){
			button.setBackgroundDrawable(ResourceLoader.loadDrawable(context, "image/ccb_pay_keybord_okcancel_clicked.9.png"));
		}else{
			button.setBackgroundDrawable(ResourceLoader.loadDrawable(context, "image/ccb_pay_keybord_okcancel.9.png"));
		}
		button.setOnClickListener(new ClearClickListener(this));			

		Button cancelButton = new Button(context);
		cancelButton.setText(Strings.confirmText);
		cancelButton.setTextColor(0xaaeeeeee);
		cancelButton.setTextSize(TextSizes.keyboardButtonSize);
		cancelButton.setBackgroundDrawable(ResourceLoader.loadDrawable(context, "image/ccb_pay_keybord_okcancel.9.png"));
		if (cancelButton.isSelected() || cancelButton.isPressed()){
			cancelButton.setBackgroundDrawable(ResourceLoader.loadDrawable(context, "image/ccb_pay_keybord_okcancel_clicked.9.png"));
		}else{
			cancelButton.setBackgroundDrawable(ResourceLoader.loadDrawable(context, "image/ccb_pay_keybord_okcancel.9.png"));
		}
		// This button shows the confirm text; its listener closes the popup and restores the
		// layout without touching the field.
		cancelButton.setOnClickListener(new CancelClickListener(this));
		
		buttonLayer.addView(button, p);
		// An empty TextView with the same weight as the buttons, leaving a gap between them.
		TextView spacer = new TextView(context);
		buttonLayer.addView(spacer, p);
		buttonLayer.addView(cancelButton, p);
		layout.addView(buttonLayer, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
				LayoutSizes.keyboardLayoutHeight, 2.0f));				
		// The caller's key view goes below the button bar and fills the popup's width.
		layout.addView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 2.0f));
	}
}
