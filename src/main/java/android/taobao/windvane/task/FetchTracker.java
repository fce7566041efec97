package android.taobao.windvane.task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 一次资源下载的完成信号：下载方notifyFinished，读取方waitFinished。
 */
public class FetchTracker {

	private final CountDownLatch finished = new CountDownLatch(1);

	public void notifyFinished() {
		finished.countDown();
	}

	/**
	 * 等到下载结束，最多30秒
	 */
	public void waitFinished() {
		try {
			finished.await(30, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
