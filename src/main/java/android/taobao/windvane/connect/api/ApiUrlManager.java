/*
 * Builds the service URLs for cache rules, statistics, web-app plugins and file upload. Each
 * builder fills a RequestParams and hands it to ApiUrlFactory together with a URL strategy. When
 * GlobalConfig.interceptEnabled is set, the cache-rule and plugin URLs use PathUrlStrategy, where
 * the api name and indexed extras become path segments. Otherwise these two, like every other URL
 * here, use MtopUrlStrategy with an api name, a version and named extras.
 */
package android.taobao.windvane.connect.api;

import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.monitor.StatData;
import android.taobao.windvane.util.LogUtil;

public class ApiUrlManager {

	private static String cacheRuleUrl = null;
	
	private static String cachedUrl = null;

	/**
	 * 获取缓存规则数据的URL地址。
	 * @return
	 */
	public static synchronized String getCacheRuleUrl() {
		// Built once under the class lock and then reused, so a later change to interceptEnabled
		// does not rebuild it.
		if (cacheRuleUrl == null) {
			RequestParams requestParams = new RequestParams();
			if (GlobalConfig.interceptEnabled) {
				// The path form carries no "v" param, because PathUrlStrategy appends the SDK
				// version to the path itself.
				requestParams.putParam("api", "cacheRule.json");
				cacheRuleUrl = ApiUrlFactory
						.buildUrl(requestParams, PathUrlStrategy.class);
			} else {
				requestParams.putParam("api",
						"mtop.taobao.windvane.getCacheRule");
				requestParams.putParam("v", "1.0");
				requestParams.putExtra("wvVersion", "4.0.3");
				cacheRuleUrl = ApiUrlFactory
						.buildUrl(requestParams, MtopUrlStrategy.class);
			}
		}
		if (LogUtil.isLogEnabled()) {
			LogUtil.debug("ApiUrlManager", "cache rule: " + cacheRuleUrl);
		}
		return cacheRuleUrl;
	}

	/**
	 * 获取统计数据上报的URL地址。
	 * @param statBean
	 * @return
	 */
	public static String getStatUrl(StatData statBean) {
		RequestParams requestParams = new RequestParams();
		requestParams.putParam("api", "mtop.taobao.windvane.sendStat");
		requestParams.putParam("v", "1.0");
		requestParams.putExtra("wvVersion", "4.0.3");
		// The StatData counters are sent as string extras next to the fixed api name and version.
		requestParams.putExtra("processCount",
				String.valueOf(statBean.getProcessCount()));
		requestParams.putExtra("processSize",
				String.valueOf(statBean.getProcessSize()));
		requestParams.putExtra("savingSize",
				String.valueOf(statBean.getSavingSize()));
		requestParams.putExtra("h5pluginCount",
				String.valueOf(statBean.getH5pluginCount()));
		String url = ApiUrlFactory.buildUrl(requestParams, MtopUrlStrategy.class);
		if (LogUtil.isLogEnabled()) {
			LogUtil.debug("ApiUrlManager", "stat url: " + url);
		}
		return url;
	}

	public static String getWapModuleUrl(String f) {
		RequestParams requestParams = new RequestParams();
		String url;
		if (GlobalConfig.interceptEnabled) {
			requestParams.putParam("api", "waplugin.json");
			// PathUrlStrategy reads extras by the keys "0", "1" and so on, so f must sit under "0"
			// to reach the path. For example, f "x" ends the first segment with "-x".
			requestParams.putExtra("0", f);
			url = ApiUrlFactory
					.buildUrl(requestParams, PathUrlStrategy.class);
		} else {
			requestParams.putParam("api", "com.taobao.windvane.waplugin");
			requestParams.putParam("v", "1.0");
			requestParams.putExtra("wvVersion", "4.0.3");
			requestParams.putExtra("f", f);
			url = ApiUrlFactory
					.buildUrl(requestParams, MtopUrlStrategy.class);
		}
		if (LogUtil.isLogEnabled()) {
			LogUtil.debug("ApiUrlManager", "wap module: " + f + " " + url);
		}
		return url;
	}

	/**
	 * Unlike the builders above, this one and the next skip logging and the wvVersion extra.
	 */
	public static String getUploadFileUrl(String uniqueKey, String token) {
		RequestParams requestParams = new RequestParams();
		requestParams.putParam("api", "com.taobao.mtop.uploadFile");
		requestParams.putParam("v", "2.0");
		requestParams.putExtra("uniqueKey", uniqueKey);
		requestParams.putExtra("accessToken", token);
		return ApiUrlFactory
				.buildUrl(requestParams, MtopUrlStrategy.class);
	}

	public static String getUploadFileTokenUrl(String uniqueKey) {
		RequestParams requestParams = new RequestParams();
		requestParams.putParam("api", "com.taobao.mtop.getUploadFileToken");
		requestParams.putParam("v", "2.0");
		requestParams.putExtra("uniqueKey", uniqueKey);
		return ApiUrlFactory
				.buildUrl(requestParams, MtopUrlStrategy.class);
	}

}
