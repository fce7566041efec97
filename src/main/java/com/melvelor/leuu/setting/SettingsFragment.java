/*
 * Builds the main settings screen with cache size and clearing, the in-app message switch, a
 * version update check, and the about, guide, help and logout rows. createContentView inflates the
 * layout into contentView and creates the download broadcast registrar. onViewCreated then binds
 * every row, measures the cache and fires an asynchronous update query whose callback installs the
 * update row's click handler. The cache fields, progressDialog and clearResultMessage are shared
 * with CacheClearTask, which reads and rewrites them, and the logout row tracks login state in
 * several callbacks.
 */
package com.melvelor.leuu.setting;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelor.leuu.R;
import com.melvelor.leuu.UserInfo.UserSettings;
import com.melvelor.leuu.cache.CacheManager;
import com.melvelor.leuu.gamecenter.dockappcenter.AppDownloadManager;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.main.CustomTitleFragment;
import com.melvelor.leuu.main.CustomTitleOption;
import com.melvelor.leuu.main.FragmentContainerActivity;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.update.AppUpdateMgr;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.StatisticsManager;
import com.melvelor.leuu.welcome.WelcomeActivity;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class SettingsFragment extends CustomTitleFragment {

	/**
	 * Tag for the error logs written by the update query callbacks.
	 */
	String logTag = SettingsFragment.class.getSimpleName();
	
	private LinearLayout cacheClearItem;
	private LinearLayout aboutItem;
	private LinearLayout guideItem;
	LinearLayout logoutItem;
	private View helpItem = null;
	
	private UISwitchButton pushSwitch;

	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getActivity().finish();
		}
	};

	TextView cacheSizeText;
	CacheManager cacheManager = CacheManager.instance;
	/**
	 * Cache size in megabytes before rounding.
	 */
	Double cacheSizeMb;
	/**
	 * The same size rounded to two decimals; it is shown in cacheSizeText and quoted in the
	 * clear-success message.
	 */
	float cacheSize;

	/**
	 * Created by CacheClearTask.onPreExecute and dismissed in its onPostExecute.
	 */
	ProgressDialog progressDialog;
	
	//setting 的rootView
	View contentView;
	
	/**
	 * Written by CacheClearTask in the background with the same text it returns for the toast.
	 */
	String clearResultMessage;
	CacheClearTask clearTask;
	
	LinearLayout updateItem;
	ImageView updateDot;
	
	/**
	 * Filled from the update query result. The update row opens its popup only when the title, the
	 * message and both button texts are all non-null.
	 */
	String updateTitle,updateMessage,leftButtonText,rightButtonText,downloadUrl,versionName;
	private BroadcastRegistrar downloadListener;
	/**
	 * Raw status from the update result, where "0" means no update is needed.
	 */
	String updateStatus;

	// 设置标题栏
	private void setupTitleBar() {
		setTitleOption(new CustomTitleOption.Builder()
				.setLeftIcon(CustomTitleOption.CustomTitleResource.LEFT_ICON_BACK.getResId())
				.setTitle("设置")
				.setLeftClickListener(backClickListener).build());
	}

	// 设置标题栏，创建下载广播的注册工具
	private void initViews(View view) {
		setupTitleBar();
		downloadListener=new BroadcastRegistrar(getActivity());
	}

	// 返回路径中最后一个 "/" 之后的部分
	public static String getFileName(String pathandname) {  
        // For example, "dir/sub/app.apk" gives "app.apk". A string without '/' is returned whole,
        // because lastIndexOf yields -1 and -1 + 1 is 0.
        return pathandname.substring(pathandname.lastIndexOf('/') + 1);
    }  
	
	@Override
	public String getPageName() {
		return "sz";
	}
	

	@Override
	protected void onLoginResult(int resundCode , Object data){
		Logger.logDebug("onLoginFinished", "111");
		// Code 1001 shows the logout row. Any other code sets it INVISIBLE, which keeps its space,
		// unlike the GONE used after logging out.
		if (resundCode == 1001){
			logoutItem.setVisibility(View.VISIBLE);
		} else {
			logoutItem.setVisibility(View.INVISIBLE);
		}
	}

	// 初始化缓存大小、消息开关和各设置项的点击监听，并查询版本更新
	@Override
	public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
	    // 必须先调用super的函数	
		super.onViewCreated(view, savedInstanceState);
		
		cacheSizeText = (TextView) view.findViewById(R.id.cachesize);
		// Divides the byte count by 1024 × 1024, then rounds half-up to two decimals, so 3.456
		// becomes 3.46.
		cacheSizeMb = (double) cacheManager.getCacheSize(getActivity());
		cacheSizeMb = cacheSizeMb / 1048576;

		BigDecimal bd = new BigDecimal(cacheSizeMb);
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		cacheSize = bd.floatValue();
		cacheSizeText.setText(cacheSize + "MB");

		pushSwitch = (UISwitchButton) view.findViewById(R.id.switch_mesagepush);
		// The switch starts from the stored in-app message preference, and each toggle writes the
		// value back and logs an open or close event.
		pushSwitch.setChecked(UserSettings.isMsgInAppEnabled(getActivity()));
		pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				UserSettings.setMsgInAppEnabled(getActivity(), isChecked);
				if(isChecked)
					StatisticsManager.trackButtonClick("sz-xxxtz-dk");
				else
					StatisticsManager.trackButtonClick("sz-xxxtz-gb");

			}
		});

		cacheClearItem = (LinearLayout) view.findViewById(R.id.clearcaches);
		cacheClearItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
					// Creates a new task for each click and hands it the clicked view so
					// onPostExecute can re-layout it. The two string arguments are not read by
					// doInBackground.
					clearTask = new CacheClearTask(SettingsFragment.this,v);
					clearTask.execute("sh", "sh");
					
					v.requestLayout();
					v.invalidate();
					StatisticsManager.trackButtonClick("sz-qlhc");
				
			}
		});
		
		updateDot=(ImageView)view.findViewById(R.id.dot_update);
		// The dot is shown early from the update manager's state, and the query below may show it
		// again.
		if(AppUpdateMgr.instance.hasUpdate()){
			updateDot.setVisibility(View.VISIBLE);
		}
		updateItem = (LinearLayout) view.findViewById(R.id.updatecheck);
		
		ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		connectivityManager.getActiveNetworkInfo();
		
		Map<String, String> custom_params = new HashMap<String, String>();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Stored version code, or 0 when the "version" key was never written. It is sent with the
		// user's nickname, or with "-1" when logged out.
		int version_code = sp.getInt("version",0);
		custom_params.put("version_code", String.valueOf(version_code));
			custom_params.put("uid", Login.isLoggedIn() ? Login.getNickName() : "-1");
		// Runs asynchronously, so the update row has no click handler until onSuccess runs. On an
		// auth error or other error it never gets one.
		TopManager.getInstance().queryGameAku(custom_params,
				new TopCallback(UpdateRspDo.class) {
					@Override
					public void onSuccess(JSONObject mtopObject, Object obj) {
					    UpdateRspDo rspDo = (UpdateRspDo) obj;
					    UpdateRspDo.UpdateResult result = rspDo.getUpdateRsp().getUpdateRst();
					    
					    // With a null result the update fields keep any earlier values, and if
					    // these are still null the handler below shows nothing.
					    if(result!=null){
				        updateStatus = result.getUpdateStatus();
					    if(updateStatus.equals("0")){//不需要更新
					    	updateItem.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									StatisticsManager.trackButtonClick("sz-bbgx");
									Toast.makeText(getActivity(),"已是最新版本", Toast.LENGTH_SHORT).show();
								}
							});
					    	// Returning here keeps the popup handler below from replacing the
					    	// "latest version" handler.
					    	return;
					    }
					    	updateDot.setVisibility(View.VISIBLE);
					    	updateTitle=result.getTitle();
					    	updateMessage = result.getMsg();
					    	leftButtonText = result.getLeftBtnTv();
					    	rightButtonText = result.getRightBtnTv();
							downloadUrl = result.getDownloadUrl();
					        versionName = result.getVersionName();
					    }
					    
					    // Installed for every status other than "0", and also when the result is
					    // null.
					    updateItem.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								StatisticsManager.trackButtonClick("sz-bbgx");
			                    
								if(updateTitle!=null && updateMessage!=null && leftButtonText!=null && rightButtonText!=null)
									PopupDialogManager.instance.showUpdatePopup(getActivity(), null, new UpdatePopupWindow.OnUpdateListener() {		
										@Override
										@SuppressLint("NewApi")
										public void onUpdate() {
											AppDownloadManager mAppDownloadManager = AppDownloadManager.getInstance(getActivity());
											
											// Downloads under the last path segment of the URL. A
											// false return shows R.string.donwload_existed instead
											// of the download popup.
											boolean requestDownload = mAppDownloadManager.requestDownload(downloadUrl, getActivity().getPackageName(), getFileName(downloadUrl), 0L);
											PopupDialogManager.instance.dismissDialog();
											// The update dialog is closed and the dot hidden
											// whether or not the request was accepted.
											updateDot.setVisibility(View.GONE);
											if(requestDownload){
											    // While this popup is showing,
											    // DownloadProgressReceiver feeds it progress; its
											    // back action just closes it.
											    PopupDialogManager.instance.showDownloadPopup(getActivity(), null, new DownloadPopupWindow.OnBackDownloadListener() {
													
													@Override
													public void OnBackStage() {
														PopupDialogManager.instance.dismissDialog();
														
													}
												});
											}else {
											    Toast.makeText(getActivity(), R.string.donwload_existed, Toast.LENGTH_SHORT).show();
											}
											
											contentView.requestLayout();
											contentView.invalidate();
										}
									}, updateTitle, updateMessage, leftButtonText, rightButtonText);
								
							}
						});
					    	

			        }

        @Override
        public void onAuthError(TopRspError mopRspError) {
            Logger.logError(logTag, "" + mopRspError);
        }

        @Override
        public void onError(TopRspError mopRspError) {
            Logger.logError(logTag, "" + mopRspError);
        }

    });
		
		aboutItem = (LinearLayout) view.findViewById(R.id.about);
		aboutItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatisticsManager.trackButtonClick("sz-gywm");
				FragmentContainerActivity.startTerminal(getActivity(),
						SettingsAboutUsFragment.class, null);
			}
		});
		
		guideItem = (LinearLayout) view.findViewById(R.id.guide);
		guideItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatisticsManager.trackButtonClick("sz-gnjs");
				WelcomeActivity.start(getActivity(), 1);
			}
		});
		
		logoutItem = (LinearLayout)view.findViewById(R.id.logout);
		// Hidden with GONE when logged out, while onResume later switches the row between VISIBLE
		// and INVISIBLE.
		if (!Login.isLoggedIn()) {
			logoutItem.setVisibility(View.GONE);
		}
			logoutItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// On confirm this ends the session, shows a centred toast, closes the popup,
					// passes 1005 to Login.notifyLoginResult and hides the row.
					PopupDialogManager.instance.showLogoutPopup(getActivity(), null, new LogoutPopupWindow.OnLogoutListener() {
						
						@Override
						public void onLogout() {
							Login.logout();
				    	    Toast toast = Toast.makeText(getActivity(), "已退出登录", Toast.LENGTH_SHORT);  
				    	    toast.setGravity(Gravity.CENTER, 0, 0);  
				    	    toast.show();
							PopupDialogManager.instance.dismissDialog();
							Login.notifyLoginResult(1005);
							logoutItem.setVisibility(View.GONE);
						}
					});
					
				}
			});
		
		helpItem = (LinearLayout) view.findViewById(R.id.help);
		helpItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatisticsManager.trackButtonClick("sz-bz");
				String title = getString(R.string.help_item_title);
				String url = getString(R.string.help_item_url);
				SettingHelpFragment.start(getActivity(), title, url);
			}
		});
		
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept so the update callback can re-layout the whole screen after a download request.
		contentView = inflater.inflate(R.layout.setting, null);
		setTitleText("设置");
		// Must run before onDestroy, which unregisters through the downloadListener created here.
		initViews(contentView);
        new Thread(new Runnable() {
			
			@Override
			public void run() {
			}
		}).start();

		return contentView;
	}
	
	
	
	
	@Override
	public void onResume() {
		if (Login.isLoggedIn()) {
			logoutItem.setVisibility(View.VISIBLE);
		} else {
			logoutItem.setVisibility(View.INVISIBLE);
		}
		
		// Closes any popup still open when the screen comes back.
		if(PopupDialogManager.instance.getDialog() !=null)
			PopupDialogManager.instance.dismissDialog();
		
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	// 注销下载广播
	@Override
	public void onDestroy() {
		// Relies on createContentView having run, since downloadListener is created there.
		downloadListener.unregisterReceiver();
		super.onDestroy();
	}





}
