/*
 * Splits and joins strings of the form key_value. getKeyValueFromStr cuts at the first underscore,
 * and toString or getStrFromKeyValue rejoin the two parts with that same underscore. A round trip
 * keeps the pair only when the key has no underscore: "a_b_c" parses to key "a" and value "b_c",
 * and that pair joins back to "a_b_c".
 */
package com.melvelor.leuu.model;

import android.text.TextUtils;

public class KeyValuePair {
    private static final String CONNECT_SYMBOL = "_";

    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static KeyValuePair getKeyValueFromStr(String str) {
        KeyValuePair keyValue = null;
        if (!TextUtils.isEmpty(str)) {
            int index = str.indexOf(CONNECT_SYMBOL);
            // index > 0 rejects a leading underscore (empty key), and the second test rejects a
            // trailing one (empty value). So "_x", "x_" and "x" all give null.
            if (index > 0 && index != str.length() - 1) {
                keyValue = new  KeyValuePair(str.substring(0, index), str.substring(index + 1));
            }
        }
        return keyValue;
    }
    
    public static String getStrFromKeyValue(KeyValuePair keyValuePair) {
        String text = null;
        if (keyValuePair != null) {
            text = keyValuePair.toString();
        }
        return text;
    }

    @Override
    public String toString() {
        // A pair with a null or empty key or value has no text form, and getStrFromKeyValue then
        // returns null too.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            String temp = key;
            temp += CONNECT_SYMBOL;
            temp += value;
            return temp;
        } else {
            return null;
        }
    }
}
