/*
 * Small shared helpers: dp-to-pixel conversion, toasts that can be posted from any thread, a
 * network check, and guarded string reads and writes to SharedPreferences.
 */
package com.melvelor.leuu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.melvelor.leuu.AligameApplication;

import java.util.List;

public class Tools {
	public static int dp2px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel for positive values; 3 dp at
		// density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
		return (int) (dp * scale + 0.5f);
	}

	public static void showToast(Context context, String content) {
		if (context != null) {
			Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showToastAsync(final String content) {
		// Posting to the main handler lets background threads show a toast; the application
		// context is used because the caller passes none.
		AligameApplication.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				showToast(AligameApplication.getApplication(), content);
			}
		});
	}

	public static class SpanInfo {
		public int start;
		public int end;
		public String content;
		public int colorId;
	}

	public static boolean isNetworkConnected(Context context) {
		final ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		}

		final NetworkInfo network = connectivityManager.getActiveNetworkInfo();

		// False when there is no connectivity service, no active network, or the active network is
		// not connected.
		return network == null ? false : network.isConnected();
	}

	public static String getPrefString(Context context, String prefFile,
			String name) {
		String ret = null;
		if (context != null && !TextUtils.isEmpty(prefFile)
				&& !TextUtils.isEmpty(name)) {
			SharedPreferences shared = context.getSharedPreferences(prefFile,
					Context.MODE_PRIVATE);
			if (shared != null) {
				String temp = shared.getString(name, null);
				// A stored empty string is returned as null, the same as a missing key or invalid
				// arguments.
				if (!TextUtils.isEmpty(temp)) {
					ret = temp;
				}
			}
		}
		return ret;
	}

	public static void putPrefString(Context context, String prefFile,
			String name, String content) {
		// A null context or empty file or key name makes this a silent no-op; content itself may
		// be null or empty.
		if (context != null && !TextUtils.isEmpty(prefFile)
				&& !TextUtils.isEmpty(name)) {
			SharedPreferences shared = context.getSharedPreferences(prefFile,
					Context.MODE_PRIVATE);
			if (shared != null) {
				SharedPreferences.Editor editor = shared.edit();
				editor.putString(name, content);
				editor.commit();
			}
		}
	}
	
	public static boolean isEmpty(List<?> list) {
		// Treats a null list the same as a list with no elements.
		return list == null || list.size() == 0;
	}
}
