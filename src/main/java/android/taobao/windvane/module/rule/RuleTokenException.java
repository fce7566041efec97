/*
 * Checked exception thrown when a rule's tk does not match its key.
 */
package android.taobao.windvane.module.rule;

public class RuleTokenException extends Exception {
    public RuleTokenException(String message) {
        super(message);
    }
}
