/*
 * Two scaling modes for decoding, plus a mapping from an ImageView's scale type.
 */
package com.alibaba.degame.aligame.cache.core;

import android.widget.ImageView;

public enum ScaleMode {
	FIT_INSIDE, CROP; 
	
	/**
	 * A null view gives CROP; fit-style types give FIT_INSIDE, while CENTER_CROP, CENTER, MATRIX
	 * and any other type give CROP.
	 */
	public static ScaleMode scaleModeFor(ImageView imageView) {
		if (imageView == null)
			return ScaleMode.CROP;
		switch (imageView.getScaleType()) {
		case CENTER_INSIDE:
		case FIT_CENTER:
		case FIT_END:
		case FIT_START:
		case FIT_XY:
			return FIT_INSIDE;
		case CENTER_CROP:
		default:
			return CROP;
		}
	}
}
