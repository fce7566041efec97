package com.melvelor.leuu.envsetting;

import android.app.Activity;
import android.app.AlertDialog;

import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.utils.Constants;

// Referenced classes of package com.melvelor.leuu.envsetting:
//            EnvSettingView, EnvTypeStore

final class EnvHelper$1
        implements EnvSettingView$EnvSettingViewBtnClickListener {

    final Activity context;
    final EnvSettingView view;
    final AlertDialog dialog;

    /**
     * The choice is saved and the user logged out before exiting. The exit is posted to the view,
     * so it runs after this click handler returns.
     */
    public void onEnvSettingViewBtnClicked(Constants.EnvConfigTag tag) {
        EnvTypeStore.saveEnvType(context, tag.getIndex());
        Login.logout();
        view.post(new EnvHelper$1$1(this));
    }

    EnvHelper$1(Activity activity, EnvSettingView envsettingview, AlertDialog alertdialog) {
        context = activity;
        view = envsettingview;
        dialog = alertdialog;
    }
}
