package com.alibaba.degame.aligame.cache.core;

/**
 * Chosen through the option's getSampleMode and passed to BitmapDecoder.
 */
public enum SampleMode {

	/**
	 * Down sample by a power of two
	 */
	IN_SAMPLE_POWER_OF_2,

	/**
	 * Down sample by an integer factor
	 */
	IN_SAMPLE_INT,

	/**
	 * Zoom to exact width and height
	 */
	EXACTLY,

	/**
	 * Zoom to exact width and height, stretching if needed
	 */
	EXACTLY_STRETCHED;
}
