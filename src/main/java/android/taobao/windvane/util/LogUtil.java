package android.taobao.windvane.util;

import android.taobao.windvane.config.GlobalConfig;
import android.util.Log;

/**
 * 容器日志：debug/info只在打开日志（GlobalConfig.debugEnabled，由缓存规则的"log"设置）时输出，warn/error总是输出。
 */
public class LogUtil {

	public static boolean isLogEnabled() {
		return GlobalConfig.debugEnabled;
	}

	public static void debug(String tag, String msg) {
		if (isLogEnabled()) {
			Log.d(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (isLogEnabled()) {
			Log.i(tag, msg);
		}
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
