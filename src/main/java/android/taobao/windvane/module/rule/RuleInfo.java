/*
 * Builds a rule from a response string. ApiResult.parseResult unwraps the string, and only if that
 * succeeds is ruleData filled from the data object's res map and its t, rt, pk and tk strings.
 * When unwrapping fails, ruleData stays null, which RuleStorage treats as no rule. A res entry
 * without cp aborts construction with JSONException, and a token mismatch aborts it with
 * RuleTokenException.
 */
package android.taobao.windvane.module.rule;

import android.taobao.windvane.config.AppEnvironment;
import android.taobao.windvane.connect.api.ApiResult;
import android.taobao.windvane.util.CacheKeyUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class RuleInfo {
    public String moduleName;
    public RuleInfo$RuleData ruleData;

    public RuleInfo(String moduleName, String content) throws RuleTokenException, JSONException {
        JSONObject data;
        this.moduleName = moduleName;
        ApiResult apiResult = new ApiResult();
        if (apiResult.parseResult(content).success) {
            data = apiResult.data;
        } else {
            data = null;
        }
        if (data != null) {
            this.ruleData = new RuleInfo$RuleData();
            if (data.has("res")) {
                JSONObject resources = data.getJSONObject("res");
                this.ruleData.res = new HashMap<String, RuleInfo$ResData>();
                Iterator<String> keys = resources.keys();
                while (keys.hasNext()) {
                    String name = keys.next();
                    JSONObject entry = resources.getJSONObject(name);
                    RuleInfo$ResData resData = new RuleInfo$ResData();
                    // cp is required, so an entry without it throws JSONException; tp and v are
                    // read with optString and tolerate absence.
                    resData.cp = entry.getInt("cp");
                    resData.tp = entry.optString("tp");
                    resData.v = entry.optString("v");
                    this.ruleData.res.put(name, resData);
                }
            }
            if (data.has("t")) {
                this.ruleData.t = data.getString("t");
            }
            if (data.has("rt")) {
                this.ruleData.rt = data.getString("rt");
            }
            if (data.has("pk")) {
                this.ruleData.pk = data.getString("pk");
            }
            // The token check runs only when tk is present in the data.
            if (data.has("tk")) {
                this.ruleData.tk = data.getString("tk");
                // t and pk are concatenated as they stand, so an absent t or pk puts the text
                // "null" into the key input; the order t, pk, app key, salt must match how tk was
                // produced.
                String buildKey = CacheKeyUtil.buildKey(this.ruleData.t + this.ruleData.pk + AppEnvironment.getInstance().getAppKey() + "RULE_TOKEN_SALT");
                if (!this.ruleData.tk.equals(buildKey)) {
                    throw new RuleTokenException("the rule token is error");
                }
            }
        }
    }
}
