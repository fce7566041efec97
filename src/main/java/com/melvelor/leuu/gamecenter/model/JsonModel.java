/*
 * Fills a subclass's public fields from a JSON object by reflection, matching each field name to a
 * key, and leaves subclasses to judge whether the result is usable.
 */
package com.melvelor.leuu.gamecenter.model;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonModel {
	public JsonModel(JSONObject jsonObj) {
		parse(jsonObj);
	}

	public JsonModel(String jsonStr) {
		try {
			parse(new JSONObject(jsonStr));
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	public abstract boolean isAvailable();

	private void parse(JSONObject jsonObj) {
		Field[] flds = this.getClass().getFields();
		for (Field fld : flds) {
			try {
				// A missing key yields an empty string, not null.
				fld.set(this, jsonObj.optString(fld.getName()));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
}
