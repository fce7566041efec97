/*
 * Puts a boolean into a JSONObject, skipping a null object and logging rather than throwing any
 * JSONException.
 */
package com.melvelor.leuu.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    
	public static final void putBooleanSafely(JSONObject jsonObj, String key, boolean value){
		if (jsonObj != null){
			try {
				jsonObj.put(key, value);
			} catch (JSONException e) {
				Logger.verbose(e.toString());
			}
		}
	}
}
