package android.taobao.windvane.monitor;

/**
 * 一段时间内容器的统计：从timestamp起处理的资源数、字节数等。
 */
public class StatData {

	final long timestamp = System.currentTimeMillis();
	int processCount;
	long processSize;
	long savingSize;
	int h5pluginCount;

	public long getTimestamp() {
		return timestamp;
	}

	public int getProcessCount() {
		return processCount;
	}

	public long getProcessSize() {
		return processSize;
	}

	public long getSavingSize() {
		return savingSize;
	}

	public int getH5pluginCount() {
		return h5pluginCount;
	}
}
