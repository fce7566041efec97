/*
 * Callback through which EnvSettingView reports which environment button was clicked.
 */
package com.melvelor.leuu.envsetting;

import com.melvelor.leuu.utils.Constants;

public interface EnvSettingView$EnvSettingViewBtnClickListener {
    void onEnvSettingViewBtnClicked(Constants.EnvConfigTag tag);
}
