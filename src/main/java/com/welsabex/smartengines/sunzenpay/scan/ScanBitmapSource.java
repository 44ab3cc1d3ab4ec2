/*
 * DecodeHandler builds one of these per frame and, on success, attaches its bitmap to the result
 * message.
 */
package com.welsabex.smartengines.sunzenpay.scan;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * Decoder input source that can also render its data as a bitmap.
 *
 */
public abstract class ScanBitmapSource extends LuminanceSource {
  ScanBitmapSource(int width, int height) {
	    super(width, height);
	  }
  public abstract Bitmap getBitmap();
  
}
