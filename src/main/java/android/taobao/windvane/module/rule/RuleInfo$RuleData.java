package android.taobao.windvane.module.rule;

import java.util.HashMap;

/**
 * Rule fields parsed from the rule JSON; tk is checked against a hash of t, pk and the app key.
 */
public class RuleInfo$RuleData {

    public String t;

    public String pk;

    public String rt;

    public String tk;

    public HashMap<String, RuleInfo$ResData> res;

}
