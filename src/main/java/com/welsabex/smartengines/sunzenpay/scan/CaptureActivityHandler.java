/*
 * A main-thread Handler that runs the scan loop together with a DecodeThread. The constructor
 * starts the decode thread and the camera preview, then asks for the first frame. A
 * decode_succeeded reply passes the Result and an optional bitmap to the activity. A decode_failed
 * reply at once asks for another frame. quitSynchronously stops the preview, tells the decode
 * thread to quit, waits for it and drops any result messages still queued.
 */
package com.welsabex.smartengines.sunzenpay.scan;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.welsabex.smartengines.R;
import com.welsabex.smartengines.sunzenpay.scan.camera.CameraManager;

import java.util.Vector;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
final class CaptureActivityHandler extends Handler {

  private final CaptureActivity activity;
  private final DecodeThread decodeThread;
  private ScanState state;

  CaptureActivityHandler(final CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
      String characterSet) {
    this.activity = activity;
    // Points the decoder thinks may belong to a code are added to the viewfinder as they are
    // found.
    decodeThread = new DecodeThread(activity, decodeFormats, characterSet, new ResultPointCallback() {
      @Override
      public void foundPossibleResultPoint(ResultPoint point) {
        activity.getViewfinderView().addPossibleResultPoint(point);
      }
    });
    decodeThread.start();
    // SUCCESS is set first because restartPreviewAndDecode only requests a frame from that state.
    state = ScanState.SUCCESS;
    // Start ourselves capturing previews and decoding.
    CameraManager.get().startPreview();
    restartPreviewAndDecode();
  }

  @Override
  public void handleMessage(Message message) {
    if (message.what == R.id.decode_succeeded) {
      state = ScanState.SUCCESS;
      Bundle bundle = message.getData();
      // With no data bundle the bitmap is null, and the activity gets the result alone.
      Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable("barcode_bitmap");
      activity.handleDecode((Result) message.obj, barcode);
    } else if (message.what == R.id.decode_failed) {
      // We're decoding as fast as possible, so when one decode fails, start another.
      state = ScanState.PREVIEW;
      CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
    }
  }

  public void quitSynchronously() {
    // Stopping the preview also makes further requestPreviewFrame calls do nothing, since they
    // only act while previewing.
    state = ScanState.DONE;
    CameraManager.get().stopPreview();
    Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
    try {
      // After the join no new result message can be posted, so the removals below leave none
      // behind. An interrupt just ends the wait.
      decodeThread.join();
    } catch (InterruptedException e) {
      // continue
    }
    // Be absolutely sure we don't send any queued up messages
    removeMessages(R.id.decode_succeeded);
    removeMessages(R.id.decode_failed);
  }

  /**
   * Acts only from SUCCESS. It moves to PREVIEW, asks for one frame delivered to the decode thread
   * as a decode message, and redraws the viewfinder.
   */
  private void restartPreviewAndDecode() {
    if (state == ScanState.SUCCESS) {
      state = ScanState.PREVIEW;
      CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
      activity.redrawViewfinder();
    }
  }
}
