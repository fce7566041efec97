package android.taobao.windvane.connect;

import android.taobao.windvane.task.FetchTracker;

import java.util.Map;

/**
 * FetchRequest的结果：code 1表示请求完成（headers含"url"、"response-code"及小写的响应头），0表示失败。
 */
public interface ResponseListener {
	void onResponse(byte[] data, Map<String, String> headers, int code, FetchTracker tracker);
}
