package com.melvelor.leuu.gamecenter.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.melvelor.leuu.R;
import com.melvelor.leuu.gamecenter.wv.GcWvNativeAgent;
import com.melvelor.leuu.main.BaseActivity;
import com.melvelor.leuu.main.CustomTitleOption;
import com.melvelor.leuu.utils.Constants;

/**
 * The H5 game center (Constants.gameListUrl) with the "GameCenterCallAgent" JS bridge.
 */
public class GcContainerActivity extends BaseActivity {
	private static final String KEY_URL = "key_gc_url";

	private GameCenterFragment fragment;

	public static void start(Context context) {
		open(context, Constants.gameListUrl);
	}

	public static void start(Context context, long h5GameCenterId) {
		open(context, Uri.parse(Constants.gameListUrl).buildUpon()
				.appendQueryParameter("id", String.valueOf(h5GameCenterId)).toString());
	}

	public static void startGameDetail(Activity activity, long gameId) {
		open(activity, Uri.parse(Constants.gameListUrl).buildUpon()
				.appendQueryParameter("game_id", String.valueOf(gameId)).toString());
	}

	private static void open(Context context, String url) {
		Intent intent = new Intent(context, GcContainerActivity.class);
		intent.putExtra(KEY_URL, url);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_container);
		fragment = (GameCenterFragment) getSupportFragmentManager().findFragmentById(R.id.lin_container);
		if (fragment == null) {
			fragment = new GameCenterFragment();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.lin_container, fragment).commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return fragment.handleKeyDown(keyCode) || super.onKeyDown(keyCode, event);
	}

	public static class GameCenterFragment extends GcWindvaneFragment {

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setTitleOption(new CustomTitleOption.Builder()
					.setLeftIcon(CustomTitleOption.CustomTitleResource.LEFT_ICON_BACK.getResId())
					.setTitle(getString(R.string.game_center_title))
					.setLeftClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getActivity().finish();
						}
					}).build());
		}

		@Override
		protected String getJsAgentName() {
			return "GameCenterCallAgent";
		}

		@Override
		protected Class<? extends android.taobao.windvane.jsbridge.WVPlugin> getJsAgentClass() {
			return GcWvNativeAgent.class;
		}

		@Override
		protected GcNativeHelper createNativeHelper() {
			return GcNativeHelper.createInstance();
		}

		@Override
		protected GcNativeHelper.OnCallLoginListener createLoginListener() {
			return new GcNativeHelper.OnCallLoginListener() {
				@Override
				public void OnCallLogined() {
					if (isLoggedIn()) {
						getNativeHelper().reportUserLoginData(getNativeHelper().jsGetSid());
					} else {
						handleLoginFailure();
					}
				}
			};
		}

		@Override
		protected void onLoginResult(int loginCode, Object data) {
			if (loginCode == 1001) {
				getNativeHelper().reportUserLoginData(getNativeHelper().jsGetSid());
			}
		}

		@Override
		public String getPageName() {
			return getArguments().getString(KEY_URL);
		}
	}
}
