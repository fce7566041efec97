/*
 * Static helpers over one private SharedPreferences file, which TbAuthManager uses to keep the
 * serialized token between runs.
 */
package com.melvelor.leuu.login;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melvelor.leuu.AligameApplication;

public class AuthPrefs {
	public static String getStoredValue(String key) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		// Returns null both for an empty key and for a key that was never stored.
		SharedPreferences prefs = AligameApplication.getApplication().getSharedPreferences("tb_de_s_t_k", 0);

		if(null != prefs){
			return prefs.getString(key, null);
		}
		return null;
	}

	public static void storeValue(String key, String value) {
		// Empty keys or values are ignored, so a blank value never overwrites a saved one. commit
		// writes synchronously on the calling thread.
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			return;
		}
		
		SharedPreferences.Editor editor = AligameApplication.getApplication().getSharedPreferences("tb_de_s_t_k", 0).edit();
		
		editor.putString(key, value);
		editor.commit();

	}

	public static void removeStoredValue(String key) {
		SharedPreferences prefs = AligameApplication.getApplication().getSharedPreferences("tb_de_s_t_k", 0);

		if(null != prefs){
			SharedPreferences.Editor edit = prefs.edit();
			edit.remove(key);
			edit.commit();
		}
	}
}
