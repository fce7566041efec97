/*
 * Stand-in for the analytics SDK's response check (com.taobao.statistic.util.check.ResponseValidator):
 * a response is valid when it is a JSON object.
 */
package com.taobao.statistic.util.check;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseValidator {
    public static boolean isValid(String response) {
        try {
            new JSONObject(response);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
