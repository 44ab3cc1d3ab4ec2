/*
 * Holds the one camera for the whole process. init creates the instance once, and get returns it,
 * which is null before init. openDriver opens the camera, binds its preview to the surface and
 * records the screen and preview sizes; the framing-rect methods need those sizes, so it must run
 * first. previewing tracks start and stop. requestPreviewFrame arms a one-shot callback that posts
 * the next frame to a handler. buildLuminanceSource maps the on-screen framing rect into frame
 * coordinates and crops the frame with it.
 */
package com.welsabex.smartengines.sunzenpay.scan.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.welsabex.smartengines.sunzenpay.scan.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * This object wraps the Camera service object and expects to be the only one talking to it. The
 * preview is shown in portrait: the decoder turns each frame by 90 degrees.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    private static final int MIN_FRAME_WIDTH = 240;
    private static final int MIN_FRAME_HEIGHT = 240;
    private static final int MAX_FRAME_WIDTH = 480;
    private static final int MAX_FRAME_HEIGHT = 360;

    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private Point screenResolution;
    private Point cameraResolution;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean previewing;
    private final FramePreviewCallback previewCallback = new FramePreviewCallback();

    /**
     * Initializes this static object with the Context of the calling Activity.
     */
    public static void init(Context context) {
        // Later calls keep the first Context.
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the camera driver and shows the preview on the given surface.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                // Camera.open() returns null when the device has no back-facing camera.
                throw new IOException();
            }
            camera.setPreviewDisplay(holder);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
            // The preview size is read as the camera already has it; nothing here sets one.
            Camera.Size size = camera.getParameters().getPreviewSize();
            cameraResolution = new Point(size.width, size.height);
            // This turns only the displayed preview; frame bytes still arrive in the camera's own
            // orientation.
            camera.setDisplayOrientation(90);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Release ends any preview, so the flag is reset with it.
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            // Dropping the handler means a frame requested before the stop is not delivered.
            previewCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * A single preview frame will be returned to the handler supplied. The data will arrive as byte[]
     * in the message.obj field, with width and height encoded as message.arg1 and message.arg2.
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            // Each request yields at most one frame, so the decoder must ask again for every
            // attempt.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * The target rectangle on the screen the user should hold the barcode in.
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            // Without an open camera there is no screen size yet, so null is returned and nothing
            // is cached.
            if (camera == null) {
                return null;
            }
            // Three quarters of each screen side, clamped to 240..480 wide and 240..360 high, then
            // centred. On a 1080x1920 screen: 480x360 at (300, 780, 780, 1140).
            int width = Math.max(MIN_FRAME_WIDTH, Math.min(MAX_FRAME_WIDTH, screenResolution.x * 3 / 4));
            int height = Math.max(MIN_FRAME_HEIGHT, Math.min(MAX_FRAME_HEIGHT, screenResolution.y * 3 / 4));
            int leftOffset = (screenResolution.x - width) / 2;
            int topOffset = (screenResolution.y - height) / 2;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
        }
        return framingRect;
    }

    /**
     * The framing rect in the coordinates of the turned preview frame (its width is the camera's height).
     */
    private Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect rect = new Rect(getFramingRect());
            // Screen x is scaled by the camera's height and screen y by its width, as for a frame
            // turned by 90 degrees. With a 1280x720 preview, the rect above becomes (200, 520,
            // 520, 760).
            rect.left = rect.left * cameraResolution.y / screenResolution.x;
            rect.right = rect.right * cameraResolution.y / screenResolution.x;
            rect.top = rect.top * cameraResolution.x / screenResolution.y;
            rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /**
     * A source over the framing rect of the (turned) preview frame.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        // Width and height are cut to what remains of the frame past left and top, so the crop
        // stays within the right and bottom edges.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                Math.min(rect.width(), width - rect.left), Math.min(rect.height(), height - rect.top));
    }

    private static final class FramePreviewCallback implements Camera.PreviewCallback {
        private Handler handler;
        private int message;

        void setHandler(Handler handler, int message) {
            this.handler = handler;
            this.message = message;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // The size is read on every frame and sent as arg1 and arg2, with the bytes in obj.
            Camera.Size size = camera.getParameters().getPreviewSize();
            if (handler != null) {
                Message.obtain(handler, message, size.width, size.height, data).sendToTarget();
                // Clearing the handler limits this to one message per request; requestPreviewFrame
                // sets it again.
                handler = null;
            }
        }
    }
}
