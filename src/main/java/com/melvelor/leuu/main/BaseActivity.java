/*
 * Base activity that plugs shared screen helpers and app-wide hooks into each subclass. onCreate
 * registers the activity with the update manager and creates a broadcast registrar. onDestroy
 * undoes both, removes the login listener and closes the loading and bottom dialogs. Update
 * results arrive through UpdateListener and are posted to the main handler. A forced update ends
 * in a blocking update dialog, and an optional one ends in a popup that can start a background
 * download. initContentView must run before the error-page helpers can act, and page statistics
 * fire on resume and pause only when getPageName returns a non-empty name.
 */
package com.melvelor.leuu.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.gamecenter.dockappcenter.AppDownloadManager;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.login.Login.IloginResultListener;
import com.melvelor.leuu.setting.BroadcastRegistrar;
import com.melvelor.leuu.setting.DownloadPopupWindow;
import com.melvelor.leuu.setting.PopupDialogManager;
import com.melvelor.leuu.setting.UpdatePopupWindow;
import com.melvelor.leuu.setting.UpdateRspDo.UpdateResult;
import com.melvelor.leuu.update.AppForceUpdateView;
import com.melvelor.leuu.update.AppUpdateMgr;
import com.melvelor.leuu.update.UpdateDialog;
import com.melvelor.leuu.update.UpdateListener;
import com.melvelor.leuu.utils.PrefsManager;
import com.melvelor.leuu.utils.StatisticsManager;
import com.melvelor.leuu.utils.Tools;
import com.melvelor.leuu.view.BottomPopupDialog;
import com.melvelor.leuu.widgets.ErrorPageView;
import com.melvelor.leuu.widgets.LoadingDialog;

import java.util.concurrent.atomic.AtomicBoolean;

public class BaseActivity extends FragmentActivity implements UpdateListener {
	protected ErrorPageView errorPage;
	protected LoadingDialog loadingPage;
	/**
	 * Set to true by onForceUpdate before its dialog is posted; nothing in this class sets it back
	 * to false.
	 */
	protected AtomicBoolean updatePending = new AtomicBoolean(false);

	BottomPopupDialog bottomDialog;
	protected ViewGroup contentContainer;
	/**
	 * Consulted by NetworkDisconnectRunnable before it falls back to a network_is_down toast.
	 */
	onNetworkDisconnectListener networkListener;
    private BroadcastRegistrar settingsHelper;

    public interface onNetworkDisconnectListener {
        void onNetworkDisconnected();
    }

    /**
     * Keeps everything after the last '/', so "a/b/app.apk" gives "app.apk". With no '/'
     * lastIndexOf returns -1, and substring(0) returns the whole string; the result names the
     * downloaded file.
     */
    private static String getFileName(String downloadUrl) {
        int i = downloadUrl.lastIndexOf('/');
        return downloadUrl.substring(i+1);
    }


	/**
	 * Shared by the three bottom-dialog buttons: the login button starts authorization, and every
	 * button, login included, then dismisses bottomDialog.
	 */
	View.OnClickListener dialogClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.more_login:
				Login.authorize(getActivity(), loginListener);
				break;
			}
			bottomDialog.dismiss();

		}
	};

	/**
	 * Inflates the forced-update view, fills it from the result and shows it inside an
	 * UpdateDialog; it is reached only through the runnable that onForceUpdate posts.
	 */
	private void showUpdateDialog(UpdateResult result) {
		AppForceUpdateView updateView = (AppForceUpdateView) LayoutInflater.from(
				BaseActivity.this).inflate(
				R.layout.app_update_dialog_layout, null);
		updateView.setUpdateInfo(result);

		UpdateDialog dailog = new UpdateDialog(
				BaseActivity.this, updateView);
		dailog.show();
	}

    protected void showUpdateConfirm(final UpdateResult result) {
        // Returns early while any PopupDialogManager dialog is on screen, so repeated
        // optional-update callbacks never stack prompts.
        Dialog dialog = PopupDialogManager.instance.getDialog();
        if(dialog != null
                && dialog.isShowing())
        {
            return;
        }

        PopupDialogManager.instance.showUpdatePopup(getActivity(),
                null,
                new UpdatePopupWindow.OnUpdateListener() {
                    @Override
                    @SuppressLint("NewApi")
                    public void onUpdate() {
                        // The boolean from requestDownload picks the follow-up: true shows a
                        // download popup whose back-stage action just dismisses it, and false
                        // shows the download_task_full_error toast. The prompt is dismissed first
                        // in both cases.
                        boolean ret = AppDownloadManager.getInstance(getActivity()).
                                requestDownload(result.getDownloadUrl(),
                                        getActivity().getPackageName(),
                                        getFileName(result.getDownloadUrl()),
                                        0);
                        PopupDialogManager.instance.dismissDialog();

                        if(ret) {
                            PopupDialogManager.instance.showDownloadPopup(getActivity(),
                                    null,
                                    new DownloadPopupWindow.OnBackDownloadListener() {
                                        @Override
                                        public void OnBackStage() {
                                            PopupDialogManager.instance.dismissDialog();
                                        }
                                    });
                        } else {
                            Toast.makeText(getActivity(), R.string.download_task_full_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                result.getTitle(),
                result.getMsg(),
                result.getLeftBtnTv(),
                result.getRightBtnTv());
    }

	/**
	 * Nulls the field after dismissing it, so the next show builds a fresh dialog.
	 */
	private void dismissBottomDialog()
	{
		if(bottomDialog != null) {
			bottomDialog.dismiss();
			bottomDialog = null;
		}
	}

	protected void showToastById(int msgId) {
		showToast(getResources().getString(msgId));
		
	}

	protected void onLoginResult(int loginCode, Object data) {
		
	}

	protected void initContentView(ViewGroup rootView, View contentView)
	{
		initContentView(rootView, contentView, null);
	}

    /**
     * Runs only once, because a non-null contentContainer makes later calls return. It inflates
     * base_content_layout into rootView, puts contentView at index 0 of the container (with params
     * when given) and looks up errorPage, which showErrorContent depends on.
     */
    protected void initContentView(ViewGroup rootView, View contentView, ViewGroup.LayoutParams params) {
    	if(contentContainer != null)
    	{
    		return;
    	}
    	
    	LayoutInflater inflater = LayoutInflater.from(getActivity());
    	inflater.inflate(R.layout.base_content_layout, rootView, true);
    	contentContainer = (ViewGroup)rootView.findViewById(R.id.ll_contains_layout);
    	
    	if(contentView != null)
    	{
    		if(params == null) {
    		    contentContainer.addView(contentView, 0);
    		} else {
    		    contentContainer.addView(contentView, 0, params);
    		}
    	}
    	
    	errorPage = (ErrorPageView)rootView.findViewById(R.id.vth_error_page);

	}

	@Override
	public void onOptionalUpdate(final UpdateResult result) {
        // Only the main tab activity acts on optional updates; other subclasses ignore them.
        if(this instanceof  MainTabActivity) {
            long lastFirstAutoUpdateTime = PrefsManager.getInstance().getFirstAutoUpdateTime();
            long nowCurrentTime = System.currentTimeMillis();

            // prompt at most once a day
            if( (nowCurrentTime- lastFirstAutoUpdateTime) >= 86400000L) {
                PrefsManager.getInstance().setFirstAutoUpdateTime(nowCurrentTime);

                AligameApplication.getMainHandler().post(new Runnable(){
                    @Override
                    public void run() {
                        showUpdateConfirm(result);
                    }});
            }
		}
	}

	/**
	 * Raises updatePending and then posts showUpdateDialog. Unlike the optional path, every
	 * subclass reacts and there is no daily limit.
	 */
	@Override
	public void onForceUpdate(final UpdateResult result) {
		updatePending.set(true);
		AligameApplication.getMainHandler().post(new Runnable(){
			@Override
			public void run() {
				showUpdateDialog(result);
			}});
	}

	/**
	 * Uses runOnUiThread, so it may be called from any thread. If errorPage was never found by
	 * initContentView, nothing happens and any loading dialog stays up.
	 */
	public void showErrorContent(final String errMsg) {
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(errorPage != null) {
					hideLoading();
					errorPage.setErrorPageContent(errMsg);
					errorPage.setVisibility(View.VISIBLE);
				}
				
			}});
	}

    protected void showToast(final String msg)
    {
    	if(TextUtils.isEmpty(msg)) return;
    	
    	runOnUiThread(new Runnable() {

			@Override
			public void run() {
				 Tools.showToast(BaseActivity.this, msg);
			}
    	});
    }

	/**
	 * The default null turns off enter and leave statistics in onResume and onPause; returning a
	 * name turns them on.
	 */
	public String getPageName() {
		return null;
	}

	protected View getRootView()
	{
		return this.findViewById(android.R.id.content).getRootView();
	}

    /**
     * Dismisses any current dialog first, so at most one LoadingDialog is held, bound to the
     * window's root view.
     */
    protected void showLoading() {
    	hideLoading();
    	loadingPage = new LoadingDialog();
    	loadingPage.bindView(getRootView());
    	loadingPage.show();
    }
    
    public void hideLoading() {
    	if(loadingPage != null)
    	{
    		loadingPage.dismiss();
    		loadingPage = null;
    	}
    }
    
	public Activity getActivity() {
		return this;
	}
	
	/**
	 * Forwards Login callbacks to the overridable onLoginResult; it is passed to Login.authorize
	 * and Login.login, and removed in onDestroy.
	 */
	IloginResultListener loginListener = new IloginResultListener() {
		
		@Override
		public void onLoginResult(int loginCode, Object data) {
			BaseActivity.this.onLoginResult(loginCode, data);
		}
	};

	protected void registerLoginListener() {
		Login.login(this, loginListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Paired with removeListener in onDestroy; between the two calls, update results reach
		// onOptionalUpdate and onForceUpdate.
		AppUpdateMgr.instance.addListener(this);
        settingsHelper=new BroadcastRegistrar(getActivity());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideLoading();
		dismissBottomDialog();
		Login.removeListener(loginListener);
		loginListener = null;
		AppUpdateMgr.instance.removeListener(this);
        if(this instanceof MainTabActivity) {
            PopupDialogManager.instance.dismissDialog();
        }

        if (settingsHelper!=null){
            settingsHelper.unregisterReceiver();
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
		// getPageName returns null in this class, so a leave event is recorded only when a
		// subclass supplies a name; onResume follows the same rule with enterPage.
		if(TextUtils.isEmpty(this.getPageName())) return;
		StatisticsManager.leavePage(this.getPageName());

	}

	@Override
	protected void onResume() {
		super.onResume();
		if(TextUtils.isEmpty(this.getPageName())) return;
        StatisticsManager.enterPage(this.getPageName());

	}

    @Override
    protected void onStop() {
        super.onStop();
        // Only the main tab activity closes PopupDialogManager's dialog, here on stop and again in
        // onDestroy.
        if(this instanceof MainTabActivity) {
            PopupDialogManager.instance.dismissDialog();
        }
    }
}
