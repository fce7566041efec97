package android.taobao.windvane.monitor;

/**
 * 积累容器统计，满一小时后可上报（StatUploadTask）。
 */
public class Monitor {

	private static StatData pending;

	/**
	 * "WVSize"：下载了一个资源，value为字节数
	 */
	public static synchronized void record(String name, long value) {
		if (pending == null) {
			pending = new StatData();
		}
		if ("WVSize".equals(name)) {
			pending.processCount++;
			pending.processSize += value;
		}
	}

	/**
	 * @return 未上报的统计，没有时为null
	 */
	public static synchronized StatData getPending() {
		return pending;
	}

	public static boolean isUploadable(long timestamp) {
		return System.currentTimeMillis() - timestamp >= 3600000L;
	}

	public static synchronized void reset() {
		pending = null;
	}
}
