package com.welsabex.smartengines.sunzenpay.scan;

import android.graphics.Bitmap;

/**
 * Decoder input source that can also render its data as a bitmap.
 *
 */
public abstract class ScanBitmapSource extends com.google.zxing.LuminanceSource {
  ScanBitmapSource(int width, int height) {
	    super(width, height);
	  }
  public abstract Bitmap getBitmap();
  
}
