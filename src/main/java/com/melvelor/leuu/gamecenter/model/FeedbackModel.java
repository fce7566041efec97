/*
 * Serializes a subclass to a JSONObject by reflection: every public String field, inherited ones
 * included, is written under its own name as text.
 */
package com.melvelor.leuu.gamecenter.model;

import com.melvelor.leuu.gamecenter.utils.GcJsonUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class FeedbackModel {

	public JSONObject toJson() {
		JSONObject data = null;

		Field[] flds = this.getClass().getFields();
		// With no public fields at all the result is null rather than an empty object.
		if (flds == null || flds.length == 0) {
			return null;
		}
		data = new JSONObject();
		for (Field fld : flds) {
			try {
				if (fld.getType().equals(String.class)) {
					GcJsonUtils.put(data, fld.getName(), fld.get(this)
							.toString());
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return data;
	}

}
