/*
 * Listens to BarActivity's floating view, and only the shown callback acts. It plays the entrance
 * animation of the top BarFragment's visible item row; hide and position updates are ignored.
 */
package com.melvelor.leuu.toolbar.ui.floating.bar;

import com.melvelor.leuu.toolbar.floatingframework.base.FloatingFragment;
import com.melvelor.leuu.toolbar.floatingframework.view.FloatingViewListener;

class BarActivityFloatingListener implements FloatingViewListener {
    final BarActivity activity;

    BarActivityFloatingListener(BarActivity activity) {
        this.activity = activity;
    }

    public void hided() {
    }

    public void positionUpdated(int x, int y, int width, int height) {
    }

    /**
     * The animation runs on whichever row matches the current direction; with no BarFragment on
     * top, nothing plays.
     */
    public void shown() {
        FloatingFragment topFragment = activity.getTopFloatingFragment();
        if (topFragment != null && topFragment instanceof BarFragment) {
            ToolbarItemViewGroup toolbarView = ((BarFragment) topFragment).getToolbarItemViewGroup();
            toolbarView.playEntranceAnimation();
        }

    }
}
