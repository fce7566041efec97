/*
 * Base fragment with the same screen helpers as the activity base, plus award popups and
 * entry-source arguments. onCreate reads "from" and "key_page_type" from the arguments and falls
 * back to "app" and "page_as_terminal". initContentView finds the error page and loading view that
 * the show and hide helpers toggle; before it runs, those helpers do nothing. Dialogs and toasts
 * are posted to the application's main handler. onDestroy hides loading, dismisses the bottom
 * dialog and detaches the login listener.
 */
package com.melvelor.leuu.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.login.Login.IloginResultListener;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.StatisticsManager;
import com.melvelor.leuu.utils.Tools;
import com.melvelor.leuu.view.BottomPopupDialog;
import com.melvelor.leuu.widgets.ErrorPageView;
import com.melvelor.leuu.widgets.LoadingDialog;

public class BaseFragment extends Fragment {

	protected LoadingDialog loadingPage;
	protected AwardDialog awardPage;
	protected ErrorPageView errorPage;
	protected ViewGroup contentContainer;
	onNetworkDisconnectListener networkListener;
	BottomPopupDialog bottomDialog;
	protected View loadingView;
    /**
     * These defaults also stay in place when getArguments() is null, because readArguments then
     * leaves both fields untouched.
     */
    private String fromSource = "app";
    private String pageType = "page_as_terminal";

    public interface onNetworkDisconnectListener {
        void onNetworkDisconnected();
    }

    /**
     * A missing or empty value falls back to its default, so a bundle with from set to "" still
     * yields "app".
     */
    private void readArguments()
    {
        Bundle arguments = getArguments();
        if(arguments != null) {
            fromSource = arguments.getString("from");
            if(TextUtils.isEmpty(fromSource)) {
                fromSource = "app";
            }
            
            pageType = arguments.getString("key_page_type");
            if(TextUtils.isEmpty(pageType))
            {
                pageType = "page_as_terminal";
            }
        }
    }

	/**
	 * The login button records "dltc-qr" and starts authorization. Every click, the login one
	 * included, then records "dltc-qx" and dismisses bottomDialog, so a login tap logs both
	 * events.
	 */
	View.OnClickListener dialogClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.more_login:
				StatisticsManager.trackButtonClick("dltc-qr");
				Login.authorize(getActivity(), loginListener);
				break;
			}
			StatisticsManager.trackButtonClick("dltc-qx");
			bottomDialog.dismiss();

		}
	};

	/**
	 * Bridges Login callbacks into onLoginResult. attachLoginListener or registerLoginListener
	 * adds it, and onDestroy removes it.
	 */
	IloginResultListener loginListener = new IloginResultListener() {
		
		@Override
		public void onLoginResult(int loginCode, Object data) {
			BaseFragment.this.onLoginResult(loginCode, data);
		}
	};

	protected void showToastById(int msgId) {
		showToast(getResources().getString(msgId));
	}
	
	protected void attachLoginListener() {
		Login.addListener(loginListener);
	}	

	protected void removeLoginListener() {
		Login.removeListener(loginListener);
	}
	
	public boolean isLoggedIn() {
		return Login.isLoggedIn();
	}
	
	protected void onLoginResult(int loginCode, Object data) {
		
	}
	
	public void hideErrorPage()
	{
		if(errorPage != null)
		{
			errorPage.setVisibility(View.GONE);
		}
	}
	public String getFrom() {
	  return this.fromSource;
	}
	
    /**
     * Binds to getView(), so the fragment's view must already exist; any previous dialog is
     * dismissed first.
     */
    public void showLoading() {
    	hideLoading();
    	loadingPage = new LoadingDialog();
        loadingPage.bindView(getView());
        loadingPage.show();
    }

    public void hideLoading() {
    	if(loadingPage != null) {
    		loadingPage.dismiss();
    		loadingPage = null;
    	}
    }
    
    /**
     * Does nothing until initContentView has found rlt_loading_layout; the same holds for
     * hideLoadingView.
     */
    public void showLoadingView()
    {
    	if(loadingView != null) {
    		loadingView.setVisibility(View.VISIBLE);
    	}
    }
    
    public void hideLoadingView() {
    	if(loadingView != null)
    	{
    		loadingView.setVisibility(View.GONE);
    	}
    }

    /**
     * Passes through showBottomDialogWith to postBottomDialog, which ignores the Runnable and only
     * posts the dialog.
     */
    public void showBottomDialog() {
    	showBottomDialogWith(null);
    }

	protected void showBottomDialogWith(Runnable extraRun) {
		postBottomDialog(extraRun);
	}

	protected void registerLoginListener() {
		Login.addListener(loginListener);
	}
	
	private void unregisterLogin()
	{
	    Login.removeListener(loginListener);
	}
	
	/**
	 * Records a page-enter event named "dlym-" plus getPageName(), which becomes "dlym-null" when
	 * no name is set, and then starts authorization with loginListener.
	 */
	public void requestLogin()
	{
	    StatisticsManager.enterPage("dlym-" + this.getPageName());
		Login.authorize(getActivity(), loginListener);
	}
	
	public String getPageType(){
	    return this.pageType;
	}
	
	/**
	 * Returns the superclass result unchanged, so the base fragment supplies no view of its own.
	 */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
	
	public String getPageName() {
		return null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    readArguments();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Entering is recorded only when getUserVisibleHint() holds and the page name is non-empty;
		// leaving in onPause checks only the name.
		if(getUserVisibleHint() && !TextUtils.isEmpty(this.getPageName()))
		{
			StatisticsManager.enterPage(this.getPageName());
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(TextUtils.isEmpty(this.getPageName())) return;
        StatisticsManager.leavePage(this.getPageName());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		hideLoadingView();
		hideLoading();
		dismissBottomDialog();
		unregisterLogin();
		removeLoginListener();
	}

	private void dismissAwardPage()
	{
		if(awardPage != null)
		{
		    awardPage.dismiss();
		    awardPage = null;
		}
	}

	/**
	 * Posted to the main handler. It hides the loading dialog after showing the message; when
	 * errorPage is null, loading is left untouched.
	 */
	public void showErrorContent(final String errMsg) {
		AligameApplication.getMainHandler().post(new Runnable(){
			@Override
			public void run() {
				if(errorPage != null) {
					errorPage.setErrorPageContent(errMsg);
					errorPage.setVisibility(View.VISIBLE);
					hideLoading();
				}
			}});
	}
	
	/**
	 * Like showErrorContent, but it also sets an action button labelled errBtnText that calls
	 * listener.
	 */
	public void showErrorPage(final String errMsg, final String errBtnText,
			final View.OnClickListener listener) {
		AligameApplication.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				if (errorPage != null) {
					errorPage.setErrorPageAction(errMsg, errBtnText, listener);
					errorPage.setVisibility(View.VISIBLE);
					hideLoading();
				}
			}
		});
	}

	/**
	 * Both key hooks return false for every key in this class; overriding them is how a fragment
	 * consumes keys.
	 */
	public boolean handleKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}
	
	public boolean handleKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}

	public void onPageLoaded()
	{
		
	}

    /**
     * The same one-time setup as the activity version, plus the loadingView lookup used by
     * showLoadingView and hideLoadingView.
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
        loadingView = rootView.findViewById(R.id.rlt_loading_layout);
    }

	// extraRun is not used; the dialog is only built and shown
	protected void postBottomDialog( final Runnable extraRun) {
		// Builds the dialog lazily on the first post and reuses it afterwards. dismissBottomDialog
		// clears the field, so the next call rebuilds it from more_tool_layout; all three buttons
		// share dialogClickListener.
		AligameApplication.getMainHandler().post(new Runnable(){
			@Override
			public void run() {
				 if(bottomDialog == null) {
            
				        View view = LayoutInflater.from(getActivity()).inflate(R.layout.more_tool_layout, null, false);
				        
				        bottomDialog = new BottomPopupDialog(getActivity(), view);
				        bottomDialog.setCanceledOnTouchOutside(true);
				        
				        View btn_cancel = bottomDialog.findViewById(R.id.more_cancel_btn);
				        View btn_login = bottomDialog.findViewById(R.id.more_login);
				        View btn_customer = bottomDialog.findViewById(R.id.more_customer);
				        btn_cancel.setOnClickListener(dialogClickListener);
				        btn_login.setOnClickListener(dialogClickListener);
				        btn_customer.setOnClickListener(dialogClickListener);
				    }
				    
				    bottomDialog.show();
				
			}});
	}
	

    public void showToast(final String msg)
    {
    	if(TextUtils.isEmpty(msg)) return;
    	
    	// Uses the application object as the toast context instead of getActivity().
    	AligameApplication.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				 Tools.showToast(AligameApplication.getApplication(), msg);
			}
    	});
    	
    }
    
    private void dismissBottomDialog()
    {
    	if(bottomDialog != null) {
    		bottomDialog.dismiss();
    		bottomDialog = null;
    	}
    }
    
    /**
     * Only one award dialog at a time: a call while awardPage is set returns at once. If getView()
     * is null, the new dialog is discarded before it is shown. Otherwise it is shown, and
     * dismissAwardPage runs delayMillis later on the view's handler and clears the field for the
     * next award.
     */
    protected void showAwardPage(final int awardId, long delayMillis)
    {
    	if(awardPage != null) 
    	{
    		return;
    	}
    	
    	awardPage = new AwardDialog(awardId);
    	View v = getView();
    	if(v == null)
    	{
    		Logger.debug("jdoe showGetAwardPage getView is null");
    		awardPage = null;
    		return;
    	}

		awardPage.showAward(v);
		awardPage.show();
    		
    	getView().getHandler().postDelayed(new Runnable(){

			@Override
			public void run() {
				dismissAwardPage();
			}}, delayMillis);    		
   	
    }

    /**
     * Uses a fixed 2500 ms: showAwardPageDelayed(7) shows award 7 at once and closes it 2.5 s
     * later, and calls made in between are ignored.
     */
    public void showAwardPageDelayed(int awardId)
    {
    	showAwardPage(awardId, 2500);
    }
}
