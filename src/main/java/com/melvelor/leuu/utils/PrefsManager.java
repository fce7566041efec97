/*
 * Wraps the app's private "aligame_spf" preferences file behind a lazily created singleton, with
 * typed getters and setters for update, message and guide flags. Each setter writes synchronously
 * with commit, so a later getter sees the new value at once.
 */
package com.melvelor.leuu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvelor.leuu.AligameApplication;

public class PrefsManager {
	private static final String KEY_FIRST_AUTO_UPDATE_TIME = "f_a_u_t";
	private static final String KEY_NEW_MESSAGE = "Flag_new_msg";
	private static final String KEY_APP_UPDATE = "app_u";
	private static final String KEY_TOOLBAR_FIRST_GUIDE = "toolbar_first_guide";
	private static final String KEY_USER_GUIDE_MAIN = "u_g_main";
	/**
	 * Volatile, together with the second null check inside the lock, ensures only one instance is
	 * built and that other threads see it fully constructed.
	 */
	public static volatile PrefsManager instance;
	private SharedPreferences prefs;

	public static PrefsManager getInstance() {
		if (instance == null) {
			synchronized (PrefsManager.class) {
				if (instance == null){
					instance = new PrefsManager();
				}
			}
		}
		return instance;
	}

	private PrefsManager() {
		initPrefs();
	}

	/**
	 * Requires the Application object to be available when getInstance is first called.
	 */
	private void initPrefs() {
		prefs = AligameApplication.getApplication().getSharedPreferences(
				"aligame_spf", Context.MODE_PRIVATE);
	}

	public long getFirstAutoUpdateTime(){
		return prefs.getLong(KEY_FIRST_AUTO_UPDATE_TIME, 0);
	}
	
	public boolean hasNewMsg(){
		return prefs.getBoolean(KEY_NEW_MESSAGE, false);
	}
	
	public boolean isAppUpdated(){
		return prefs.getBoolean(KEY_APP_UPDATE, false);
	}
	
	/**
	 * The two guide flags default to true until disabled; the other flags default to false and the
	 * timestamp to 0.
	 */
	public boolean isToolbarFirstGuide(){
		return prefs.getBoolean(KEY_TOOLBAR_FIRST_GUIDE, true);
	}
	
	public boolean isMainGuideEnabled(){
		return prefs.getBoolean(KEY_USER_GUIDE_MAIN, true);
	}

	public void setFirstAutoUpdateTime(long milsecond){
		prefs.edit().putLong(KEY_FIRST_AUTO_UPDATE_TIME, milsecond).commit();
	}
	
	public void setNewMsgFlag(boolean flag) {
		prefs.edit().putBoolean(KEY_NEW_MESSAGE, flag).commit();
	}
	
	public void setAppUpdated(boolean flag){
		prefs.edit().putBoolean(KEY_APP_UPDATE, flag).commit();
	}
	
	public void disableToolbarGuide(){
		prefs.edit().putBoolean(KEY_TOOLBAR_FIRST_GUIDE, false).commit();
	}
	
	public void disableMainGuide(){
		prefs.edit().putBoolean(KEY_USER_GUIDE_MAIN, false).commit();
	}
}
