package android.taobao.windvane.cache;

import android.os.Handler;
import android.taobao.windvane.task.FetchTracker;

import java.io.IOException;
import java.io.InputStream;

/**
 * 正在下载的资源的内容流：第一次读时等下载结束，再从缓存读；下载失败或没有缓存时为空流。
 */
public class DownloadInputStream extends InputStream {

	private final String url;

	private final FetchTracker tracker;

	private InputStream source;

	private boolean opened;

	public DownloadInputStream(String url, FetchTracker tracker, String type, Handler handler) {
		this.url = url;
		this.tracker = tracker;
	}

	private InputStream open() {
		if (!opened) {
			opened = true;
			tracker.waitFinished();
			CacheResponse cache = CacheManager.getInstance().getCache(url);
			source = cache != null ? cache.stream : null;
		}
		return source;
	}

	@Override
	public int read() throws IOException {
		return open() == null ? -1 : source.read();
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		return open() == null ? -1 : source.read(buffer, offset, length);
	}

	@Override
	public void close() throws IOException {
		if (source != null) {
			source.close();
		}
	}
}
