/*
 * Runs the scan screen. It opens the camera once the preview surface exists, hands decoding to a
 * CaptureActivityHandler, and acts on the decoded text. The camera is opened from onResume when
 * the surface survived a pause, or otherwise from surfaceCreated, and hasSurface records which
 * case applies. onPause stops the handler and closes the camera, so each resume opens both again.
 * Text containing "qrpay" starts a merchant lookup, or the login screen if no user is signed in.
 * Text containing "pid" opens the product page, and anything else shows a dialog that closes this
 * screen.
 */
package com.welsabex.smartengines.sunzenpay.scan;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.welsabex.smartengines.R;
import com.welsabex.smartengines.andriodapi.ui.base.LockAwareActivity;
import com.welsabex.smartengines.sunzenpay.product.ProductActivity;
import com.welsabex.smartengines.sunzenpay.scan.camera.CameraManager;
import com.welsabex.smartengines.sunzenpay.user.LoginActivity;

import java.io.IOException;
import java.util.Vector;

/**
 * This activity opens the camera and does the actual scanning on a background thread. It draws a
 * viewfinder to help the user place the barcode correctly.
 */
public class CaptureActivity extends LockAwareActivity implements SurfaceHolder.Callback {

  /**
   * Created on the first successful camera open and cleared in onPause. DecodeHandler posts its
   * results to it through getHandler.
   */
  private CaptureActivityHandler handler;
  private ViewfinderView viewfinderView;

  /**
   * True from surfaceCreated until surfaceDestroyed; onResume uses it to decide whether it can
   * open the camera right away.
   */
  private boolean hasSurface;

  /**
   * Both are reset to null on every resume, so the handler is always built here with no format
   * list and no character set.
   */
  private Vector<BarcodeFormat> decodeFormats;
  private String characterSet;
  private InactivityTimer inactivityTimer;

  public ViewfinderView getViewfinderView() {
    return viewfinderView;
  }
  
  public Handler getHandler(){
	  return handler;
  }

  public void doBottombarReturn(View view){
	  finish();
  }
  /**
   * OnCreate set up view and initialize.
   */
  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.scan_qr_code);
    // Must run before anything calls CameraManager.get(). The viewfinder's onDraw and initCamera
    // both depend on it.
    CameraManager.init(getApplication());
    initViewfinder();
        
    hasSurface = false;
    inactivityTimer = new InactivityTimer(this);
    
  }

  @Override
  protected void onResume() {
    
	super.onResume();
    
	// The activity was paused but not stopped, so the surface still exists. Therefore
    // surfaceCreated() won't be called, so init the camera here.
    SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
    SurfaceHolder holder = surfaceView.getHolder();
    if (hasSurface) {
      initCamera(holder);
    } else {
      // Install the callback and wait for surfaceCreated() to init the camera.
      holder.addCallback(this);
      holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    decodeFormats = null;
    characterSet = null;
  }
  
  @Override
  public void onDestroy() {
	  inactivityTimer.shutdown();
	  super.onDestroy();
  }
  
  @Override
  protected void onPause() {
    
	super.onPause();
    
	if (handler != null) {
      // The handler is stopped before the camera driver is closed. Setting it to null lets
      // initCamera build a new one on the next resume.
      handler.quitSynchronously();
      handler = null;
    }
    CameraManager.get().closeDriver();
  }

  public void handleDecode(Result rawResult, Bitmap barcode) {
    
	inactivityTimer.onActivity();
    String result_string = rawResult.getText();
    
	// ensureNetwork and userInfo come from LockAwareActivity. When ensureNetwork returns false,
	// the decoded text is ignored.
	if(ensureNetwork()){
		
	  // These are substring checks made in order. For example, text that contains both "qrpay" and
	  // "pid" is treated as a merchant code.
	  if(result_string.indexOf("qrpay") >= 0){
	    if( userInfo == null ){
	    	Intent loginIntent = new Intent(this, LoginActivity.class);
		    startActivity(loginIntent);
	    }else{
	    	// The activity is passed twice: once as the CaptureActivity the task reports back to,
	    	// and once as its Context.
	    	new MerchantInfoTask(this, this).execute(result_string);
	    }
      }else if(result_string.indexOf("pid") >= 0){
    	Intent intent = new Intent(this, ProductActivity.class);
        intent.putExtra("barcodevalue", result_string);
        startActivity(intent);
      }else{
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("非示例付二维码。");
		builder.setTitle("提示");
  		builder.setNegativeButton("确认", new FinishActivityClickListener(this));
  		AlertDialog alertDialog=builder.create(); 
        // The dialog cannot be cancelled, so its only button, which finishes this activity, is the
        // only way out.
        alertDialog.setCancelable(false);
  		alertDialog.show(); 
      }
	}
  }

  private void initCamera(SurfaceHolder surfaceHolder) {

    try {
    	CameraManager.get().openDriver(surfaceHolder);
    } catch (IOException ioe) {
      // If the camera fails to open, the method returns quietly and leaves handler null, so no
      // decoding starts.
      return;
    } catch (RuntimeException e) {
      return;
    }
    
    // The null check keeps a single handler across repeated surfaceCreated and onResume calls
    // until onPause clears it.
    if (handler == null) {
      handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
    }

  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    if (!hasSurface) {
      hasSurface = true;
      initCamera(holder);
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Only the flag is cleared here; the camera itself is released in onPause.
    hasSurface = false;

  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

  }

  private void initViewfinder() {
	  viewfinderView = (ViewfinderView)findViewById(R.id.viewfinder_view);
  }  

  /**
   * Clears the result bitmap shown in the viewfinder.
   */
  public void redrawViewfinder() {
    viewfinderView.clearResultBitmap();
  }
 
}
