/*
 * Owns the background decode thread and the hints it decodes with. The constructor builds the
 * hints: the requested formats (only QR code when none are given), an optional character set, and
 * a callback for candidate result points. run() prepares a looper and creates a DecodeHandler on
 * this thread, then opens a latch. getHandler, called from other threads, blocks on that latch
 * until the handler exists.
 */
package com.welsabex.smartengines.sunzenpay.scan;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images.
 * 
 */
final class DecodeThread extends Thread {

  private final CaptureActivity activity;
  private final Hashtable<DecodeHintType, Object> hints;
  private Handler handler;
  private final CountDownLatch handlerInitLatch;

  DecodeThread(CaptureActivity activity,Vector<BarcodeFormat> decodeFormats, String characterSet, ResultPointCallback resultPointCallback) {
	this.activity = activity;
    handlerInitLatch = new CountDownLatch(1);
    // hints
    hints = new Hashtable<DecodeHintType, Object>(3);
   
    boolean decodeFormatsIsNullOrEmpty = (decodeFormats == null)||decodeFormats.isEmpty();
    if(decodeFormatsIsNullOrEmpty){

      // default to the QR code formats
      decodeFormats = new Vector<BarcodeFormat>();
      decodeFormats.addAll(BarcodeFormats.QR_CODE_FORMATS);
	}

    // Appends decoding hints
    hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
	  
	if (characterSet != null) {
	  hints.put(DecodeHintType.CHARACTER_SET, characterSet);
	}
	hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
  }

  /**
   * 
   * @return handler
   */
  Handler getHandler() {
    try {
      // Blocks the caller until run() has created the handler. If the wait is interrupted, it
      // returns the field as it stands, which may still be null.
      handlerInitLatch.await();
    } catch (InterruptedException ie) {
      // continue
    }
    return handler;
  }

  @Override
  public void run() {
    Looper.prepare();
    handler = new DecodeHandler(activity, hints);
    // The latch is counted down only after the handler is assigned, so a caller woken by it sees
    // the handler.
    handlerInitLatch.countDown();
    Looper.loop();
  }
}
