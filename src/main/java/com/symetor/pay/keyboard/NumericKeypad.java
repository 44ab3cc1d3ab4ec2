/*
 * Builds a numeric keypad for an EditText and shows it through a KeyboardPanel. setup turns off
 * the system keyboard for the field, optionally masks its text and lays out twelve keys in three
 * rows of four in shuffled order. Each button carries its key value as an Integer tag and gets a
 * KeyClickListener; hide closes the panel.
 */
package com.symetor.pay.keyboard;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Random;

import com.symetor.pay.layout.LayoutSizes;
import com.symetor.pay.dialog.ResourceLoader;

public final class NumericKeypad {
	EditText inputField;
	int maxLength;
	/**
	 * Always true, since nothing in the class changes it, so the key order is randomised on every
	 * setup.
	 */
	private boolean shuffle = true;
	private Context context;
	private KeyboardPanel panel;
	
	public NumericKeypad() {
		
	}
	
	// Keys 0-9 are digits, 10 is the decimal point, 11 is delete and always stays last.
	private int[] shuffleKeys() {
		int keys[] = new int[12];
		
		for (int i = 0; i < keys.length; i++)
			keys[i] = i;
		
		if (shuffle) {
			Random random = new Random();
			// Swaps each of positions 0-10 with a random position in 0-10; for example j=0 and k=7
			// swaps the keys at 0 and 7. Index 11 is never touched, so delete already stays last
			// before the final assignment.
			for (int j = 0; j < keys.length - 1; j++) {
				int k = random.nextInt(keys.length - 1);
				int i = keys[j];
				keys[j] = keys[k];
				keys[k] = i;
			}
			
		}
		
		keys[keys.length - 1] = 11;
		return keys;
	}

	public final void hide() {
		if (panel != null)
			panel.dismiss();
	}
	
	/**
	 * hide does nothing until this has run. Each call creates a new panel and rebuilds every
	 * button.
	 */
	public final void setup(Context context, EditText editText, boolean isPassword, int length) {
		this.context = context;
		inputField = editText;
		// Input type 0 stops the system soft keyboard from opening for the field, so text is
		// entered through this keypad.
		inputField.setInputType(0);
		// Stored on the instance and not applied to the field here.
		maxLength = length;
		if (isPassword)
			inputField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		
		panel = new KeyboardPanel(context, inputField);
		
		LinearLayout buttonsLayer = new LinearLayout(context);
		buttonsLayer.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 2.0f);				
		LinearLayout buttonLayer = null;
		int[] keys = shuffleKeys();
		int len = keys.length;
		
		for(int i=0; i<len; i++){
			// A new row starts at every fourth key, so indexes 0, 4 and 8 open rows and the 12
			// keys fill three rows of four.
			if(i % 4 == 0){
				buttonLayer = new LinearLayout(context);
				buttonsLayer.addView(buttonLayer, params);
			}						
			if(buttonLayer != null){
				Button button = new Button(context);
				
				int k = keys[i];
				button.setTextSize(LayoutSizes.titleSize);
				// The key value travels in the tag because the shared KeyClickListener receives
				// only the clicked view.
				button.setTag(Integer.valueOf(k));
				if(k == 10){
					button.setText(".");
					button.setBackgroundDrawable(ResourceLoader.loadDrawable(context, "image/ccb_pay_keybord_number.9.png"));
					if (button.isSelected() || button.isPressed()){
						button.setBackgroundDrawable(ResourceLoader.loadDrawable(context, "image/ccb_pay_keybord_number_clicked.9.png"));
					}else{
						button.setBackgroundDrawable(ResourceLoader.loadDrawable(context, "image/ccb_pay_keybord_number.9.png"));
					}
				}else if(k == 11){
					// The delete key has no text, only its image.
					button.setBackgroundDrawable(ResourceLoader.loadDrawable(context, "image/ccb_pay_keybord_delete.9.png"));
					if (button.isSelected() || button.isPressed()){
						button.setBackgroundDrawable(ResourceLoader.loadDrawable(context, "image/ccb_pay_keybord_delete_clicked.9.png"));
					}else{
						button.setBackgroundDrawable(ResourceLoader.loadDrawable(context, "image/ccb_pay_keybord_delete.9.png"));
					}
				}else if(k < 10){
					button.setText(String.valueOf(k));
					button.setBackgroundDrawable(ResourceLoader.loadDrawable(context, "image/ccb_pay_keybord_number.9.png"));
					if (button.isSelected() || button.isPressed()){
						button.setBackgroundDrawable(ResourceLoader.loadDrawable(context, "image/ccb_pay_keybord_number_clicked.9.png"));									
					}else{
						button.setBackgroundDrawable(ResourceLoader.loadDrawable(context, "image/ccb_pay_keybord_number.9.png"));										
					}
				}
				
				button.setOnClickListener(new KeyClickListener(this));
				buttonLayer.addView(button, params);					
			}
		}
		// Hands the finished key grid to the panel, which places it under the clear/confirm bar.
		panel.show(buttonsLayer);
	}
}
