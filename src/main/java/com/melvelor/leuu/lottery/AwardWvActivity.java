/*
 * Container screen that hosts AwardWvFragment, which does all the lottery loading, and gives it a
 * slide-up entry and a slide-down exit.
 */
package com.melvelor.leuu.lottery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melvelor.leuu.R;
import com.melvelor.leuu.web.BaseWindvaneContainerActivity;
import com.melvelor.leuu.web.BaseWindvaneFragment;

/**
 * 大赢家页面
 */
public class AwardWvActivity extends BaseWindvaneContainerActivity {

    /**
     * Launch through this method so the enter_from_bottom animation accompanies the start; finish
     * later plays push_bottom_out.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AwardWvActivity.class));
        activity.overridePendingTransition(R.anim.enter_from_bottom,
                R.anim.slide_out_left);
    }

    @Override
    protected BaseWindvaneFragment createWindvaneFragment() {
        return new AwardWvFragment();
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
