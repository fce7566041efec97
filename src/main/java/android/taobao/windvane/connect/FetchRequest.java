package android.taobao.windvane.connect;

import android.taobao.windvane.task.FetchTracker;

import java.util.Map;

/**
 * 后台下载一个资源（可带校验头），把结果交给ResponseListener：headers含"url"、"response-code"及响应头。
 */
public class FetchRequest implements Runnable {

	private final String url;

	private final Map<String, String> headers;

	private final ResponseListener listener;

	private final FetchTracker tracker;

	public FetchRequest(String url, Map<String, String> headers, ResponseListener listener, FetchTracker tracker,
			String type) {
		this.url = url;
		this.headers = headers;
		this.listener = listener;
		this.tracker = tracker;
	}

	@Override
	public void run() {
		Response response = new HttpConnector().get(url, headers);
		if (response.code == 0) {
			listener.onResponse(null, null, 0, tracker);
			return;
		}
		Map<String, String> result = response.getHeaders();
		result.put("url", url);
		result.put("response-code", String.valueOf(response.code));
		listener.onResponse(response.getData(), result, 1, tracker);
	}
}
