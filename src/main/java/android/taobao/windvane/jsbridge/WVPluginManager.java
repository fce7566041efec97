package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页插件的注册表：名字 -> 插件类。
 */
public class WVPluginManager {

	private static final Map<String, Class<? extends WVPlugin>> plugins = new HashMap<String, Class<? extends WVPlugin>>();

	/**
	 * 注册插件，网页以name调用。
	 * 
	 * @param replace true：替换同名的已注册插件；false：已有同名插件时保留原来的
	 */
	public static synchronized void registerPlugin(String name, Class<? extends WVPlugin> pluginClass, boolean replace) {
		if (replace || !plugins.containsKey(name)) {
			plugins.put(name, pluginClass);
		}
	}

	/**
	 * 为webview创建name对应的插件；没有注册或无法创建时返回null。
	 */
	public static synchronized WVPlugin createPlugin(String name, Context context, WebView webView) {
		Class<? extends WVPlugin> pluginClass = plugins.get(name);
		if (pluginClass == null) {
			return null;
		}
		try {
			WVPlugin plugin = pluginClass.newInstance();
			plugin.mContext = context;
			plugin.mWebView = webView;
			return plugin;
		} catch (Exception e) {
			return null;
		}
	}
}
