/*
 * Runs on the decode thread and turns camera frames into decode results. Each "decode" message
 * carries a frame as bytes, with the width in arg1 and the height in arg2. The frame is rotated 90
 * degrees, wrapped as a luminance source and passed to ZXing. The outcome goes back to the
 * activity's handler as decode_succeeded, with the result and a bitmap, or as decode_failed. A
 * "quit" message stops this thread's looper.
 */
package com.welsabex.smartengines.sunzenpay.scan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.welsabex.smartengines.R;
import com.welsabex.smartengines.sunzenpay.scan.camera.CameraManager;

import java.util.Hashtable;

/**
 * Class to process decoding.
 * 
 */
final class DecodeHandler extends Handler {
  private static final String TAG = DecodeHandler.class.getSimpleName();
  
  /**
   * Cleared by quit. Once it is false, every later message is dropped, including decode requests
   * still queued.
   */
  private boolean running = true;
  
  private final MultiFormatReader multiFormatReader;
  
  private final CaptureActivity activity;
  
  DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
		this.activity = activity;
  }

  @Override
  public void handleMessage(Message message) {
    if (!running) {
      return;
    }
    switch (message.what) {
      case R.id.decode:
        decode((byte[]) message.obj, message.arg1, message.arg2);
        break;
      case R.id.quit:
        running = false;
        Looper.myLooper().quit();
        break;
    }
  }

  private void decode(byte[] data, int width, int height) {
	
    long start = System.currentTimeMillis();
    Result rawResult = null;
    
	// rotate the frame by 90 degrees clockwise
	byte[] rotatedData = new byte[data.length];
    // Example: with width 4 and height 3, the pixel at x=1, y=0 (source index 1) moves to 1*3 + 3
    // - 0 - 1 = 5. That is row 1, column 2 of the new frame, which is 3 pixels wide.
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++)
        rotatedData[x * height + height - y - 1] = data[x + y * width];
    }
    // After rotation the frame is height pixels wide, so the two sizes must be swapped before the
    // source is built.
    int tmp = width; // swap the sides to match the rotated frame
    width = height;
    height = tmp;
    
	ScanBitmapSource source = CameraManager.get().buildLuminanceSource(rotatedData, width, height);
    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
    try {
      // decodeWithState reuses the hints set in the constructor instead of setting up the readers
      // again for every frame.
      rawResult = multiFormatReader.decodeWithState(bitmap);
    } catch (ReaderException re) {
    	// continue
    }finally {
      // Placed in finally so the reader's state is cleared whether decoding found a code or threw.
      multiFormatReader.reset();
    }

    if (rawResult != null) {
      long end = System.currentTimeMillis();
      Log.d(TAG, "Found barcode in " + (end - start) + " ms");
      Message message = Message.obtain(activity.getHandler(), R.id.decode_succeeded, rawResult);
      Bundle bundle = new Bundle();
      bundle.putParcelable("barcode_bitmap", source.getBitmap());
      message.setData(bundle);
        
      message.sendToTarget();
    } else {
      Message message = Message.obtain(activity.getHandler(), R.id.decode_failed);
      message.sendToTarget();
    }
  }

}
