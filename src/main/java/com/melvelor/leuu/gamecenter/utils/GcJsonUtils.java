/*
 * Converts between JSON and the model classes: arrays of objects become lists of parsed models
 * through each type's JSONObject constructor, and lists of feedback models become arrays through
 * their reflective toJson. Small helpers build one-key objects and wrap JSONObject.put so JSON
 * errors are logged instead of thrown. Most methods return null for empty or unparsable input
 * rather than an empty result.
 */
package com.melvelor.leuu.gamecenter.utils;

import android.text.TextUtils;

import com.melvelor.leuu.gamecenter.model.FeedbackModel;
import com.melvelor.leuu.gamecenter.model.JsonModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GcJsonUtils {
	public static <T extends JsonModel> List<T> JsonArrayToList(String jsonStr,
			Class<T> type) {
		List<T> ret = null;

		// Returns null for null or empty text or text that is not a JSON array.
		if (!TextUtils.isEmpty(jsonStr)) {
			JSONArray appListJsonArr = null;
			try {
				appListJsonArr = new JSONArray(jsonStr);
				ret = JsonArrayToList(appListJsonArr, type);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 转换成对应的用一个对远，注意T，类型和JsonArray的一致性
	 * 
	 * @param jsonArr
	 * @param type
	 * @return
	 */
	public static <T extends JsonModel> List<T> JsonArrayToList(
			JSONArray jsonArr, Class<T> type) {
		List<T> ret = null;
		if (jsonArr == null || jsonArr.length() == 0
				|| !JsonModel.class.isAssignableFrom(type)) {
			return null;
		}
		int size = jsonArr.length();
		ret = new ArrayList<T>(size);

		Constructor<T> constructor;
		try {
			// The type needs a public constructor taking a JSONObject; without one the error is
			// logged and an empty list comes back, as for PayInfo.
			constructor = type.getConstructor(JSONObject.class);

			for (int i = 0; i < size; i++) {
				JSONObject object = jsonArr.optJSONObject(i);
				// Entries that are not objects are skipped.
				if (object == null) {
					continue;
				}
				T fd;
				fd = constructor.newInstance(object);

				// Records failing isAvailable are dropped, so the list can be shorter than the
				// array.
				if (fd.isAvailable()) {
					ret.add(fd);
				}
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static <T extends FeedbackModel> JSONArray ListToJsonArray(
			List<T> list, Class<T> type) {
		JSONArray ret = null;
		if (list == null || list.size() == 0
				|| !FeedbackModel.class.isAssignableFrom(type)) {
			return null;
		}

		ret = new JSONArray();
		for (T elem : list) {
			// Null elements are skipped.
			if (elem != null) {
				ret.put(elem.toJson());
			}
		}
		return ret;
	}

	/**
	 * 转换对象的列表转换成JsonStr,实现一一对应，注意T，类型和JsonArray的一致性
	 * 
	 * @param list
	 * @param type
	 * @return
	 */
	public static <T extends FeedbackModel> String ListToJsonStr(List<T> list,
			Class<T> type) {
		String ret = null;

		JSONArray jsonArr = ListToJsonArray(list, type);
		// An array with no elements, e.g. from a list of only nulls, gives null instead of "[]".
		if (jsonArr != null && jsonArr.length() > 0) {
			ret = jsonArr.toString();
		}

		return ret;
	}

	public static String getValueFromJson(String res) {
		JSONObject json = null;
		try {
			json = new JSONObject(res);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String value = null;
		if (json != null) {
			// Unparsable text yields null; valid JSON without a "key" field yields an empty
			// string.
			value = json.optString("key");
		}
		return value;
	}

	public static JSONObject makeBoolResult(boolean result) {
		JSONObject ret = new JSONObject();
		// The flag is stored as the string "true" or "false", not a JSON boolean.
		put(ret, "success", String.valueOf(result));
		return ret;
	}

	public static JSONObject makeKeyVaue(String key, String value) {
		JSONObject ret = new JSONObject();
		put(ret, key, value);
		return ret;
	}

	public static void put(JSONObject object, String key, String value) {
		if (object == null) {
			return;
		}
		try {
			object.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
