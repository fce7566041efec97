package com.alibaba.degame.aligame.cache.utils;

import android.util.Log;

public final class ExceptionLogger {

	private static final String TAG = "ImageCache";

	public static void log(Throwable e) {
		Log.w(TAG, e);
	}
}
