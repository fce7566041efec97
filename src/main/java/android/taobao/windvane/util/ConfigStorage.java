package android.taobao.windvane.util;

import android.content.SharedPreferences;

import com.melvelor.leuu.AligameApplication;

/**
 * 容器配置的持久化：每个store是一个SharedPreferences文件。
 */
public class ConfigStorage {

	private static SharedPreferences prefs(String store) {
		return AligameApplication.getApplication().getSharedPreferences(store, 0);
	}

	public static void putString(String store, String key, String value) {
		prefs(store).edit().putString(key, value).commit();
	}

	public static void putLong(String store, String key, long value) {
		prefs(store).edit().putLong(key, value).commit();
	}

	public static String getString(String store, String key) {
		return prefs(store).getString(key, null);
	}

	/**
	 * @return 保存的值，没有时为0
	 */
	public static long getLong(String store, String key) {
		return prefs(store).getLong(key, 0L);
	}
}
