package com.melvelor.leuu.toolbar.floatingframework.view;

import android.view.animation.Animation;

/**
 * Listener for an animated hide: carries whether the content is cleared afterwards and what runs
 * once the window is hidden.
 */
abstract class FinishAnimationListener implements Animation.AnimationListener {
    protected boolean bRemove = false;
    protected Runnable finisher = null;

    void setRemoveAfterFinish(boolean bRemove) {
        this.bRemove = bRemove;
    }

    void setFinisher(Runnable finisher) {
        this.finisher = finisher;
    }
}
