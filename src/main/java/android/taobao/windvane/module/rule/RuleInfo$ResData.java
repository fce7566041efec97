package android.taobao.windvane.module.rule;

/**
 * Resource entry of a rule, read from the "res" object.
 */
public class RuleInfo$ResData {

    public int cp;

    public String tp;

    public String v;
}
