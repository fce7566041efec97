package android.taobao.windvane.debug;

import android.taobao.windvane.util.LogUtil;

/**
 * 调试用计数：打开日志时输出。
 */
public class DebugMonitor {

	public static void record(String name, long value) {
		LogUtil.debug("DebugMonitor", name + "=" + value);
	}
}
