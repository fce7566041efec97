/*
 * Receives a rule request's result code, message, module name and parsed rule.
 */
package android.taobao.windvane.module.rule;

public interface RuleCallback {
    void onResult(int code, String message, String moduleName, RuleInfo ruleInfo);
}
