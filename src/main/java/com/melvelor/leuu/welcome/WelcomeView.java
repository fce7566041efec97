/*
 * Runs a three-scene intro on a SurfaceView. surfaceCreated() builds the scenes, with scene 1
 * running and scenes 2 and 3 parked one design width to the right. It then starts a render thread
 * that draws a frame about every 50 ms until running is cleared. Each button touch pushes its
 * scene out, starts the next one and rotates the ring; the third button ends the loop and closes
 * the activity.
 */
package com.melvelor.leuu.welcome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melvelor.leuu.main.MainTabActivity;
import com.melvelor.leuu.utils.Logger;

public class WelcomeView extends SurfaceView implements SurfaceHolder.Callback,
		Runnable {

	private SurfaceHolder holder;
	private WelcomeActivity activity;
	private Canvas canvas;
	private Thread gameThread;

	private Scene scene1;
	private Scene scene2;
	private Scene scene3;

	private volatile boolean running;

	private boolean finishOnly = false;

	/**
	 * context must be a WelcomeActivity, since it is cast and later finished; finishOnly decides
	 * whether MainTabActivity is launched on exit.
	 */
	public WelcomeView(Context context, boolean finishOnly) {
		super(context);
		
		activity = (WelcomeActivity) context;
		holder = getHolder();
		holder.addCallback(this);
		setFocusable(true);

		this.finishOnly = finishOnly;
	}

	public static Rect sceneBounds = new Rect(
			(int) (ScreenConfig.screenWidth * 0.2),
			(int) (ScreenConfig.designHeight * 0.3),
			(int) (ScreenConfig.screenWidth * 0.8),
			(int) (ScreenConfig.designHeight * 0.8));

	private void drawFrame() {

		// lockCanvas() returns null when the surface is not available, and the frame is then
		// skipped.
		canvas = holder.lockCanvas();
		if (canvas != null) {
			canvas.drawColor(Color.WHITE);
			// Scenes that are not running return without drawing, and later scenes paint over
			// earlier ones during a transition.
			scene1.scroll(canvas);
			scene2.scroll(canvas);
			scene3.scroll(canvas);
		}
		if (canvas != null)
			holder.unlockCanvasAndPost(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();

		// The else-if chain handles at most one button per event. Each handled button is disabled,
		// and all three share position 250,1000, so taps there step through scenes 1, 2 and 3 in
		// turn.
		if (scene1.button.hitTest(x, y)) {

			scene1.accelerate();
			scene2.start();
			ArcRingDrawer.getInstance().start();

			scene1.button.setEnabled(false);

		} else if (scene2.button.hitTest(x, y)) {
			scene2.accelerate();
			scene3.start();
			ArcRingDrawer.getInstance().start();

			scene2.button.setEnabled(false);
		} else if (scene3.button.hitTest(x, y)) {
			Logger.logDebug("sam", "begin our game here");

			// Clears the loop flag so the render thread exits after its current frame.
			running = false;
			
			if(finishOnly) {
				activity.finish();
			}
			else {
				Intent intent = new Intent();
				intent.setClass(activity, MainTabActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		}

		return super.onTouchEvent(event);
	}

	@Override
	public void run() {
		while (running) {

			long startTime = System.currentTimeMillis();

			drawFrame();

			long endTime = System.currentTimeMillis();
			long diffTime = endTime - startTime;
			// A frame that took 20 ms sleeps 30 ms; one taking 50 ms or more goes straight to the
			// next frame.
			if (diffTime < 50) {
				try {
					gameThread.sleep(50 - diffTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {

		scene1 = new Scene(1);
		scene1.resume();

		scene2 = new Scene(2);
		scene2.setScrollX(ScreenConfig.designWidth);

		scene3 = new Scene(3);
		scene3.setScrollX(ScreenConfig.designWidth);

		running = true;

		gameThread = new Thread(this);
		gameThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// The loop exits after its current iteration; wait for it before the surface goes away.
		running = false;
		try {
			gameThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
