/*
 * Static front end over TbAuthManager and UserInfoManager with one shared set of result listeners.
 * login and authorize register the listener before starting the flow. Whichever path finishes
 * calls notifyLoginResult, which passes the code to every registered listener. A listener stays
 * registered until removeListener is called.
 */
package com.melvelor.leuu.login;

import android.app.Activity;

import com.melvelor.leuu.UserInfo.UserInfoManager;
import com.melvelor.leuu.top.model.UserInfoDo.UserInfo;

import java.util.HashSet;
import java.util.Iterator;

public class Login {
	/**
	 * Created on the first addListener. Being a set, it holds each listener once, so each listener
	 * gets one call per result.
	 */
	private static HashSet<IloginResultListener> listeners;

	public static void logout() {
		TbAuthManager.getInstance().clearAuth();
	}

	public static synchronized void notifyLoginResult(final int result) {
		if (listeners != null && listeners.size() > 0) {
			final Iterator<IloginResultListener> iter = listeners.iterator();
			if (iter != null) {
				UserInfo userInfo = null;
				// User info is read only for 1001, the success code from fetchLoginResult. Every
				// other code passes null.
				if (result == 1001) {
					userInfo = UserInfoManager.getInstance().getUserInfo();
				}
				while (iter.hasNext()) {
					IloginResultListener l = iter.next();
					l.onLoginResult(result, userInfo);
				}
			}
		}
	}

	/**
	 * loginAsync gets false here, so with no stored token the listeners receive 1002 instead of a
	 * sign-in screen being shown.
	 */
	public static void login(Activity ctx, final IloginResultListener listener) {
		addListener(listener);
		TbAuthManager.getInstance().loginAsync(ctx, false);
	}

	public static synchronized void addListener(IloginResultListener listener) {
		if (listener != null) {
			if (listeners == null) {
				listeners = new HashSet<IloginResultListener>();
			}

			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public static void authorize(Activity ctx, IloginResultListener listener) {
		addListener(listener);
		TbAuthManager.getInstance().login(ctx);
	}

	public static synchronized void removeListener(IloginResultListener listener) {
		if (listeners != null) {
			listeners.remove(listener);
		}
	}

	/**
	 * True only when a non-empty token can be loaded and a user id is known.
	 */
	public static boolean isLoggedIn() {
		return TbAuthManager.getInstance().isAuthorized();
	}

	public static String getNickName() {
		return UserInfoManager.getInstance().getUserId();
	}

	public static String getUserId() {
		return UserInfoManager.getInstance().getPreviousUserId();
	}

	public static int getUserType() {
		return UserInfoManager.getInstance().getPoint();
	}

	public static String getSessionId() {
		return UserInfoManager.getInstance().getHeadUrl();
	}

	public static String getAvatarUrl() {
		return UserInfoManager.getInstance().getUserNick();
	}

	public static UserInfo getUserInfo() {
		return UserInfoManager.getInstance().getUserInfo();
	}

	public interface IloginResultListener {
		public void onLoginResult(int result, Object obj);
	}

}
