/*
 * Holds an app's id, package name and version name, filled from JSON by the base parser; a record
 * is usable only when all three are non-empty.
 */
package com.melvelor.leuu.gamecenter.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class AppInfo extends JsonModel {
	public String id;
	public String package_name;
	public String version_name;

	public AppInfo(String jsonStr) {
		super(jsonStr);
	}

	public AppInfo(JSONObject jsonObj) {
		super(jsonObj);
	}

	public String getId() {
		return id;
	}

	public String getPackage_name() {
		return package_name;
	}

	public String getTargetName() {
		// For package "a.b" and version "1.0" this gives "a.b_1.0".
		return package_name + "_" + version_name;
	}

	public String getVersion_name() {
		return version_name;
	}

	@Override
	public boolean isAvailable() {
		return !(TextUtils.isEmpty(package_name)
				|| TextUtils.isEmpty(version_name) || TextUtils.isEmpty(id));
	}
}
