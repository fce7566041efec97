/*
 * Draws three adjacent colored wedges of a large circle as bands and rotates them by one wedge
 * width per start() call. The single shared instance keeps the angle between frames: start() arms
 * a rotation, each draw() advances it, and reset() restores the first angle. Geometry is read from
 * ScreenConfig at the first getInstance(), so scaling must be set before then.
 */
package com.melvelor.leuu.welcome;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class ArcRingDrawer {

	/**
	 * The center lies 590+1140 = 1730 design units down, below the 1280-unit design height, so
	 * only the top of the ring shows.
	 */
	float radius = 1140 * ScreenConfig.scaleY;
	float left = ScreenConfig.screenWidth / 2 - radius;
	float top = 590 * ScreenConfig.scaleY;
	float right = left + radius * 2;
	float bottom = top + radius * 2;

	float startAngle = 251.5f;
	float sweepAngle = 37f;

	private float progress = 0f;
	private boolean animating = false;
	/**
	 * At 9.25 degrees per frame, progress reaches 37 after four draws; startAngle has then moved
	 * from 251.5 to 214.5, and wedge 1 sits where wedge 0 was.
	 */
	private float progressStep = sweepAngle / 4;

	float strokeInset = 38 * ScreenConfig.scaleY;

	private Paint[] fillPaints = new Paint[3];
	private Paint[] innerPaints = new Paint[3];

	private int[] fillColors = { 0xFF34A41A, 0xFFDCAA40, 0xFF6B6965 };

	private int[] innerColors = { 0xFF67B21C, 0xFFF2CA74, 0xFF797772 };

	private static ArcRingDrawer instance;

	public static ArcRingDrawer getInstance() {
		if (instance == null)
			instance = new ArcRingDrawer();
		return instance;
	}

	private ArcRingDrawer() {
		for (int i = 0; i < 3; ++i) {
			fillPaints[i] = new Paint();
			fillPaints[i].setColor(fillColors[i]);
			fillPaints[i].setStyle(Paint.Style.FILL_AND_STROKE);
			fillPaints[i].setAntiAlias(true);

			innerPaints[i] = new Paint();
			innerPaints[i].setColor(innerColors[i]);
			innerPaints[i].setStyle(Paint.Style.FILL_AND_STROKE);
			innerPaints[i].setAntiAlias(true);
		}
	}

	int frame = 0;

	public void draw(Canvas canvas) {
		if (animating) {
			progress += progressStep;
			startAngle -= progressStep;
			if (progress >= sweepAngle) {
				progress = 0f;
				animating = false;
			}
		}

		canvas.drawArc(new RectF(left, top, right, bottom), startAngle,
				sweepAngle, true, fillPaints[0]);
		// The inset slice covers the outer one except for a band strokeInset wide at the rim.
		canvas.drawArc(new RectF(left + strokeInset, top + strokeInset, right
				- strokeInset, bottom - strokeInset), startAngle, sweepAngle,
				true, innerPaints[0]);

		canvas.drawArc(new RectF(left, top, right, bottom), startAngle
				+ sweepAngle, sweepAngle, true, fillPaints[1]);
		canvas.drawArc(new RectF(left + strokeInset, top + strokeInset, right
				- strokeInset, bottom - strokeInset), startAngle + sweepAngle,
				sweepAngle, true, innerPaints[1]);

		canvas.drawArc(new RectF(left, top, right, bottom), startAngle
				+ sweepAngle * 2, sweepAngle, true, fillPaints[2]);
		canvas.drawArc(new RectF(left + strokeInset, top + strokeInset, right
				- strokeInset, bottom - strokeInset), startAngle + sweepAngle
				* 2, sweepAngle, true, innerPaints[2]);
	}

	public void reset() {
		startAngle = 251.5f;
		progress = 0f;
		animating = false;
	}

	public void start() {
		animating = true;
	}
}
