/*
 * Keeps parsed rules in a small in-memory cache backed by ConfigStorage. Each module's rule JSON
 * is kept in the "WapRuleStorage" store and its save time in the "wv-time" store. parseRule
 * unwraps a downloaded response, builds and caches the rule, and persists both entries only when a
 * rule results. getRule reads memory first and falls back to reparsing the persisted JSON.
 * isExpired compares the saved time with the clock.
 */
package android.taobao.windvane.module.rule;

import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.connect.api.ApiResult;
import android.taobao.windvane.util.LogUtil;
import android.taobao.windvane.util.ConfigStorage;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RuleStorage {
    private LinkedHashMap<String, RuleInfo> cache = new LinkedHashMap<String, RuleInfo>();

    // Keeps at most 10 rules in memory; the oldest entry is dropped first.
    private RuleInfo cacheRule(String moduleName, String content) throws RuleTokenException, JSONException {
        // Replacing an existing key keeps its insertion position in the LinkedHashMap, so eviction
        // follows first insertion, not last update: with ten modules cached, an eleventh evicts
        // whichever was added first, even if that one was just refreshed.
        RuleInfo ruleInfo = null;
        if (!TextUtils.isEmpty(moduleName)) {
            // A token or JSON failure throws here, before the cache is touched, so any rule
            // already cached for the module stays.
            RuleInfo parsed = new RuleInfo(moduleName, content);
            if (parsed.ruleData == null) {
                return ruleInfo;
            }
            if (this.cache.containsKey(moduleName)) {
                this.cache.put(moduleName, parsed);
            } else if (this.cache.size() < 10) {
                this.cache.put(moduleName, parsed);
            } else {
                Iterator<String> it = this.cache.keySet().iterator();
                if (it.hasNext()) {
                    this.cache.remove(it.next());
                }
                this.cache.put(moduleName, parsed);
            }
            ruleInfo = parsed;
        }
        return ruleInfo;
    }

    public RuleInfo parseRule(String moduleName, String content) throws RuleTokenException, JSONException {
        JSONObject data;
        RuleInfo ruleInfo = null;
        if (!TextUtils.isEmpty(content)) {
            ApiResult apiResult = new ApiResult();
            // GlobalConfig.interceptEnabled chooses between parseResponse and parseResult; either
            // way, only the inner data object goes on.
            if (!GlobalConfig.interceptEnabled) {
                JSONObject responseData;
                if (apiResult.parseResponse(content).success) {
                    responseData = apiResult.data;
                } else {
                    responseData = null;
                }
                data = responseData;
            } else if (apiResult.parseResult(content).success) {
                data = apiResult.data;
            } else {
                data = null;
            }
            if (data != null) {
                // The inner data object is serialized again and stored, and RuleInfo passes it
                // through ApiResult.parseResult again on every load.
                String ruleContent = data.toString();
                RuleInfo parsed = cacheRule(moduleName, ruleContent);
                if (parsed != null) {
                    String storeName = "WapRuleStorage";
                    ConfigStorage.putString(storeName, moduleName, ruleContent);
                    storeName = "wv-time";
                    // The time is written together with the content, so in isExpired a rule's age
                    // counts from its last successful parse.
                    ConfigStorage.putLong(storeName, moduleName, System.currentTimeMillis());
                    ruleInfo = parsed;
                }
            }
        }
        return ruleInfo;
    }

    // Expired after six hours, or when the clock went back.
    public boolean isExpired(String moduleName) {
        // Example: a rule saved 21,600,001 ms ago gives elapsed above 21600000 and is expired; a
        // saved time ahead of the clock gives a negative elapsed.
        long elapsed = System.currentTimeMillis() - ConfigStorage.getLong("wv-time", moduleName);
        return elapsed > 21600000 || elapsed < 0;
    }

    public RuleInfo getRule(String moduleName) {
        RuleInfo ruleInfo = this.cache.get(moduleName);
        if (ruleInfo != null) {
            return ruleInfo;
        }
        // On a memory miss the persisted JSON is parsed again and put back into the memory cache.
        String content = ConfigStorage.getString("WapRuleStorage", moduleName);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            ruleInfo = cacheRule(moduleName, content);
        } catch (JSONException e) {
            // On a parse or token error the persisted entry is left in place and null is returned,
            // so each later call parses it again.
            ruleInfo = null;
            LogUtil.error("WapRuleParser", "getRule error. JSONException: moduleName=" + moduleName + ";content=" + content);
            return ruleInfo;
        } catch (RuleTokenException e) {
            ruleInfo = null;
            LogUtil.error("WapRuleParser", "getRule error. RuleTokenException: moduleName=" + moduleName + ";content=" + content);
            return ruleInfo;
        }
        return ruleInfo;
    }
}
