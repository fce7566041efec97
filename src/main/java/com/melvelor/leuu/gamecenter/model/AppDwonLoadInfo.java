/*
 * Adds a download url and package size to the parsed app record; both must be non-empty for the
 * record to count as usable.
 */
package com.melvelor.leuu.gamecenter.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class AppDwonLoadInfo extends AppInfo {
	public String url;

	/**
	 * 包大小
	 */
	public String size;

	public AppDwonLoadInfo(String jsonStr) {
		super(jsonStr);
	}

	public AppDwonLoadInfo(JSONObject jsonObj) {
		super(jsonObj);
	}

	public long getSize() {
		long ret = 0;
		try {
			// A null or non-numeric size, such as "12MB", yields 0.
			ret = Long.valueOf(size);
		} catch (Exception e) {
		}
		return ret;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public boolean isAvailable() {
		return super.isAvailable() && !TextUtils.isEmpty(url)
				&& !TextUtils.isEmpty(size);
	}
}
