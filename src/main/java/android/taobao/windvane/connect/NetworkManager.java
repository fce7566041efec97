package android.taobao.windvane.connect;

import android.taobao.windvane.task.TaskExecutor;

/**
 * 在后台线程发GET请求，结果（失败时data为null）交给callback。
 */
public class NetworkManager {

	private static NetworkManager instance;

	public static synchronized NetworkManager getInstance() {
		if (instance == null) {
			instance = new NetworkManager();
		}
		return instance;
	}

	public void sendRequest(final String url, final ConnectCallback<Response> callback) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				callback.onFinish(new HttpConnector().get(url), 0);
			}
		});
	}
}
