/*
 * Keeps the active CacheRule, replaces it from network responses, and matches URLs against its
 * rules. When a rule is accepted, the JSON and its save time are stored in ConfigStorage. saveRule
 * picks how to unwrap a response from GlobalConfig.interceptEnabled, but building a CacheRule may
 * rewrite that flag from the "cdn" field. So one save can change how the next response is read.
 * Compiled regexes are kept in patternCache and dropped whenever a new rule is accepted, so the
 * cache only holds patterns for the current rules.
 */
package android.taobao.windvane.cache.config;

import android.taobao.windvane.cache.config.CacheRule.RuleData;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.connect.api.ApiResult;
import android.taobao.windvane.util.ConfigStorage;
import android.taobao.windvane.util.LogUtil;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheRuleParser {

	/**
	 * 规则对象。
	 */
	private CacheRule rule;
	/**
	 * 正则表达式的缓存，避免重复生产对象的问题。
	 */
	private Map<String, Pattern> patternCache = new HashMap<String, Pattern>();

	/**
	 * 解析传入的json字符串，转换为CacheRule对象。
	 * 
	 * @param data
	 * @return
	 */
	private CacheRule parseRule(String data) {
		CacheRule rule = null;
		if (!TextUtils.isEmpty(data)) {
			try {
				rule = new CacheRule(data);
			} catch (JSONException e) {
				LogUtil.error("CacheRuleParser", "parseRule error. content="
								+ data);
			}
		}
		// 解析失败或者没有正常解析出缓存规则对象。
		if (rule == null || rule.getRules() == null) {
			if (LogUtil.isLogEnabled()) {
				LogUtil.warn("CacheRuleParser",
						"parseRule: cacheRule is null. content=" + data);
			}
			// Null covers both a JSON error and input that was not valid JSON (rules null), so
			// callers only need one check.
			rule = null;
		}
		return rule;
	}

	/**
	 * 保存缓存规则。
	 * 
	 * @param response
	 *            网络请求返回的信息。需要从中解析出缓存规则相关的字符串。
	 */
	public void saveRule(String response) {
		if (!TextUtils.isEmpty(response)) {
			JSONObject data = null;
			ApiResult apiResult = new ApiResult();
			// With interception on, the whole response is the rule object. Otherwise it must be an
			// envelope whose "ret" reports SUCCESS and whose "data" member holds the rules.
			if (GlobalConfig.interceptEnabled
					&& apiResult.parseResult(response).success) {
				data = apiResult.data;
			} else if (!GlobalConfig.interceptEnabled
					&& apiResult.parseResponse(response).success) {
				data = apiResult.data;
			}
			if (data != null) {
				// 解析缓存规则的字符串，转换为缓存规则对象。
				CacheRule cacheRule = parseRule(data.toString());
				// A rejected response leaves the previous rule, the pattern cache and the stored
				// data and time untouched.
				if (cacheRule != null) {
					rule = cacheRule;
					patternCache.clear();
					ConfigStorage.putString(
							"CacheRuleStorage",
							"wv-data",
							data.toString());
					ConfigStorage.putLong(
							"CacheRuleStorage",
							"wv-time",
							System.currentTimeMillis());
				}
			}
		}
	}

	/**
	 * 判断缓存是否已经过期。
	 * 
	 * @param isCache
	 *            true时使用较短的过期时间。
	 * @return
	 */
	public boolean isExpired(boolean isCache) {
		// 从存储中读取数据保存时间。
		long saveTime = ConfigStorage.getLong(
				"CacheRuleStorage", "wv-time");
		// 判断当前是否过期
		long now = System.currentTimeMillis();
		// A negative difference, for example after the device clock moves back, also counts as
		// expired.
		long diff = now - saveTime;
		if (isCache) {
			// 1800000 ms is 30 minutes. The 21600000 ms used below is 6 hours.
			return diff > 1800000L
					|| diff < 0;
		} else {
			return diff > 21600000L
					|| diff < 0;
		}
	}

	/**
	 * 判断传入的url是否匹配缓存规则。
	 * 
	 * @param url
	 * @return 匹配的规则数据。如果没能匹配上，返回null。
	 */
	public RuleData matchRule(String url) {
		if (url == null || rule == null || rule.getRules() == null) {
			return null;
		}
		// 对缓存规则做循环，每个规则做正则匹配来查找符合条件的规则。
		Map<String, RuleData> rules = rule.getRules();
		RuleData ruleData = null;
		// HashMap order is unspecified, so when several keys match, it is not defined which rule
		// is returned.
		for (Map.Entry<String, RuleData> entry : rules.entrySet()) {
			ruleData = entry.getValue();
			if (ruleData != null) {
				// 匹配对应的类型。
				String key = entry.getKey();
				// Rules with cp values other than 0 and 1 never match.
				if (ruleData.cp == 0) {
					// 正则匹配方式。
					Pattern pattern = patternCache.get(key);
					if (pattern == null) {
						// A key that fails to compile is not cached. It is retried and logged on
						// every call, and it never matches.
						try {
							pattern = Pattern.compile(key);
							patternCache.put(key, pattern);
						} catch (PatternSyntaxException e) {
							LogUtil.error("CacheRuleParser",
									"PatternSyntaxException, pattern:" + key);
						}
					}
					if (pattern != null && pattern.matcher(url).matches()) {
						return ruleData;
					}
				} else if (ruleData.cp == 1) {
					// 前缀匹配方式
					if (url.startsWith(key)) {
						return ruleData;
					}
				}
			}
		}
		return null;
	}

}
