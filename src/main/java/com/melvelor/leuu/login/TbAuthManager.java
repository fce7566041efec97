/*
 * Lazily created singleton that owns the sign-in session. It picks an app-to-app or web sign-in,
 * turns the callback URL into an authorization code and exchanges that code for an access token.
 * It saves the token JSON through AuthPrefs and confirms the session by fetching user info. The
 * token model and user id are cached in memory and rebuilt from preferences or UserInfoManager
 * when needed.
 */
package com.melvelor.leuu.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.UserInfo.EquipmentInfo;
import com.melvelor.leuu.UserInfo.UserInfoManager;
import com.melvelor.leuu.UserInfo.UserInfoManager.UserInfoListener;
import com.melvelor.leuu.task.events.LoginEvent;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TbAuthTokenResponseModel;
import com.melvelor.leuu.top.model.UserInfoDo;
import com.melvelor.leuu.top.model.UserInfoDo.UserInfo;
import com.melvelor.leuu.utils.Constants;
import com.melvelor.leuu.utils.DeviceInfo;
import com.melvelor.leuu.utils.Logger;

import java.util.List;

import org.json.JSONObject;

public class TbAuthManager {
	private static TbAuthManager instance;
	private TbAuthTokenResponseModel tokenResponse;
	/**
	 * Cleared at the start of each fetchLoginResult and set again on success.
	 */
	String userId;
	private TbAuthManager() {

	}

	public synchronized static TbAuthManager getInstance() {
		if (instance == null) {
			instance = new TbAuthManager();
		}
		return instance;
	}

	/**
	 * Scans every installed package for the companion package name, ignoring case, and accepts it
	 * only at version code 91 or higher. Any null along the way counts as not installed.
	 */
	private boolean isTaobaoInstalled(Context context) {
		if (context == null) {
			return false;
		}

		PackageManager pm = context.getPackageManager();
		if (pm == null) {
			return false;
		}

		List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
		if (packageInfos == null || packageInfos.size() <= 0) {
			return false;
		}

		int size = packageInfos.size();
		for (int i = 0; i < size; i++) {
			PackageInfo info = packageInfos.get(i);
			if (info.packageName.equalsIgnoreCase("com.taobao.taobao")) {
				if (info.versionCode >= 91) {
					return true;
				}
			}
		}
		return false;
	}

	private void startTaobaoAuth(Activity ctx) {
		AuthAgentActivity.start(ctx);
	}

	/**
	 * The callback prefix put into the authorize URL here is the same one that handleAuthCallback
	 * and parseCallbackCode match against.
	 */
	private void startWebAuth(Activity ctx) {
		String url = String.format(Constants.authorizeUrl,
				DeviceInfo.getAppKey(), "gamecenter://oauth.m.taobao.com/callback?");
		Logger.verbose("auth url = " + url);
		AuthWapActivity.start(ctx, url);
	}

	private String resolveUserId() {
		if (!TextUtils.isEmpty(userId)) {
			return userId;
		}

		UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
		if (userInfo != null) {
			userId = userInfo.getUserId();
		}

		return userId;
	}

	/**
	 * Memory is checked first, then preferences. The stored JSON is parsed with fastjson and
	 * cached. A missing value, or one without an access token, gives null.
	 */
	private TbAuthTokenResponseModel loadToken() {
		if (tokenResponse != null
				&& !TextUtils.isEmpty(tokenResponse.getAccessToken())) {
			return tokenResponse;
		}
		String token = AuthPrefs
				.getStoredValue("tb_a_t_k");

		if (TextUtils.isEmpty(token)) {
			return null;
		}

		tokenResponse = JSON.parseObject(token, TbAuthTokenResponseModel.class);
		if (tokenResponse == null
				|| TextUtils.isEmpty(tokenResponse.getAccessToken())) {
			return null;
		}

		return tokenResponse;

	}

	public int authorizeFromUrlLoose(String url) {
		return authorizeWithCallback(url, "gamecenter://oauth.m.taobao.com/callback?", false);
	}

	/**
	 * Returns 1002 when no code is found or the exchange fails. Otherwise it returns whatever
	 * fetchLoginResult gives. Both callers run this off the main thread.
	 */
	public int authorizeWithCallback(String uri, String callback, boolean verify) {
		String code = parseCallbackCode(uri, callback, verify);
		if (!TextUtils.isEmpty(code) && exchangeToken(code)) {
			return fetchLoginResult();
		}
		return 1002;
	}

	public boolean isTokenAvailable() {
		return tokenResponse != null && tokenResponse.isAvailable();
	}

	public String getAccessToken() {
		return tokenResponse != null ? tokenResponse.getAccessToken(): null;
	}

	/**
	 * Unlike getAccessToken, this falls back to preferences. It also sets tokenResponse to null
	 * when nothing usable is stored.
	 */
	public String getValidToken() {
		tokenResponse = loadToken();
		return tokenResponse == null ? null : tokenResponse.getAccessToken();
	}

	public boolean isAuthorized() {
		return !TextUtils.isEmpty(getValidToken()) && !TextUtils.isEmpty(resolveUserId());
	}
	/**
	 * For example, errCode 27, or any errCode together with sub-error session-expired, gives 1004.
	 * A null response or any other error gives 1002.
	 */
	public int fetchLoginResult() {
		userId = null;
		EquipmentInfo.obtain((EquipmentInfo.OnUniqueIdObtainedListener) null);
		UserInfoDo response = UserInfoManager.getInstance().fetchUserInfo();
		if (response != null && response.isAvailable()) {
			userId = response.getUserInfo().getUserId();
			return 1001;
		}  else if (response != null && response.getErrCode() != null && (response.getErrCode().equals("27") || "session-expired".equals(response.getSubErrCode()))) {
			return 1004;
		}else {
			return 1002;
		}
	}

	public void login(Activity ctx) {

		if (!isTaobaoInstalled(ctx)) {
			startWebAuth(ctx);
		} else {
			startTaobaoAuth(ctx);
		}
	}
	
	/**
	 * With a token but no cached user id, it returns without notifying anyone. With both, it
	 * refreshes user info and reports a LoginEvent once the refresh yields an id. Without a token,
	 * storeOnly true starts interactive sign-in and false notifies 1002.
	 */
	public void loginAsync(Activity ctx, boolean storeOnly) {
		Logger.verbose("loginAsync");

		if (TextUtils.isEmpty(getValidToken())) {
			if (storeOnly) {
				login(ctx);
			} else {
				Login.notifyLoginResult(1002);
			}
		} else {
			UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
			if(null == userInfo || TextUtils.isEmpty(userInfo.getUserId()))
				return;
			userId = userInfo.getUserId();
			UserInfoManager.getInstance().requestUserInfo(new UserInfoListener() {
				
				@Override
				public void onReceiveUserInfo(UserInfo info) {
					if(null != info && !TextUtils.isEmpty(info.getUserId())){
						userId = info.getUserId();
						new LoginEvent().reportEvent();
					}
				}
			});

		}

	}

	/**
	 * tokenResponse is replaced by whatever parses, but the JSON is stored only when the model
	 * reports isAvailable.
	 */
	public boolean exchangeToken(String auth_code) {

		boolean succ = false;
		JSONObject auth_result = TopManager.getInstance().fetchAccessToken(auth_code);
	
			Logger.debug("auth_result received = " + (auth_result != null));

		if (auth_result != null) {
			tokenResponse = JSON.parseObject(auth_result.toString(),
					TbAuthTokenResponseModel.class);
			if (tokenResponse.isAvailable()) {
				AuthPrefs.storeValue("tb_a_t_k",
						auth_result.toString());
				succ = true;
			}
		}
		return succ;
	}

	public int authorizeFromUrl(final String uri) {
		// extract the code from the callback url
		return authorizeWithCallback(uri, "gamecenter://oauth.m.taobao.com/callback?", true);
	}

	/**
	 * The prefix must start the URI. Example: prefix + "code=abc&x" sets code to abc and skips x
	 * because x has no '='. A pair such as "=x" has an empty name, so the whole URI is rejected.
	 */
	public String parseCallbackCode(String uri, String callback, boolean verify) {
		if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(callback)) {
			return null;
		}
		if (!uri.contains(callback) || uri.indexOf(callback) != 0) {
			return null;
		}

		String[] queryParams = uri.substring(callback.length()).split("&");
		if (queryParams.length == 0) {
			return null;
		}

		AuthCodeReponse data = new AuthCodeReponse();
		for (int i=0;i<queryParams.length;i++) {
			String[] nvPair = queryParams[i].split("=");
			if (nvPair == null || nvPair.length < 2) {
				continue;
			}
			String name = nvPair[0];
			String value = nvPair[1];
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
				return null;
			}

			if (name.equals("client_id")) {
				data.clientId = value;
			} else if (name.equals("package_name")) {
				data.packageName = value;
			} else if (name.equals("code")) {
				data.code = value;
			} else if (name.equals("error")) {
				data.error = value;
			}
		}

		String appkey = DeviceInfo.getAppKey();
		String pkgName = AligameApplication.getApplication().getPackageName();

		// An error parameter wins even when a code is also present.
		if (!TextUtils.isEmpty(data.error)) {
			return null;
		}

		if (TextUtils.isEmpty(data.code)) {
			return null;
		}

		// The strict mode, used for the app-to-app return, also requires client_id to equal the
		// app key and package_name to equal this app's package.
		if (verify) {
			if (TextUtils.isEmpty(data.clientId)
					|| TextUtils.isEmpty(data.packageName)
					|| TextUtils.isEmpty(appkey) || TextUtils.isEmpty(appkey)
					|| !data.clientId.equals(appkey)
					|| !data.packageName.equals(pkgName)) {
				return null;
			}
		}
		return data.code;
	}

	/**
	 * The intent is pinned to the companion package, so only that app can resolve it. The link is
	 * formatted with the app key and this app's package name.
	 */
	void openTaobao(Activity ctx) {
		if (ctx != null) {
			Uri data = Uri.parse(String.format(Constants.appLinkUrl,
					DeviceInfo.getAppKey(), ctx.getPackageName()));
			ctx.startActivity(new Intent(Intent.ACTION_VIEW, data).setPackage("com.taobao.taobao"));
		}
	}

	/**
	 * The in-memory and stored token are both dropped, so isAuthorized turns false even though the
	 * userId field is left as it is.
	 */
	public void clearAuth() {
		tokenResponse = null;
		AuthPrefs.removeStoredValue("tb_a_t_k");
		UserInfoManager.getInstance().clearUserInfo();
	}

	class AuthCodeReponse {
		String error;
		String error_desc;
		String code;
		String clientId;
		String packageName;
	}
}
