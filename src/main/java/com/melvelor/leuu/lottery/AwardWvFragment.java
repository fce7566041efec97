/*
 * Fragment form of the lottery screen. startLoading queries activity info, and the first
 * activity's event key drives a security token request. A granted token leads to the unique device
 * id and the lottery URL, and each finished page load fetches user info and calls gameSdk. One
 * topCallback serves both requests, its target class set before each, and the parsed type picks
 * the next step. The destroyed flag, set in onDestroyView, makes every callback here ignore late
 * results. Page scripts reach native code as LotteryLocalAgent through AwardWvNativeAgent and the
 * shared AwardWvNativeHelper.
 */
package com.melvelor.leuu.lottery;

import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVPlugin;
import android.taobao.windvane.webview.HybridWebViewClient;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.UserInfo.EquipmentInfo;
import com.melvelor.leuu.UserInfo.UserInfoManager;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.main.CustomTitleOption;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.top.model.UserInfoDo;
import com.melvelor.leuu.utils.Constants;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.web.BaseWindvaneFragment;
import com.melvelor.leuu.web.WvNativeHelper;

import org.json.JSONObject;

/**
 * 大赢家页面
 */
public class AwardWvFragment extends BaseWindvaneFragment {

	/**
	 * Taken from the first activity, reused for the token request and as gameSdk's second
	 * argument.
	 */
	String eventKey;
	String machineId;
	/**
	 * Sent to gameSdk as it stands; this class never changes it from the empty default.
	 */
	String confirmKey = "";
	private String extraKey = "";
	boolean destroyed;

	/**
	 * Finishes the host activity, so AwardWvActivity's exit animation plays.
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getActivity().finish();
		}
	};

	private void setupTitle() {
		String title = getString(R.string.title_award);
		setTitleOption(new CustomTitleOption.Builder()
				.setLeftIcon(CustomTitleOption.CustomTitleResource.LEFT_ICON_BACK.getResId())
				.setTitle(title)
				.setLeftClickListener(backClickListener)
				.build());
	}

	/**
	 * First step: activity info, security token, unique id, page load, user info, then the gameSdk
	 * call. Started from startLoading.
	 */
	private void queryActivityInfo() {
		// Cleared at the start of each load; onDestroyView sets it again.
		destroyed = false;
		// Shared callback: this target class routes the reply into the ActivityInfoModel branch of
		// onSuccess.
		topCallback.setTargetDoClass(ActivityInfoModel.class);
		TopManager.getInstance().queryActivityInfo("", topCallback);
		showLoading();
	}

	/**
	 * 进入大赢家
	 */
	final void loadPageWithMachineId() {
		// Loads the URL from getPageUrl() only after a non-empty unique id arrives; otherwise
		// shows the machine id error.
		EquipmentInfo.obtain(new EquipmentInfo.OnUniqueIdObtainedListener() {

			@Override
			public void onUniqueIdObtained(String uniqueId) {
				if (!destroyed) {
					machineId = uniqueId;
					Logger.debug("machineId = " + machineId);
					if (TextUtils.isEmpty(machineId)) {
						showErrorContent(getString(R.string.request_machine_id_failed));
					} else {
						// The view becomes visible only here, after the token was granted and an
						// id arrived.
						getWebView().setVisibility(View.VISIBLE);
						loadUrl(getPageUrl());
					}
				}
			}

		});
	}

	/**
	 * Requests user info on every call and prefers the returned point, falling back to the cached
	 * point when the listener gets null. Example: cached 120 and reply 150 give "150"; a null
	 * reply gives "120".
	 */
	final void sendUserInfoToPage() {
		UserInfoManager.getInstance().requestUserInfo(new UserInfoManager.UserInfoListener() {
			@Override
			public void onReceiveUserInfo(UserInfoDo.UserInfo in) {
				if (!destroyed) {
					String point = String.valueOf(UserInfoManager.getInstance().getPoint());
					if (in != null) {
						point = String.valueOf(in.getPoint());
					}
					String app_key = Constants.appKey;
					String unionName = Login.getNickName();
					String marketType = getString(R.string.marketType);
					String channelType = getString(R.string.channel);

					Logger.verbose("awrad appkey = " + app_key);
					Logger.verbose("awrad eventKeyStr = " + eventKey);
					Logger.verbose("awrad accountId = " + unionName);
					Logger.verbose("awrad machineId = " + getMachineId());
					Logger.verbose("awrad confirmKey = " + confirmKey);
					Logger.verbose("awrad marketType = " + marketType);
					Logger.verbose("awrad channelType = " + channelType);
					Logger.verbose("awrad score = " + point);

					// Eight quoted arguments in fixed positional order: app key, event key,
					// nickname, machine id, confirm key, market type, channel type, point.
					String url = String.format("javascript:gameSdk(%s,%s,%s,%s,%s,%s,%s,%s)", jsQuote(app_key),
							jsQuote(eventKey), jsQuote(unionName), jsQuote(machineId), jsQuote(confirmKey),
							jsQuote(marketType), jsQuote(channelType), jsQuote(point));
					loadUrl(url);
				}
			}
		});
	}

	final String getMachineId() {
		return machineId;
	}

	/**
	 * Produces an escaped JSON string literal so text such as a nickname with quotes stays one
	 * argument; null becomes the quoted text "null".
	 */
	private static String jsQuote(String value) {
		return JSONObject.quote(String.valueOf(value));
	}

	/**
	 * The ActivityStateRsp target type routes the token reply into the second onSuccess branch.
	 */
	private void queryEvent(String eventKey) {
		topCallback.setTargetDoClass(ActivityStateRsp.class);

		TopManager.getInstance().requestSecurityToken(eventKey, topCallback);
	}

	@Override
	protected void startLoading() {
		queryActivityInfo();
	}

	@Override
	protected String getPageUrl() {
		return Constants.monsterUrl;
	}

	@Override
	protected Class<? extends WVPlugin> getJsAgentClass() {
		return AwardWvNativeAgent.class;
	}

	@Override
	protected String getJsAgentName() {
		return "LotteryLocalAgent";
	}

	@Override
	protected WvNativeHelper createNativeHelper() {
		// Returns the shared singleton, so every award page works through one helper instance.
		return AwardWvNativeHelper.getInstance();
	}

	@Override
	public String getPageName() {
		return "cjym";
	}

	@Override
	protected void onWebViewReady(WebView webView) {
		// The replacement client keeps the HybridWebViewClient handling through super and then
		// sends user info and the gameSdk call after each finished page.
		webView.setWebViewClient(new HybridWebViewClient(getActivity()) {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				sendUserInfoToPage();
			}
		});
	}

	@Override
	public View createContentView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
		// Title options are set before the base class builds the content view.
		setupTitle();
		setLeftButtonBackground(R.drawable.ic_action_back);
		return super.createContentView(mInflater, container, savedInstanceState);
	}

	/**
	 * Unlike AwardActivity's callback, the error paths here also check destroyed.
	 */
	private TopCallback topCallback = new TopCallback() {

		@Override
		public void onAuthError(TopRspError err) {
			if (!destroyed) {
				showErrorContent(getString(R.string.award_auth_failed));
			}
		}

		@Override
		public void onError(TopRspError err) {
			if (!destroyed) {
				showErrorContent(getString(R.string.award_load_failed));
			}
		}

		@Override
		public void onSuccess(JSONObject rsp, Object data) {
			if (!destroyed) {
				// Null data is treated as a load failure.
				if (data == null) {
					showErrorContent(getString(R.string.award_load_failed));
				} else if (data instanceof ActivityInfoModel) {
					ActivityInfoModel m = (ActivityInfoModel) data;
					ActivityInfoItem item = m.getFirstActivityItem();
					// Only the first activity is used; a missing item or empty event key falls
					// through to the error, and the return skips it on success.
					if (item != null) {
						eventKey = item.getEvent_key();
						if (!TextUtils.isEmpty(eventKey)) {
							queryEvent(eventKey);
							return;
						}
					}
					// 发生错误，显示错误提示界面
					showErrorContent(getString(R.string.award_load_failed));
				} else if (data instanceof ActivityStateRsp) {
					ActivityStateRsp m = (ActivityStateRsp) data;
					// A granted token moves on to the unique id; the loading overlay goes now, and
					// the web view appears later in the id callback.
					if (m != null && m.getModel().getResult()) {
						loadPageWithMachineId();
						hideLoading();
					} else {
						// 发生错误，显示错误提示界面
						showErrorContent(getString(R.string.award_load_failed));
					}
				} else {
					// 发生错误，显示错误提示界面
					showErrorContent(getString(R.string.award_load_failed));
				}

			}
		}

	};

	@Override
	public void onDestroyView() {
		// Set after the view is gone so pending callbacks stop touching it.
		super.onDestroyView();
		destroyed = true;
	}

}
