/*
 * Parses a cache-rule JSON string into a map of URL rules and, as a side effect, rewrites several
 * GlobalConfig switches. The constructor parses the string through ApiResult.parseResult. If the
 * string is valid JSON, rules becomes a non-null map, which is empty when there is no "urlcache"
 * object. Otherwise rules stays null, and CacheRuleParser treats that as a failed parse.
 */
package android.taobao.windvane.cache.config;

import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.connect.api.ApiResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存规则类。
 */
public class CacheRule {

	/**
	 * Keyed by the URL regex or prefix. Stays null when the input is not valid JSON.
	 */
	private Map<String, RuleData> rules = null;

	/**
	 * 构造器，传入的字符串表示缓存规则。
	 * @param jsonData
	 */
	public CacheRule(String jsonData) throws JSONException {
		ApiResult apiResult = new ApiResult();
		JSONObject data = null;
		if (apiResult.parseResult(jsonData).success) {
			data = apiResult.data;
		}
		if (data != null) {
			this.rules = new HashMap<String, RuleData>();
			if (data.has("urlcache")) {
				JSONObject urlRules = data.getJSONObject("urlcache");
				Iterator<String> keyIterator = urlRules.keys();
				String key;
				JSONObject value;
				while (keyIterator.hasNext()) {
					key = keyIterator.next();
					value = urlRules.getJSONObject(key);
					RuleData rule = new RuleData();
					// getInt throws JSONException when "cp" is missing, which aborts the whole
					// constructor. The other three fields fall back to "" or 0 instead.
					rule.cp = value.getInt("cp");
					rule.tp = value.optString("tp");
					rule.v = value.optString("v");
					rule.ispagerule=value.optInt("ispagerule");
					rules.put(key, rule);
				}
			}
			// 是否锁定所有资源
			int locked = data.optInt("lock", 0);
			// "lock" that is absent or 0 keeps caching on. Any other value turns it off.
			GlobalConfig.cacheEnabled = (locked == 0);
			GlobalConfig.debugEnabled = data.optInt("log") == 1;
			GlobalConfig.verboseLogging = data.optInt("statistics") == 1;
			GlobalConfig.interceptEnabled = data.optInt("cdn", 1) == 1;
			GlobalConfig.trustedUrlRegex = data.optString("alidomain", GlobalConfig.trustedUrlRegex);
			// Reset alongside the new regex, so no pattern built from the previous trustedUrlRegex
			// is kept.
			GlobalConfig.trustedUrlPattern = null;
		}
	}

	public Map<String, RuleData> getRules() {
		return rules;
	}

	/**
	 * 缓存规则的数据类。
	 */
	public static class RuleData {
		/**
		 * 规则的匹配类型，0表示正则，1表示前缀匹配。
		 */
		public int cp;
		/**
		 * 如果匹配成功，需要使用的规则类型。
		 */
		public String tp;
		/**
		 * 如果匹配成功，需要填充的值。
		 */
		public String v;

		/**
		 * 是否为页面规则
		 */
		public int ispagerule;
	}

}
