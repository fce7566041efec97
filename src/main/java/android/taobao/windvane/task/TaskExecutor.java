package android.taobao.windvane.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 容器的后台线程池。
 */
public class TaskExecutor {

	private static TaskExecutor instance;

	private final ExecutorService pool = Executors.newFixedThreadPool(3);

	public static synchronized TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	public void execute(Runnable task) {
		pool.execute(task);
	}
}
