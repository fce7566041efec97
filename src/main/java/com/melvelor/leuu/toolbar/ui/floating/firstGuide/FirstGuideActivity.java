/*
 * Floating activity that hosts ToolbarGuideFragment. On creation it takes focus, starts the
 * fragment and clears its show and hide animations. On pause it resets the toolbar manager's bar
 * data and user info and then finishes itself, so leaving the guide ends it instead of keeping it
 * around.
 */
package com.melvelor.leuu.toolbar.ui.floating.firstGuide;

import android.content.Context;
import android.content.res.Configuration;

import com.melvelor.leuu.toolbar.floatingframework.activity.FloatingActivity;
import com.melvelor.leuu.toolbar.floatingframework.view.FloatingView;
import com.melvelor.leuu.toolbar.ToolbarMgr;

public class FirstGuideActivity extends FloatingActivity {

    public FirstGuideActivity(Context context) {
        super(context, FirstGuideActivity.class.getSimpleName());
    }

    private void showGuideFragment() {
        startFloatingFragment(ToolbarGuideFragment.class);
    }

    @Override
    public FloatingView.FloatingViewSizeInfo getLoadDisplaySize() {
        // Reports zero for every size value. The hosted fragment sets the real height and width
        // itself in onStart.
        return new FloatingView.FloatingViewSizeInfo(0, 0, 0, 0);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        setFocusMode(true);

        showGuideFragment();
        setActivityShowAnimation(null);
        setActivityHideAnimation(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause, not just a finished guide, resets this data before the activity closes.
        ToolbarMgr.instance.resetBarData();
        ToolbarMgr.instance.resetUserInfo();
        finishActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
