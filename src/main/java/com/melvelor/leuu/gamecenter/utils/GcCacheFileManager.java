package com.melvelor.leuu.gamecenter.utils;

import android.content.Context;

import com.melvelor.leuu.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Download cache of the game center: one directory under the app's cache dir holding
 * "<package>_<version>.apk" files and their ".gctmp" parts.
 */
public class GcCacheFileManager {
	private static GcCacheFileManager defaultManager = null;

	private final File cacheDir;

	private GcCacheFileManager(Context context) {
		cacheDir = new File(context.getCacheDir(), "gc_download");
		cacheDir.mkdirs();
	}

	public static synchronized GcCacheFileManager getDefualtCacheManager(Context context) {
		if (defaultManager == null) {
			defaultManager = new GcCacheFileManager(context.getApplicationContext());
		}
		return defaultManager;
	}

	public static String makeDownloadFileName(String packageName, String version) {
		return packageName + "_" + version + ".apk";
	}

	/**
	 * @return the full path of the cached file, or null when it is not there
	 */
	public static String checkAndGetFileExistedPath(String fileName) {
		File file = new File(defaultManager.cacheDir, fileName);
		return file.isFile() ? file.getAbsolutePath() : null;
	}

	public static void chmod(String mode, String path) {
		try {
			Runtime.getRuntime().exec(new String[] { "chmod", mode, path }).waitFor();
		} catch (Exception e) {
			Logger.info(e.toString());
		}
	}

	public static void deleteFilesBeforeOneDay() {
		long oneDayAgo = System.currentTimeMillis() - 24 * 60 * 60 * 1000L;
		for (File file : defaultManager.listFiles()) {
			if (file.lastModified() < oneDayAgo) {
				file.delete();
			}
		}
	}

	public static void clearCache() {
		for (File file : defaultManager.listFiles()) {
			file.delete();
		}
	}

	private File[] listFiles() {
		File[] files = cacheDir.listFiles();
		return files != null ? files : new File[0];
	}

	/**
	 * @return a stream to a new temp file, or null when it can't be made or size bytes don't fit
	 */
	public OutputStream openTmpFileOutStream(String fileName, long size) {
		cacheDir.mkdirs();
		if (cacheDir.getUsableSpace() < size) {
			return null;
		}
		try {
			return new FileOutputStream(new File(cacheDir, fileName));
		} catch (IOException e) {
			Logger.info(e.toString());
			return null;
		}
	}

	public boolean renameFile(String from, String to) {
		File target = new File(cacheDir, to);
		target.delete();
		return new File(cacheDir, from).renameTo(target);
	}

	public void deleteFile(String fileName) {
		new File(cacheDir, fileName).delete();
	}

	public String getCachePath() {
		return cacheDir.getAbsolutePath() + "/";
	}
}
