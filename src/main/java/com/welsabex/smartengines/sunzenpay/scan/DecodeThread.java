package com.welsabex.smartengines.sunzenpay.scan;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.a.b.e_2;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images.
 * 
 */
final class DecodeThread extends Thread {

  private final CaptureActivity activity;
  private final Hashtable<e_2, Object> hints;
  private Handler handler;
  private final CountDownLatch handlerInitLatch;

  DecodeThread(CaptureActivity activity,Vector<com.a.b.a_2> decodeFormats, String characterSet, com.a.b.q resultPointCallback) {
	this.activity = activity;
    handlerInitLatch = new CountDownLatch(1);
    // hints
    hints = new Hashtable<e_2, Object>(3);
   
    boolean decodeFormatsIsNullOrEmpty = (decodeFormats == null)||decodeFormats.isEmpty();
    if(decodeFormatsIsNullOrEmpty){

      SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
      
      // default to the QR code formats
      decodeFormats = new Vector<com.a.b.a_2>();
      decodeFormats.addAll(BarcodeFormats.QR_CODE_FORMATS);
	}

    // Appends decoding hints
    hints.put(e_2.c, decodeFormats);
	  
	if (characterSet != null) {
	  hints.put(e_2.e, characterSet);
	}
	hints.put(e_2.h, resultPointCallback);
  }

  /**
   * 
   * @return handler
   */
  Handler getHandler() {
    try {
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
    handlerInitLatch.countDown();
    Looper.loop();
  }
}
