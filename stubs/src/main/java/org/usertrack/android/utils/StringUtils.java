/*
 * Stand-in for the analytics SDK's string helpers (org.usertrack.android.utils.StringUtils).
 */
package org.usertrack.android.utils;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static String asString(Object value) {
        return value == null ? null : value.toString();
    }
}
