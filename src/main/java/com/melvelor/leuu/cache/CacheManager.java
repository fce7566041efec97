package com.melvelor.leuu.cache;

import android.content.Context;

import java.io.File;

/**
 * Size and clearing of what the app caches on disk: the image caches (StorageUtils's folder)
 * and the app's cache directory.
 */
public enum CacheManager {
	instance;

	public long getCacheSize(Context context) {
		long size = 0;
		for (File dir : cacheDirs(context)) {
			size += sizeOf(dir);
		}
		return size;
	}

	public void clearCache(Context context) {
		for (File dir : cacheDirs(context)) {
			deleteContents(dir);
		}
	}

	private static File[] cacheDirs(Context context) {
		File imageDir = StorageUtils.getDiskCacheDir(context, "");
		File appCacheDir = context.getCacheDir();
		// Without external storage the image caches already live in the app's cache directory.
		return imageDir.equals(appCacheDir) ? new File[] { appCacheDir } : new File[] { imageDir, appCacheDir };
	}

	private static long sizeOf(File file) {
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}

	private static void deleteContents(File dir) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteContents(child);
				child.delete();
			}
		}
	}
}
