/*
 * Completes an animated hide started by FloatingView.hideWithAnimation. When the animation ends,
 * it hides the content, removes the content's children if asked to, hides the window, turns touch
 * floating back on and runs the stored finisher.
 */
package com.melvelor.leuu.toolbar.floatingframework.view;

import android.view.View;
import android.view.animation.Animation;

class FloatingViewFinishAnimationListener extends FinishAnimationListener {
    final FloatingView floatingView;

    FloatingViewFinishAnimationListener(FloatingView floatingView) {
        this.floatingView = floatingView;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        floatingView.contentView.setVisibility(View.GONE);
        if (bRemove) {
            floatingView.contentView.removeAllViews();
        }
        // Reset so the remove request does not carry over to the next hide.
        bRemove = false;
        floatingView.hide();
        floatingView.rootView.setFloatingEnable(true);
        if (null != finisher) {
            finisher.run();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
