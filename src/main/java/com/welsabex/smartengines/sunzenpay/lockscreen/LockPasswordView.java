/*
 * Draws and reads a lock pattern on a 3x3 grid of points. onSizeChanged lays the points out.
 * onTouchEvent selects points as the finger passes over them and, on lift, reports the pattern
 * string. onDraw paints lines and rings from modes and selected. reset() can be called from the
 * listener to show the error look; the Timer runs a ResetViewTask on its own thread, so the
 * methods that touch modes and selected are synchronized on the view.
 */
package com.welsabex.smartengines.sunzenpay.lockscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welsabex.smartengines.sunzenpay.lockscreen.geometry.CircleHitTest;
import com.welsabex.smartengines.sunzenpay.lockscreen.geometry.GeoMath;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 手势密码视图: a 3x3 grid of Points. The finger selects each point it passes over and the points
 * are joined by lines; when the finger lifts, the OnCompleteListener gets the pattern as the
 * indexes (row * 3 + column) of the selected points in drawing order, e.g. "0124". reset() shows
 * the drawn pattern in the error look, which a ResetViewTask clears a moment later.
 */
public class LockPasswordView extends View {

	/** How long reset() keeps the error look before the ResetViewTask clears it (ms). */
	private static final long ERROR_SHOW_TIME = 1000;

	/**
	 * Point i sits at row i / 3 and column i % 3, so the digit it adds to the pattern equals its
	 * index.
	 */
	private final Point[] points = new Point[9];

	/** The mode (Point.MODE_*) of each point. */
	private final int[] modes = new int[9];

	/** Indexes of the selected points in drawing order. */
	private final List<Integer> selected = new ArrayList<Integer>();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private float radius;

	private float fingerX;

	private float fingerY;

	/**
	 * True between a touch down and its up or cancel. Only then do moves select points and the
	 * line to the finger is drawn.
	 */
	private boolean drawing = false;

	private OnCompleteListener onCompleteListener;

	private Timer timer;

	private ResetViewTask resetTask;

	public LockPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i = 0; i < points.length; i++) {
			points[i] = new Point();
			points[i].dotRow = i / 3;
			points[i].dotColumn = i % 3;
			modes[i] = Point.MODE_NORMAL;
		}
	}

	public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
		this.onCompleteListener = onCompleteListener;
	}

	/**
	 * Shows the drawn pattern in the error look; a ResetViewTask on the Timer clears it after
	 * ERROR_SHOW_TIME.
	 */
	public synchronized void reset() {
		// Only the drawn points turn to the error mode; the others stay as they are.
		for (int i : selected) {
			modes[i] = Point.MODE_ERROR;
		}
		invalidate();
		// A pending task from an earlier reset is cancelled, so only the newest one fires, a full
		// ERROR_SHOW_TIME after this call.
		if (resetTask != null) {
			resetTask.cancel();
		}
		if (timer == null) {
			// Created on the first reset as a daemon timer. onDetachedFromWindow cancels it and
			// nulls it, and a cancelled Timer takes no new tasks, so a later reset builds a fresh
			// one.
			timer = new Timer(true);
		}
		resetTask = new ResetViewTask(this);
		timer.schedule(resetTask, ERROR_SHOW_TIME);
	}

	/**
	 * All points back to normal, no pattern.
	 */
	public synchronized void clearState() {
		for (int i = 0; i < modes.length; i++) {
			modes[i] = Point.MODE_NORMAL;
		}
		selected.clear();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The grid is a square of three cells fitted to the smaller side and centred. For a
		// 1080x1500 view: cell 360, left 0, top 210, radius 90, and point 4 sits at (540, 750).
		float cell = Math.min(w, h) / 3f;
		float left = (w - cell * 3) / 2;
		float top = (h - cell * 3) / 2;
		radius = cell / 4;
		for (Point p : points) {
			p.positionX = left + cell * (p.dotColumn + 0.5f);
			p.positionY = top + cell * (p.dotRow + 0.5f);
		}
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		fingerX = event.getX();
		fingerY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch cancels a pending reset, so the error look's task does not clear the
			// pattern now being drawn.
			if (resetTask != null) {
				resetTask.cancel();
			}
			clearState();
			drawing = true;
			selectPointUnderFinger();
			break;
		case MotionEvent.ACTION_MOVE:
			if (drawing) {
				selectPointUnderFinger();
			}
			break;
		case MotionEvent.ACTION_UP:
			// The drawing check ignores an up that follows a cancel.
			if (drawing) {
				selectPointUnderFinger();
				drawing = false;
				// A lift that selected no point reports nothing. Passing over points 0, 1, 2 and
				// then 4 reports "0124".
				if (!selected.isEmpty() && onCompleteListener != null) {
					StringBuilder password = new StringBuilder();
					for (int i : selected) {
						password.append(points[i].dotRow * 3 + points[i].dotColumn);
					}
					onCompleteListener.onComplete(password.toString());
				}
			}
			break;
		// Cancel drops the pattern without reporting it.
		case MotionEvent.ACTION_CANCEL:
			drawing = false;
			clearState();
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * Only normal points can be picked, so each point enters the pattern at most once. Only the
	 * finger's current position is tested, so a move that skips over a point between two events
	 * does not pick it.
	 */
	private void selectPointUnderFinger() {
		for (int i = 0; i < points.length; i++) {
			if (modes[i] == Point.MODE_NORMAL && CircleHitTest.isInsideCircle(fingerX, fingerY,
					radius, points[i].positionX, points[i].positionY)) {
				modes[i] = Point.MODE_SELECTED;
				selected.add(i);
			}
		}
	}

	/** Grey ring when normal, blue when selected, red on error. */
	private static int color(int mode) {
		if (mode == Point.MODE_ERROR) {
			return Color.rgb(230, 50, 50);
		}
		return mode == Point.MODE_SELECTED ? Color.rgb(30, 144, 255) : Color.rgb(170, 170, 170);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		paint.setStrokeWidth(radius / 6);
		// Each line takes the mode of its end point, so after reset the lines turn to the error
		// colour with the points.
		for (int n = 1; n < selected.size(); n++) {
			Point to = points[selected.get(n)];
			drawLine(canvas, points[selected.get(n - 1)], to.positionX, to.positionY, radius, modes[selected.get(n)]);
		}
		if (drawing && !selected.isEmpty()) {
			Point last = points[selected.get(selected.size() - 1)];
			// Skipped while the finger is still inside the last ring, where the line's start at
			// the ring's edge would lie past the finger.
			if (GeoMath.distance(last.positionX, last.positionY, fingerX, fingerY) > radius) {
				drawLine(canvas, last, fingerX, fingerY, 0, Point.MODE_SELECTED);
			}
		}
		for (int i = 0; i < points.length; i++) {
			paint.setColor(color(modes[i]));
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(points[i].positionX, points[i].positionY, radius, paint);
			// Selected and error points also get a filled centre one third of the ring's radius.
			if (modes[i] != Point.MODE_NORMAL) {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(points[i].positionX, points[i].positionY, radius / 3, paint);
			}
		}
	}

	/** A line from the edge of from's circle toward (x, y), stopping endGap short of it. */
	private void drawLine(Canvas canvas, Point from, float x, float y, float endGap, int mode) {
		// GeoMath.angle's result is treated as degrees and turned to radians. The line starts
		// radius along that direction from from's centre, at the ring's edge, and ends endGap
		// short of (x, y).
		double angle = Math.toRadians(GeoMath.angle(y - from.positionY, x - from.positionX));
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		paint.setColor(color(mode));
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(from.positionX + radius * cos, from.positionY + radius * sin,
				x - endGap * cos, y - endGap * sin, paint);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the timer thread once the view leaves its window.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
