/*
 * Wraps Android system services for small UI and storage tasks: network state, the soft keyboard,
 * the clipboard, one private preferences file and short toasts. Most helpers return quietly on
 * null or empty input instead of throwing, and the clipboard helper picks the platform API by SDK
 * level.
 */
package com.melvelor.leuu.gamecenter.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.melvelor.leuu.utils.Logger;

public class GcTools {

	/**
	 * 判断是否存在网络
	 * 
	 * @param context
	 *            上下文
	 * @return isConnectivity {true:网络可用;false:网络不可用}
	 */
	public static boolean hasConnectivity(Context context) {
		// False when the service is missing, no network is active, or the active one is not
		// connected.
		boolean isConnectivity = false;
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr != null) {
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null) {
				isConnectivity = networkInfo.isConnected();
			}
		}
		return isConnectivity;
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param focusedView
	 *            输入框View实例
	 */
	public static void hideSoftKeyboard(View focusedView) {
		if (focusedView != null) {
			InputMethodManager imm = (InputMethodManager) focusedView
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);

			// HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
			imm.hideSoftInputFromWindow(focusedView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 保存字符串到剪贴板
	 * 
	 * @param context
	 *            Context
	 * @param text
	 *            需要保存的字符串
	 */
	public static void saveToClipboard(Context context, String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		Logger.verbose("saveToClipboard text = " + text);
		try {
			// API 11 added android.content.ClipboardManager with ClipData; older releases only
			// have the text-only android.text version.
			if (Build.VERSION.SDK_INT >= 11) {
				ClipboardManager clipboard = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText(null, text);
				clipboard.setPrimaryClip(clip);
			} else {
				android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboardManager.setText(text);
			}
		} catch (Exception e) {
			// Any failure, such as a null context, is logged and the copy is skipped.
			e.printStackTrace();
		}
	}

	/**
	 * Name of the preferences file shared by the get and save methods below.
	 */
	private static final String GC_PREFERENCE_KEY = "game_center_p_k";

	/**
	 * 从SharedPreferences获取数据
	 * 
	 * @param context
	 *            当前Context
	 * @param key
	 *            键
	 * @return SharedPreferences中key对应的值，没有则返回null
	 */
	public static String getFromPreference(Context context, String key) {
		String ret = null;
		SharedPreferences preference = null;
		if (!TextUtils.isEmpty(key) && context != null) {
			preference = context.getSharedPreferences(GC_PREFERENCE_KEY,
					Context.MODE_PRIVATE);
			if (preference != null) {
				// Missing keys return null, as do an empty key or a null context.
				ret = preference.getString(key, null);
			}
		}

		return ret;
	}

	/**
	 * 保存key-value到SharedPreferences（包括更新）
	 * 
	 * @param context
	 *            当前Context
	 * @param key
	 *            键
	 * @param value
	 *            值
	 * @return 保存结果 {ture:成功; false:失败}
	 */
	public static boolean saveToPreference(Context context, String key,
			String value) {
		boolean ret = false;
		SharedPreferences preference = null;
		SharedPreferences.Editor editor = null;
		if (TextUtils.isEmpty(key) || context == null) {
			return ret;
		}

		preference = context.getSharedPreferences(GC_PREFERENCE_KEY,
				Context.MODE_PRIVATE);
		if (preference != null) {
			editor = preference.edit();
			// A null value removes the key rather than storing null.
			editor.putString(key, value);
			// commit writes synchronously and reports whether it succeeded, which becomes the
			// return value.
			ret = editor.commit();
		}
		return ret;
	}

	/**
	 * 通过id显示Toast
	 * 
	 * @param context
	 *            Context实例
	 * @param id
	 *            要显示的文字id
	 */
	public static void showToast(Context context, int id) {
		if (context != null) {
			String errStr = context.getResources().getString(id);
			// An empty string resource shows no toast.
			if (!TextUtils.isEmpty(errStr)) {
				Toast.makeText(context, errStr, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 直接toast字符串
	 * 
	 * @param context
	 *            Context实例
	 * @param text
	 *            要显示的字符串
	 */
	public static void showToast(Context context, String text) {
		// Null context or empty text shows nothing.
		if (context != null && !TextUtils.isEmpty(text)) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}
}
