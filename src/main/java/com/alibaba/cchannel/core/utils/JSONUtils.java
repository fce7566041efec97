/*
 * Reads values from org.json objects without throwing. Each getter returns the caller's default
 * when the key is missing, the value cannot be converted, or the object itself is null, because
 * the resulting NullPointerException is caught too. toMap flattens an object into string values.
 */
package com.alibaba.cchannel.core.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    public static boolean getBoolean(JSONObject jsonObject, String key, boolean defaultVal) {
        boolean result = defaultVal;
        try {
            result = jsonObject.getBoolean(key);
        } catch (Throwable t) {
            // nothing to do
        }

        return result;
    }

    public static int getInt(JSONObject jsonObject, String key, int defaultVal) {
        int result = defaultVal;
        try {
            // org.json converts values where it can. For example, the string "5" gives 5 and the
            // number 5.9 gives 5, while "abc" falls back to defaultVal.
            result = jsonObject.getInt(key);
        } catch (Throwable t) {
            // nothing to do
        }

        return result;
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String key, JSONObject defaultVal) {
        JSONObject result = defaultVal;
        try {
            result = jsonObject.getJSONObject(key);
        } catch (Throwable t) {
            // nothing to do
        }

        return result;
    }

    public static String getString(JSONObject jsonObject, String key, String defaultVal) {
        String result = defaultVal;
        try {
            result = jsonObject.getString(key);
        } catch (Throwable t) {
            // nothing to do
        }

        return result;
    }

    /**
     * keys() lists only keys that exist in the object, so get finds each of them.
     */
    public static Map<String, String> toMap(JSONObject jsonObject) throws JSONException {
        Map<String, String> result = new HashMap<String, String>();

        Iterator<String> keyIterator = jsonObject.keys();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            // Nested objects and arrays become their JSON text. JSONObject.NULL becomes the string
            // "null", since get does not return null for a key that is present.
            result.put(key, jsonObject.get(key) == null ? null : jsonObject.get(key).toString());
        }

        return result;
    }

}
