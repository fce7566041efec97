/*
 * Turns touch floating back on when an animated show from FloatingView.showWithAnimation ends,
 * undoing the setFloatingEnable(false) made before the animation started.
 */
package com.melvelor.leuu.toolbar.floatingframework.view;

import android.view.animation.Animation;

class FloatingViewShowAnimationListener implements Animation.AnimationListener {
    final FloatingView floatingView;

    FloatingViewShowAnimationListener(FloatingView floatingView) {
        this.floatingView = floatingView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        floatingView.rootView.setFloatingEnable(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
