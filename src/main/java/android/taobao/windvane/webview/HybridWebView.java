package android.taobao.windvane.webview;

import android.content.Context;
import android.os.Handler;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVPlugin;
import android.taobao.windvane.jsbridge.WVCallback;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 带本地插件桥的WebView：网页调用 WindVane.call(插件名, 方法, 参数, 回调id)，在主线程交给该插件的execute，
 * 结果经jsbridge.WVCallback回到网页。每个插件名在一个webview里只创建一次。
 */
public class HybridWebView extends WebView {

	private final Map<String, WVPlugin> jsObjects = new HashMap<String, WVPlugin>();

	/** 接收容器消息（如402：证书错误后用户取消），由HybridRootView.setup设置 */
	Handler messageHandler;

	public HybridWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(this, "WindVane");
	}

	@JavascriptInterface
	public void call(final String name, final String action, final String params, final String callbackId) {
		post(new Runnable() {
			@Override
			public void run() {
				WVCallback callback = new WVCallback(HybridWebView.this, callbackId);
				WVPlugin plugin = jsObjects.get(name);
				if (plugin == null) {
					plugin = WVPluginManager.createPlugin(name, getContext(), HybridWebView.this);
					if (plugin != null) {
						jsObjects.put(name, plugin);
					}
				}
				if (plugin == null || !plugin.execute(action, params, callback)) {
					callback.failure("{\"ret\":\"NO_HANDLER\"}");
				}
			}
		});
	}

	/**
	 * @return 该webview里已创建的插件，没有时为null
	 */
	public Object getJsObject(String name) {
		return jsObjects.get(name);
	}

	public void onMessage(int what, Object obj) {
		if (messageHandler != null) {
			messageHandler.obtainMessage(what, obj).sendToTarget();
		}
	}
}
