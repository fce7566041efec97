/*
 * Compound layout holding four environment buttons (online, pre, daily, dev). A click on any of
 * them becomes the matching Constants.EnvConfigTag, which is passed to the registered listener.
 * The buttons are looked up and wired in onFinishInflate, so the view must be inflated from a
 * layout containing those four ids before clicks do anything.
 */
package com.melvelor.leuu.envsetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melvelor.leuu.R;
import com.melvelor.leuu.utils.Constants;

public class EnvSettingView extends LinearLayout
        implements android.view.View.OnClickListener {

    private Button onlineButton;
    private Button preButton;
    private Button dailyButton;
    private Button devButton;

    private EnvSettingView$EnvSettingViewBtnClickListener btnClickListener;

    public EnvSettingView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public void onClick(View view) {
        // Stays null for a view whose id matches none of the four buttons, and the listener is
        // then called with null.
        Constants.EnvConfigTag tag = null;
        switch (view.getId()) {
            case R.id.online_button:
                tag = Constants.EnvConfigTag.ENV_CONFIG_TAG_ONLINE;
                break;
            case R.id.pre_button:
                tag = Constants.EnvConfigTag.ENV_CONFIG_TAG_PRE;
                break;
            case R.id.daily_button:
                tag = Constants.EnvConfigTag.ENV_CONFIG_TAG_DAILY;
                break;
            case R.id.dev_button:
                tag = Constants.EnvConfigTag.ENV_CONFIG_TAG_DEV;
                break;
        }
        // Until a listener is set through setEnvSettingViewBtnClickListener, clicks are ignored.
        if (btnClickListener != null) btnClickListener.onEnvSettingViewBtnClicked(tag);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById returns null when the inflated layout lacks one of these ids, and the
        // setOnClickListener call below would then throw.
        onlineButton = (Button) findViewById(R.id.online_button);
        preButton = (Button) findViewById(R.id.pre_button);
        dailyButton = (Button) findViewById(R.id.daily_button);
        devButton = (Button) findViewById(R.id.dev_button);
        onlineButton.setOnClickListener(this);
        preButton.setOnClickListener(this);
        dailyButton.setOnClickListener(this);
        devButton.setOnClickListener(this);
    }

    public void setEnvSettingViewBtnClickListener(EnvSettingView$EnvSettingViewBtnClickListener evnsettingviewbtnclicklistener) {
        btnClickListener = evnsettingviewbtnclicklistener;
    }
}
