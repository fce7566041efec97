package android.taobao.windvane.jsbridge;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * 一次网页调用的回调：success()成功，failure()失败。结果（json文本）交给网页的WindVane.onSuccess/onFailure(callbackId, result)。
 */
public class WVCallback {

	private final WebView webView;

	private final String callbackId;

	public WVCallback(WebView webView, String callbackId) {
		this.webView = webView;
		this.callbackId = callbackId;
	}

	public void success(String result) {
		reply("onSuccess", result);
	}

	public void failure(String result) {
		reply("onFailure", result);
	}

	private void reply(String function, String result) {
		final String script = "javascript:window.WindVane&&window.WindVane." + function + "("
				+ JSONObject.quote(callbackId).replace("%", "%25") + ","
				+ JSONObject.quote(result).replace("%", "%25") + ")";
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(script);
			}
		});
	}
}
