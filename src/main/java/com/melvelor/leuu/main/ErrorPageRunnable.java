/*
 * Runnable that shows the activity's error page with a message and an action button wired to
 * listener. If initContentView never set errorPage, running it does nothing, and unlike the
 * fragment's showErrorPage it leaves any loading dialog up.
 */
package com.melvelor.leuu.main;

import android.view.View;

class ErrorPageRunnable implements Runnable {

    final BaseActivity activity;
    final String errMsg;
    final String errBtnText;
    final View.OnClickListener listener;
        
    ErrorPageRunnable(BaseActivity activity, String err, String errBtn, View.OnClickListener listener)
    {
        this.activity = activity;
        this.errMsg  = err;
        this.errBtnText = errBtn;
        this.listener = listener;
    }
    
    @Override
    public void run() {
        if(activity.errorPage != null) {
            activity.errorPage.setErrorPageAction(errMsg, errBtnText, listener);
            activity.errorPage.setVisibility(View.VISIBLE);
        }
        
    }
}
