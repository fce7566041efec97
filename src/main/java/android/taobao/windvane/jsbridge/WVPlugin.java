package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.webkit.WebView;

/**
 * 网页可调用的本地插件。以名字注册到WVPluginManager，网页第一次调用时为该webview创建一个实例。
 */
public abstract class WVPlugin {

	protected Context mContext;

	protected WebView mWebView;

	/**
	 * 执行网页调用的方法；结果通过callback交回网页。
	 * 
	 * @return false：插件不认识该方法
	 */
	public abstract boolean execute(String action, String params, WVCallback callback);
}
