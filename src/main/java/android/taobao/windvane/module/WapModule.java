package android.taobao.windvane.module;

import android.app.Application;
import android.taobao.windvane.config.AppEnvironment;
import android.taobao.windvane.module.rule.RuleCallback;
import android.taobao.windvane.module.rule.RuleInfo;
import android.taobao.windvane.module.rule.RuleManager;
import android.taobao.windvane.util.LogUtil;
import android.taobao.windvane.util.StringUtils;
import android.text.TextUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 使用此wap module的做法：
 * 
 * 1.waplugin请求时，使用：waplugin://xxxx?key1=value1&key2=value2 格式的特殊url,
 * 其中，xxx为组件名称，key1&key2为请求数据，value1&value2为对应的value值
 * 
 * 
 */

public class WapModule implements RuleCallback {

	/**
	 * Set on every startResolve and restored for an async rule result before onResult reads them,
	 * so they describe the request being answered.
	 */
	private PluginUrl pluginUrl;
	private ResultCallback callback;
	private RuleManager ruleManager;
	private static String logTag = "WapModule";
	private static Pattern placeholderPattern = Pattern
			.compile("\\$\\{\\S*?\\}");

	public WapModule(Application app) {
		this.ruleManager = new RuleManager(app);
	}

	private RequestInfo buildRequestInfo(RuleInfo ruleInfo) {
		RequestInfo info = null;

		if (ruleInfo == null || ruleInfo.ruleData == null) {
			return null;
		}

		// 构造真实url
		// 步骤1：找到模板url
		String realUrl = ruleInfo.ruleData.t;
		if (!TextUtils.isEmpty(realUrl)) {
			info = new RequestInfo();

			// step1: 替换url中的各个变量
			Map<String, String> params = pluginUrl.getParams();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String param = entry.getKey();
				if (!TextUtils.isEmpty(param)) {
					String value = entry.getValue();
					String tmp = "${" + param + "}";
					// A key written as ${key} in the template is substituted everywhere it
					// appears; any other key is handed to StringUtils.replaceQueryParam instead.
					if (realUrl.contains(tmp)) {
						// to replace ${}
						realUrl = realUrl.replace(tmp, value);
					} else {
						// to replace get values
						realUrl = StringUtils.replaceQueryParam(realUrl, param, value);
					}
				}
			}

			// to replace ${ttid}
			if (realUrl.contains("${ttid}")) {
				String ttid = AppEnvironment.getInstance().getTtid();
				realUrl = realUrl.replace("${ttid}", ttid);
			}

			// to remove all placeholders
			if (realUrl.contains("${")) {
				Matcher matcher = null;
				matcher = placeholderPattern.matcher(realUrl);
				while (matcher.find()) {
					String tmp = matcher.group();
					realUrl = realUrl.replace(tmp, "");
				}
			}

			// step2: 根据 rt 判断是否需要为post请求
			if (ruleInfo.ruleData.rt != null) {
				if ("post".equals(ruleInfo.ruleData.rt.toLowerCase())) {
					int splitIndex = realUrl.indexOf("?");
					if (splitIndex != -1 && realUrl.length() > splitIndex + 1) {
						String postDataStr = realUrl.substring(splitIndex + 1);
						realUrl = realUrl.substring(0, splitIndex);
						info.setPostData(postDataStr.getBytes());
					}
				}
			}

			info.setUrl(realUrl);
		}

		return info;
	}

	/**
	 * 解析该类型的url, 格式为：waplugin://xxxxx?key1=value1&key2=value2...
	 * 
	 * @param url
	 */
	private PluginUrl parseUrl(String url) {
		PluginUrl mtopUrl = null;

		if (url != null && url.startsWith("waplugin://")) {
			mtopUrl = new PluginUrl();
			mtopUrl.setUrl(url);

			int pos = url.indexOf("?");
			if (pos != -1 && pos + 1 < url.length()) {
				String moduleName = url.substring("waplugin://".length(), pos);
				mtopUrl.setModuleName(moduleName);

				String paramStr = url.substring(pos + 1);
				if (paramStr != null) {
					String[] splits = paramStr.split("&");
					for (String str : splits) {
						String[] kv = str.split("=");
						if (kv.length >= 2) {
							String key = kv[0];
							String value = kv[1];
							mtopUrl.addParam(key, value);
						}
					}
				}
			} else {
				String moduleName = url.substring("waplugin://".length());
				mtopUrl.setModuleName(moduleName);
			}
		}

		return mtopUrl;
	}

	/**
	 * A rule already held by RuleManager is answered at once; otherwise the lookup runs
	 * asynchronously. A missing request or module name reports code 1.
	 */
	private void dispatchRule() {
		if (pluginUrl != null && !TextUtils.isEmpty(pluginUrl.getModuleName())) {
			String moduleName = pluginUrl.getModuleName();

			RuleInfo ruleInfo = ruleManager.getRuleInfo(moduleName);

			if (ruleInfo == null) {
				if (LogUtil.isLogEnabled()) {
					LogUtil.warn(logTag, "toRealUrl: rule is null, moduleName="
							+ moduleName);
				}

				// 此处没有缓存
				final PluginUrl reqUrl = pluginUrl;
				final ResultCallback reqCallback = callback;
				ruleManager.getRuleInfoAsync(moduleName, new RuleCallback() {
					@Override
					public void onResult(int errCode, String errMsg, String name,
							RuleInfo info) {
						WapModule.this.pluginUrl = reqUrl;
						WapModule.this.callback = reqCallback;
						WapModule.this.onResult(errCode, errMsg, name, info);
					}
				});
			} else {
				RequestInfo info = buildRequestInfo(ruleInfo);
				invokeCallback(0,
						"SUCCESS", ruleInfo.moduleName,
						info);
			}
		} else {
			invokeCallback(1, "组件格式错误", "", (RequestInfo) null);
		}
	}

	/**
	 * Only errorCode 0 with built info reports status 1 with the real url and post body. Every
	 * other case reports status 0 with the original waplugin url, or null.
	 */
	private void invokeCallback(int errorCode, String errDisc,
			String moduleName, RequestInfo info) {
		if (LogUtil.isLogEnabled()) {
			LogUtil.debug(logTag, "callback, errorCode=" + errorCode + ";errDisc="
					+ errDisc + ";moduleName=" + moduleName);
		}

		if (callback != null) {
			if (errorCode == 0 && info != null) {
				String mtopUrl = info.getUrl();
				if (LogUtil.isLogEnabled()) {
					LogUtil.debug(logTag, "callback success, moduleName="
							+ moduleName + ";url=" + mtopUrl);
				}

				callback.callback(moduleName, mtopUrl, info.getPostData(),
						1, errDisc);
			} else {
				String mtopUrl = (pluginUrl != null ? pluginUrl.getUrl() : null);

				callback.callback(moduleName, mtopUrl, null,
						0, errDisc);
			}
		}
	}

	/**
	 * Also used by the async path once the fields are restored; buildRequestInfo reads pluginUrl.
	 */
	@Override
	public void onResult(int errCode, String errMsg, String moduleName,
			RuleInfo ruleInfo) {
		RequestInfo info = buildRequestInfo(ruleInfo);
		invokeCallback(errCode, errMsg, moduleName, info);
	}

	/**
	 * 开始调用规则模块
	 * 
	 * @param pluginUrl
	 * @param callback
	 */
	public void startResolve(PluginUrl pluginUrl, ResultCallback callback) {
		this.callback = callback;
		this.pluginUrl = pluginUrl;

		dispatchRule();
	}

	/**
	 * 开放给外部调用的接口
	 * 
	 * @param url
	 * @param callback
	 */
	public void getRealUrl(String url, ResultCallback callback) {
		if (LogUtil.isLogEnabled()) {
			LogUtil.debug(logTag, "getRealUrl, mUrl=" + url);
		}

		PluginUrl mtopUrl = parseUrl(url);
		// An unparsable url that is an ordinary url comes back unchanged with status 1 and leaves
		// the fields untouched. Any other failure passes null to startResolve, which reports code
		// 1.
		if (mtopUrl == null && StringUtils.isCommonUrl(url)) {
			// 一般url
			if (LogUtil.isLogEnabled()) {
				LogUtil.warn(logTag, "getRealUrl: is common url, mUrl=" + url);
			}
			callback.callback(null, url, null, 1,
					null);
		} else {
			startResolve(mtopUrl, callback);
		}
	}

	/**
	 * Holds the built url and an optional post body, which stays null unless rt is "post".
	 */
	class RequestInfo {
		private String url;

		private byte[] postData;

		final byte[] getPostData() {
			return postData;
		}

		final String getUrl() {
			return url;
		}

		final void setPostData(byte[] postData) {
			this.postData = postData;
		}

		final void setUrl(String url) {
			this.url = url;
		}
	}

}
