/*
 * Draws the scanning overlay above the camera preview, using the framing rectangle from
 * CameraManager. Outside the rectangle it paints a mask. Inside it draws either the result bitmap
 * or four corner brackets plus candidate result points. Points added from another thread through
 * addPossibleResultPoint are drawn large on the next draw, then small on the draw after that, and
 * are then dropped. While no result bitmap is set, each draw schedules another redraw of the frame
 * area 80 ms later.
 */
package com.welsabex.smartengines.sunzenpay.scan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.welsabex.smartengines.R;
import com.welsabex.smartengines.sunzenpay.scan.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the result points.
 * 
 */

public final class ViewfinderView extends View {

  private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192, 128, 64 };
  
  private final Paint paint;
  /**
   * While this is non-null, the mask uses resultColor and the bitmap takes the place of the
   * brackets and points. clearResultBitmap sets it back to null.
   */
  private Bitmap resultBitmap;
  private final int maskColor;
  private final int resultColor;
  private final int frameColor;
  private final int laserColor;
  private final int resultPointColor;
  private int scannerAlpha;
  /**
   * addPossibleResultPoint fills this list, and each draw that finds it non-empty swaps in a new
   * one. lastPossibleResultPoints then keeps the swapped-out list for one more draw.
   */
  private List<ResultPoint> possibleResultPoints;
  private List<ResultPoint> lastPossibleResultPoints;

  // This constructor is used when the class is built from an XML resource.
  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    
    // Initialize these once for performance rather than calling them every time in onDraw().
    paint = new Paint();
    Resources resources = getResources();
    maskColor = resources.getColor(R.color.viewfinder_mask);
    resultColor = resources.getColor(R.color.result_view);
    frameColor = resources.getColor(R.color.viewfinder_frame);
    laserColor = resources.getColor(R.color.viewfinder_laser);
    resultPointColor = resources.getColor(R.color.possible_result_points);
    scannerAlpha = 0;
    possibleResultPoints = new ArrayList<ResultPoint>(5);
    lastPossibleResultPoints = null;
  }

	@Override
	public void onDraw(Canvas canvas) {
		// With no framing rect, nothing is drawn and no redraw is scheduled, so the overlay stays
		// blank until something else invalidates it.
		Rect frame = CameraManager.get().getFramingRect();
		if (frame == null) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Draw the exterior (i.e. outside the framing rect)
		// darkened
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		// Four rectangles cover the areas above, left of, right of and below the frame. The +1 on
		// the bottom and right edges treats frame.bottom and frame.right as inclusive, so the
		// frame's last row and column stay unmasked.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null) {
			// If there is a result bitmap, draw it instead of the scanner Frame
			paint.setAlpha(160);
			// An alpha of 160 out of 255 draws the bitmap partly see-through over the preview.
			canvas.drawBitmap(resultBitmap, null, frame, paint);
		} else {
			// Frame
			final int cornerWidthWeight = 10;
			// Each bracket is two bars, 10 px thick and 50 px long, set in 15 px from the frame
			// edge. For example, with frame.left at 100 and frame.top at 200, the top-left
			// vertical bar spans x 115 to 125 and y 215 to 265.
			final int cornerLengthWeight = 50;
			int border_width = 15;
			paint.setColor(frameColor);
			// line[left top]-vertical
			canvas.drawRect(frame.left+ border_width, frame.top+ border_width, 
					frame.left+ border_width+ cornerWidthWeight,
					frame.top+ border_width+ cornerLengthWeight, paint);
			// line[left top]-horizontal
			canvas.drawRect(frame.left+ border_width, frame.top+ border_width, 
					frame.left+ border_width+ cornerLengthWeight, 
					frame.top+ border_width+ cornerWidthWeight,	paint);
			// line[right top]-vertical
			canvas.drawRect(frame.right-border_width-cornerWidthWeight, frame.top+ border_width, frame.right-border_width+1, frame.top+ border_width+ cornerLengthWeight, paint);
			// line[right top]-horizontal
			canvas.drawRect(frame.right-border_width-cornerLengthWeight, frame.top+ border_width, frame.right-border_width, frame.top+ border_width+ cornerWidthWeight, paint);
			// line[left bottom]-vertical
			canvas.drawRect(frame.left+ border_width, frame.bottom-border_width-cornerLengthWeight+1, frame.left+border_width+cornerWidthWeight, frame.bottom-border_width+1, paint);
			// line[left bottom]-horizontal
			canvas.drawRect(frame.left+ border_width, frame.bottom-border_width-cornerWidthWeight, frame.left+ border_width+ cornerLengthWeight, frame.bottom - border_width + 1, paint);
			// line[right bottom]-vertical
			canvas.drawRect(frame.right - border_width - cornerWidthWeight, frame.bottom- border_width- cornerLengthWeight+1, frame.right-border_width+1, frame.bottom - border_width + 1, paint);
			// line[right bottom]-horizontal
			canvas.drawRect(frame.right - border_width - cornerLengthWeight, frame.bottom- border_width- cornerWidthWeight, frame.right - border_width, frame.bottom - border_width + 1, paint);

			// Both lists are copied into locals first because the fields are reassigned below, and
			// this draw must use the lists as they were on entry.
			List<ResultPoint> currentPossible = possibleResultPoints;
			List<ResultPoint> currentLast = lastPossibleResultPoints;
			if (currentPossible.isEmpty()) {
				// An empty current list also drops the faded set, so faded points disappear one
				// draw after new points stop arriving.
				lastPossibleResultPoints = null;
			} else {
				// A new list takes over so that new points collect there while the current ones
				// are drawn; the old list becomes the faded set.
				possibleResultPoints = new ArrayList<ResultPoint>(5);
				lastPossibleResultPoints = currentPossible;
				paint.setAlpha(160);
				paint.setColor(resultPointColor);
				// This locks the same list object that addPossibleResultPoint locks, so a point
				// cannot be added to it in the middle of this loop.
				synchronized (currentPossible) {
					for (ResultPoint point : currentPossible) {
						// The coordinates are offset by the frame's top-left corner, so points are
						// treated as relative to the framing rect.
						canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
					}
				}
			}

			if (currentLast != null) {
				paint.setAlpha(80);
				paint.setColor(resultPointColor);
				synchronized (currentLast) {
					for (ResultPoint point : currentLast) {
						// Faded points use a radius of 3 instead of 6.
						canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
					}
				}
			}

			// Request another update at the animation interval, repainting
			// only the frame area.
			postInvalidateDelayed(80L, frame.left, frame.top, frame.right, frame.bottom);
		}
	}

  public void clearResultBitmap() {
    resultBitmap = null;
    // invalidate redraws the whole view. With the bitmap now null, that draw starts the
    // self-scheduling redraw loop again.
    invalidate();
  }

  public void addPossibleResultPoint(ResultPoint point) {
	// The list reference is read once and locked. If onDraw swaps in a new list in the meantime,
	// this point still goes into the list that was locked.
	List<ResultPoint> points = possibleResultPoints;
	synchronized (points) {
		points.add(point);
		int size = points.size();
		// Past 20 points, all but the newest 10 are removed. For example, at 21 points subList(0,
		// 11).clear() leaves the last 10.
		if (size > 20) {
			// trim it
			points.subList(0, size - 10).clear();
		}
	}
  }
}
