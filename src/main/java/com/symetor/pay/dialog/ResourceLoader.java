/*
 * Opens the image from the class loader and decodes it in one pass. The stream is closed in every
 * case, also when decoding gives null.
 */
package com.symetor.pay.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the images shipped inside the module (class path, e.g. "image/ccb_pay_keybord_number.9.png").
 * A missing or unreadable image gives null, so the view keeps no background.
 */
public final class ResourceLoader {
	
	public static Drawable loadDrawable(Context context, String path) {
		// The path is relative to the class path root, without a leading slash, as
		// ClassLoader.getResourceAsStream expects.
		InputStream in = ResourceLoader.class.getClassLoader().getResourceAsStream(path);
		if (in == null)
			return null;
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// Passing the context's resources lets the drawable scale to the screen density.
			return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.toString();
			}
		}
	}
}
