/*
 * Chooses a cache directory. When external storage is mounted, it uses a folder named after the
 * app label under the storage root. If storage is not mounted, or that folder cannot be created,
 * it falls back to the app's internal cache directory.
 */
package com.melvelor.leuu.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class StorageUtils {

	public static File getDiskCacheDir(Context context, String path) {
		File appCacheDir = null;
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			StringBuffer sb = new StringBuffer();
			sb.append(Environment.getExternalStorageDirectory()).append("/")
					.append(context.getApplicationContext()
							.getPackageManager()
							.getApplicationLabel(context.getApplicationInfo()))
					.append("/");
			appCacheDir = new File(sb.toString(), path);
		}
		if (appCacheDir == null || (!appCacheDir.exists() && !appCacheDir.mkdirs())) {
			appCacheDir = context.getCacheDir();
		}

		return appCacheDir;

	}

}
