/*
 * Finishes the delayed hide of BarActivity: when the animation it is attached to ends, it logs and
 * calls hide on the activity. ToolbarItemViewGroup attaches it only to the last item, so one exit
 * animation leads to one hide.
 */
package com.melvelor.leuu.toolbar.ui.floating.bar;

import android.view.animation.Animation;

import com.melvelor.leuu.utils.Logger;

class BarActivityAnimationListener implements Animation.AnimationListener {
    final BarActivity activity;

    BarActivityAnimationListener(BarActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        Logger.logInfo(BarActivity.TAG, "onAnimationEnd");
        activity.hide();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
