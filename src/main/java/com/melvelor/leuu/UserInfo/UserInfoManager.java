/*
 * Holds the signed-in user's profile in memory and mirrors it to shared preferences under a
 * current key. The last cleared profile is kept under a previous key. Profiles arrive either
 * asynchronously through requestUserInfo's callback or synchronously through fetchUserInfo. Both
 * paths go through setUserInfo, which stores the profile, persists it and reports the nickname to
 * statistics. getUserInfo and getPreviousUserInfo reload lazily from preferences. The plain
 * getters read only the in-memory field.
 */
package com.melvelor.leuu.UserInfo;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.top.model.UserInfoDo;
import com.melvelor.leuu.top.model.UserInfoDo.UserInfo;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.StatisticsManager;
import com.melvelor.leuu.utils.Tools;

import org.json.JSONObject;

public class UserInfoManager {

	private static UserInfoManager instance;
	/**
	 * The in-memory current profile. It is null until set or loaded, and again after
	 * clearUserInfo.
	 */
	UserInfo userInfo;
	private UserInfo previousUserInfo;

	public synchronized static UserInfoManager getInstance() {
		if (instance == null)
			instance = new UserInfoManager();

		return instance;
	}

	private void savePreviousUserInfo(UserInfo userInfo) {
		if (userInfo != null) {
			this.previousUserInfo = userInfo;
			// Stores the toString() form, which getPreviousUserInfo later parses back with
			// fastjson.
			savePreviousUserInfoJson(previousUserInfo.toString());
		}
	}

	private void saveCurrentUserInfoJson(String userInfo) {
		Context context = AligameApplication.getApplication().getApplicationContext();

		Tools.putPrefString(context, "user_info_manger", "user_info_curr", userInfo);
	}

	private void savePreviousUserInfoJson(String userInfo) {
		Context context = AligameApplication.getApplication().getApplicationContext();

		Tools.putPrefString(context, "user_info_manger", "user_info_pre", userInfo);
	}

	private String loadCurrentUserInfoJson() {
		Context context = AligameApplication.getApplication().getApplicationContext();

		return Tools.getPrefString(context, "user_info_manger", "user_info_curr");
	}

	private String loadPreviousUserInfoJson() {
		Context context = AligameApplication.getApplication().getApplicationContext();

		return Tools.getPrefString(context, "user_info_manger", "user_info_pre");
	}

    /**
     * Ignored when no profile is in memory. Otherwise the new score is written into the profile
     * and the stored current profile is rewritten.
     */
    public void setPoint(int score) {
        if (this.userInfo == null)
            return;

        this.userInfo.setPoint(score);
        saveCurrentUserInfoJson(this.userInfo.toString());
    }

    public interface UserInfoListener {
		void onReceiveUserInfo(UserInfo userInfo);
	}

	public void requestUserInfo(final UserInfoListener listener) {

		// Auth and other errors deliver null to the listener. A successful response with no parsed
		// entity returns without calling the listener at all.
		TopCallback callback = new TopCallback(UserInfoDo.class) {
			@Override
			public void onAuthError(TopRspError error) {
				if (listener != null)
					listener.onReceiveUserInfo(null);
			}

			@Override
			public void onError(TopRspError error) {
				if (listener != null)
					listener.onReceiveUserInfo(null);
			}

			@Override
			public void onSuccess(JSONObject object, Object entity) {
				Logger.verbose("user info :" + object.toString());

				if (entity == null) {
					return;
				}

				UserInfoDo userInfoDo = (UserInfoDo) entity;

				// With false, a response that carries no profile leaves the existing profile in
				// place.
				setUserInfoFromResponse(userInfoDo, false);
				if (listener != null)
					listener.onReceiveUserInfo(userInfo);
			}
		};
		TopManager.getInstance().queryUserInfo(callback);
	}

	/**
	 * A null profile keeps the existing one, unless isClearOnNull is set; then the current profile
	 * is archived as previous and cleared.
	 */
	public void setUserInfo(UserInfo userInfo, boolean isClearOnNull) {
		if (userInfo != null) {
			this.userInfo = userInfo;
			StatisticsManager.updateUserAccount(this.userInfo.getUserNick
					());
			saveCurrentUserInfoJson(this.userInfo.toString());
		}
		else if (isClearOnNull) {
			clearUserInfo();
		}
	}

	public void setUserInfoFromResponse(UserInfoDo userInfoDo, boolean
			isClearOnNull) {
		UserInfo userInfo = null;

		if (userInfoDo != null) {
			userInfo = userInfoDo.getUserInfo();
		}

		setUserInfo(userInfo, isClearOnNull);
	}

	public UserInfo getUserInfo() {

		// Falls back to the stored JSON only when nothing is held in memory.
		if (userInfo == null) {
			String json = loadCurrentUserInfoJson();
			userInfo = JSON.parseObject(json, UserInfo.class);
		}

		return userInfo;
	}

	public UserInfo getPreviousUserInfo() {
		if (previousUserInfo == null) {
			String json = loadPreviousUserInfoJson();
			previousUserInfo = JSON.parseObject(json, UserInfo.class);
		}
		return previousUserInfo;
	}

	public String getPreviousUserId() {
		UserInfo userInfo = getPreviousUserInfo();
		if (userInfo != null)
			return userInfo.getUserId();

		return null;
	}

	public UserInfoDo fetchUserInfo() {
		JSONObject obj = TopManager.getInstance().getUserInfo();
		Logger.logVerbose("Lumo", "user info " + obj.toString());

		UserInfoDo userInfoDo = JSON.parseObject(obj.toString(), UserInfoDo.class);
		if (userInfoDo != null) {
			// With true, a response that carries no profile clears the current profile.
			setUserInfo(userInfoDo.getUserInfo(), true);
		}

		return userInfoDo;
	}

	public void clearUserInfo() {
		// getUserInfo may reload from preferences, so a profile persisted in an earlier run is
		// still archived as previous.
		savePreviousUserInfo(getUserInfo());

		userInfo = null;
		saveCurrentUserInfoJson("");
	}

	/**
	 * Unlike getUserInfo, this getter and the ones below do not reload from preferences. They
	 * return null or 0 when nothing is in memory.
	 */
	public String getUserId() {
		if (userInfo != null)
			return userInfo.getUserId();

		return null;
	}

	public String getUserNick() {
		if (userInfo != null)
			return userInfo.getUserNick();

		return null;
	}

	public int getPoint() {
		if (userInfo != null) {
			return userInfo.getPoint();
		}
		return 0;
	}

	public String getHeadUrl() {
		if (userInfo != null)
			return userInfo.getHeadUrl();

		return null;
	}
}
