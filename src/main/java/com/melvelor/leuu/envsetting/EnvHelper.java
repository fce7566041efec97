package com.melvelor.leuu.envsetting;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;

import com.melvelor.leuu.R;

/**
 * The environment switcher for a developer's build: a dialog with one button per environment. The
 * choice is handled by EnvHelper$1.
 */
public class EnvHelper {

    public static void showEnvSettingDialog(Activity activity) {
        EnvSettingView view = (EnvSettingView) LayoutInflater.from(activity).inflate(R.layout.env_setting_view, null);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        view.setEnvSettingViewBtnClickListener(new EnvHelper$1(activity, view, dialog));
        dialog.show();
    }
}
