/*
 * Holds the screen size and the scale factors that map the 720x1280 design space to pixels.
 */
package com.melvelor.leuu.welcome;

public class ScreenConfig {

	public static int screenWidth;
	public static int screenHeight;

	public static int designWidth = 720;
	public static int designHeight = 1280;

	public static float scaleX;
	public static float scaleY;
}
