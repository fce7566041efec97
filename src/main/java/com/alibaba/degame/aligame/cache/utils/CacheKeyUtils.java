package com.alibaba.degame.aligame.cache.utils;

import com.alibaba.degame.aligame.cache.core.ImageSize;

/**
 * Memory-cache keys: the uri alone, or the uri plus the target size, so one image decoded at two
 * sizes is cached twice.
 */
public final class CacheKeyUtils {

	public static String buildKey(String uri, ImageSize size) {
		if (size == null) {
			return uri;
		}
		return uri + "_" + size.getWidth() + "x" + size.getHeight();
	}
}
