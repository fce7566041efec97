/*
 * Renders one layered, horizontally scrolling scene whose bitmaps and vertical offsets depend on a
 * mode of 1, 2 or 3. drawScene() paints the layers back to front at the shared offset scrollX,
 * steps two looping sprite lists on frame counters, and shifts two tiled strips left. scroll() is
 * the per-frame entry: it draws only while running, slides the scene in until it settles at zero,
 * and after accelerate() moves it off the left edge and stops. The static overlay is decoded when
 * the class loads, so BitmapLoader resources must be set before Scene is first used.
 */
package com.melvelor.leuu.welcome;

import android.graphics.Canvas;

import java.util.ArrayList;

public class Scene {

	public ToggleButton button;

	/**
	 * Shared by every Scene and drawn at the origin, ignoring scrollX.
	 */
	public static Sprite overlay = new Sprite(
			BitmapLoader.decodeResource(2130837900));

	private Sprite backdrop;

	private ArrayList<Sprite> frontSprites = new ArrayList<Sprite>();
	private int frontY = 200;
	private int frontTick = 0;

	private ArrayList<Sprite> backSprites = new ArrayList<Sprite>();
	private int backY = 400;
	private int backTick = 0;

	private Sprite ground;
	private int groundOffset;
	private int groundY;
	private int groundStep;
	private int groundWidth;

	private Sprite hills;
	private int hillsOffset;
	private int hillsY;
	private int hillsStep;
	private int hillsWidth;

	private Sprite foreground;

	private int mode = 1;

	private boolean running = false;
	private boolean accelerating = false;

	public int backFrame = 0;
	public int frontFrame = 0;

	private int scrollX;

	/**
	 * The defaults set here apply unless the chosen loadMode overrides them; a mode outside 1..3
	 * loads nothing, and the layers stay null.
	 */
	public Scene(int mode) {

		this.mode = mode;

		groundOffset = 0;
		groundY = 300;
		groundStep = 10;

		hillsOffset = 0;
		hillsY = 650;
		hillsStep = 10;

		scrollX = 0;

		switch (mode) {
		case 1:
			loadMode1();
			break;
		case 2:
			loadMode2();
			break;
		case 3:
			loadMode3();
			break;
		}
	}

	/**
	 * Loads the mode 1 resources, while mode keeps its default of 1.
	 */
	public Scene() {

		backdrop = new Sprite(BitmapLoader.decodeResource(2130837843));
		frontSprites.add(new Sprite(BitmapLoader.decodeResource(2130837837)));
		frontSprites.add(new Sprite(BitmapLoader.decodeResource(2130837838)));
		ground = new Sprite(BitmapLoader.decodeResource(2130837844));
		groundOffset = 0;
		groundY = 300;
		groundStep = 10;
		groundWidth = ground.getScaledWidth();
		hills = new Sprite(BitmapLoader.decodeResource(2130837840));
		hillsOffset = 0;
		hillsY = 650;
		hillsStep = 10;
		hillsWidth = hills.getScaledWidth();
		backSprites.add(new Sprite(BitmapLoader.decodeResource(2130837841)));
		backSprites.add(new Sprite(BitmapLoader.decodeResource(2130837842)));
		scrollX = 0;
		foreground = new Sprite(BitmapLoader.decodeResource(2130837839));
		button = new ToggleButton(BitmapLoader.decodeResource(2130837836),
				BitmapLoader.decodeResource(2130837835), 250, 1000);
	}

	public void loadMode1() {

		backdrop = new Sprite(BitmapLoader.decodeResource(2130837843));
		frontSprites
				.add(new Sprite(BitmapLoader.decodeResource(2130837837)));
		frontSprites
				.add(new Sprite(BitmapLoader.decodeResource(2130837838)));
		ground = new Sprite(BitmapLoader.decodeResource(2130837844));
		groundWidth = ground.getScaledWidth();
		hills = new Sprite(BitmapLoader.decodeResource(2130837840));
		hillsWidth = hills.getScaledWidth();
		backSprites
				.add(new Sprite(BitmapLoader.decodeResource(2130837841)));
		backSprites
				.add(new Sprite(BitmapLoader.decodeResource(2130837842)));
		foreground = new Sprite(BitmapLoader.decodeResource(2130837839));
		button = new ToggleButton(BitmapLoader.decodeResource(2130837836),
				BitmapLoader.decodeResource(2130837835), 250, 1000);
	}

	public void setScrollX(int x) {
		scrollX = x;
	}

	public void scroll(Canvas canvas) {

		if (!running)
			return;

		// Slides in by quarter-width steps: with designWidth 720, a scene started at 720 goes 540,
		// 360, 180, 0 and stays at 0, because 0 is not above 90.
		if (scrollX > quarterWidth / 2) {
			scrollX -= quarterWidth;
		}
		// Accelerating keeps subtracting 180: the scene still draws down to -720, the next step
		// gives -900, which is drawn once, and then running turns false so later calls return
		// early.
		if (accelerating && scrollX >= -ScreenConfig.designWidth) {
			scrollX -= quarterWidth;
			if (scrollX < -ScreenConfig.designWidth) {
				running = false;
			}
		}

		drawScene(canvas);
	}

	public void loadMode2() {

		backdrop = new Sprite(BitmapLoader.decodeResource(2130837854));
		frontSprites
				.add(new Sprite(BitmapLoader.decodeResource(2130837848)));
		frontSprites
				.add(new Sprite(BitmapLoader.decodeResource(2130837849)));
		ground = new Sprite(BitmapLoader.decodeResource(2130837851));
		groundY = 350;
		groundWidth = ground.getScaledWidth();
		hills = new Sprite(BitmapLoader.decodeResource(2130837847));
		hillsWidth = hills.getScaledWidth();
		backSprites
				.add(new Sprite(BitmapLoader.decodeResource(2130837852)));
		backSprites
				.add(new Sprite(BitmapLoader.decodeResource(2130837853)));
		backY = 360;
		foreground = new Sprite(BitmapLoader.decodeResource(2130837850));
		button = new ToggleButton(BitmapLoader.decodeResource(2130837846),
				BitmapLoader.decodeResource(2130837845), 250, 1000);
	}

	public void drawScene(Canvas canvas) {

		backdrop.draw(canvas, scrollX, 0);

		drawFrontSprites(canvas);

		// Two copies one width apart cover the strip. The remainder keeps groundOffset in
		// (-groundWidth, 0]; with width 720, -710 minus 10 wraps to 0. groundWidth must be
		// non-zero.
		ground.draw(canvas, scrollX + groundOffset, groundY);
		ground.draw(canvas, scrollX + groundOffset + groundWidth, groundY);
		groundOffset = (groundOffset - groundStep) % -groundWidth;

		// The ring is drawn between the ground and hills layers and does not use scrollX.
		ArcRingDrawer.getInstance().draw(canvas);

		hills.draw(canvas, scrollX + hillsOffset, hillsY);
		hills.draw(canvas, scrollX + hillsOffset + hillsWidth, hillsY);
		hillsOffset = (hillsOffset - hillsStep) % -hillsWidth;

		drawBackSprites(canvas);

		overlay.draw(canvas, 0, 0);

		// Drawn at fixed design coordinates, so it does not move with scrollX.
		foreground.draw(canvas, 0, 860);

		button.draw(canvas);
	}

	public void loadMode3() {

		backdrop = new Sprite(BitmapLoader.decodeResource(2130837863));
		frontSprites
				.add(new Sprite(BitmapLoader.decodeResource(2130837864)));
		frontSprites
				.add(new Sprite(BitmapLoader.decodeResource(2130837865)));
		frontSprites
				.add(new Sprite(BitmapLoader.decodeResource(2130837866)));
		frontSprites
				.add(new Sprite(BitmapLoader.decodeResource(2130837867)));
		ground = new Sprite(BitmapLoader.decodeResource(2130837868));
		groundWidth = ground.getScaledWidth();
		groundY = 420;
		hills = new Sprite(BitmapLoader.decodeResource(2130837857));
		hillsWidth = hills.getScaledWidth();
		hillsY = 665;
		backSprites
				.add(new Sprite(BitmapLoader.decodeResource(2130837859)));
		backSprites
				.add(new Sprite(BitmapLoader.decodeResource(2130837860)));
		backSprites
				.add(new Sprite(BitmapLoader.decodeResource(2130837861)));
		backSprites
				.add(new Sprite(BitmapLoader.decodeResource(2130837862)));
		backY = 410;
		foreground = new Sprite(BitmapLoader.decodeResource(2130837858));
		button = new ToggleButton(BitmapLoader.decodeResource(2130837856),
				BitmapLoader.decodeResource(2130837855), 250, 1000);
	}

	public void drawBackSprites(Canvas canvas) {

		int threshold = 4;
		switch (mode) {
		case 1:
			threshold = 2;
			break;
		case 2:
			threshold = 3;
			break;
		case 3:
			threshold = 1;
			break;
		}

		// Because the test uses <=, the frame advances every threshold+2 calls: in mode 1, every
		// fourth call, which is about 200 ms at the view's 50 ms frame period.
		if (backTick <= threshold) {
			backTick++;
		} else {
			backTick = 0;
			backFrame++;
			// The list must be non-empty; backFrame wraps to 0 after the last sprite.
			if (backFrame == backSprites.size()) {
				backFrame = 0;
			}
		}

		backSprites.get(backFrame).draw(canvas, scrollX, backY);
	}

	/**
	 * A quarter of the design width, 180 for 720, and the step scroll() moves per frame.
	 */
	private static int quarterWidth = ScreenConfig.designWidth / 4;

	public void start() {
		running = true;
	}

	public void drawFrontSprites(Canvas canvas) {

		int threshold = 15;
		switch (mode) {
		case 3:
			threshold = 4;
			break;
		}

		// Because the test uses <, the frame advances every threshold+1 calls: every 16th call
		// normally, every 5th in mode 3.
		if (frontTick < threshold) {
			frontTick++;
		} else {
			frontTick = 0;
			frontFrame++;
			if (frontFrame == frontSprites.size()) {
				frontFrame = 0;
			}
		}

		frontSprites.get(frontFrame).draw(canvas, scrollX, frontY);
	}

	public void resume() {
		running = true;
	}

	/**
	 * Only sets the flag; scroll() does the movement and stops the scene once it is past the left
	 * edge.
	 */
	public void accelerate() {
		accelerating = true;
	}
}
