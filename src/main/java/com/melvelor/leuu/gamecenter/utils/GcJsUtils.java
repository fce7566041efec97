/*
 * Builds strings prefixed with javascript: and small JSON error objects tagged with a native
 * method name.
 */
package com.melvelor.leuu.gamecenter.utils;

import org.json.JSONObject;

public class GcJsUtils {
	public static final String JSON_NATIVE_METHOD_TAG = "native_method";
	public static final String JSON_ERROR_TAG = "error";

	public static String makeJsStr(String format, Object... args) {
		// With args, "f(%d)" and 3 give "javascript:f(3)"; without args, % is left untouched.
		if (args == null || args.length == 0) {
			return "javascript:" + format;
		}
		return String.format("javascript:" + format, args);
	}

	public static JSONObject makeErrorJson(String error, String nativeMethod) {
		JSONObject ret = new JSONObject();
		GcJsonUtils.put(ret, JSON_ERROR_TAG, error);
		GcJsonUtils.put(ret, JSON_NATIVE_METHOD_TAG, nativeMethod);
		return ret;
	}
}
