package com.melvelor.leuu.envsetting;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;

import com.melvelor.leuu.R;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.utils.Constants;

/**
 * The environment switcher for a developer's build: a dialog with one button per environment. The
 * choice is handled by EnvChoiceListener.
 */
public class EnvHelper {

    public static void showEnvSettingDialog(Activity activity) {
        EnvSettingView view = (EnvSettingView) LayoutInflater.from(activity).inflate(R.layout.env_setting_view, null);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        view.setEnvSettingViewBtnClickListener(new EnvChoiceListener(activity, view, dialog));
        dialog.show();
    }

    // Referenced classes of package com.melvelor.leuu.envsetting:
    //            EnvSettingView, EnvTypeStore

    static final class EnvChoiceListener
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
            view.post(new DismissAndExitTask(this));
        }

        EnvChoiceListener(Activity activity, EnvSettingView envsettingview, AlertDialog alertdialog) {
            context = activity;
            view = envsettingview;
            dialog = alertdialog;
        }
    }

    static class DismissAndExitTask implements Runnable {
        final EnvChoiceListener owner;

        DismissAndExitTask(EnvChoiceListener envhelper) {
            owner = envhelper;
        }

        public void run() {
            if (owner.dialog != null)
                owner.dialog.dismiss();
            // This runs on the view's thread and ends the whole process after the dialog closes.
            System.exit(0);
        }
    }
}
