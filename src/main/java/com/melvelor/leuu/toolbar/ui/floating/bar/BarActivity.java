/*
 * Hosts the floating toolbar as a floating activity. Before showing, it makes sure a BarFragment
 * is on top of the stack. Once the floating view reports it is shown, BarActivityFloatingListener
 * plays the entrance animation of that fragment's visible item row. hideToolbarItems does not hide
 * at once: it starts the row's exit animation, and BarActivityAnimationListener calls hide when
 * the last item's animation ends.
 */
package com.melvelor.leuu.toolbar.ui.floating.bar;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.animation.Animation;

import com.melvelor.leuu.toolbar.floatingframework.activity.FloatingActivity;
import com.melvelor.leuu.toolbar.floatingframework.base.FloatingFragment;
import com.melvelor.leuu.toolbar.floatingframework.view.FloatingView.FloatingViewSizeInfo;
import com.melvelor.leuu.toolbar.floatingframework.view.FloatingViewListener;

public class BarActivity extends FloatingActivity {
    static final String TAG;
    /**
     * Passed to the row's exit animation; its onAnimationEnd calls hide, so the window stays up
     * until the last item has slid out.
     */
    private Animation.AnimationListener animationListener;
    private FloatingViewListener floatingViewListener;

    public BarActivity(Context context) {
        super(context, BarActivity.class.getSimpleName());
        this.animationListener = new BarActivityAnimationListener(this);
        this.floatingViewListener = new BarActivityFloatingListener(this);
    }

    /**
     * Starts BarFragment with the init data only when no fragment is on top, so repeated show
     * calls do not start a second one.
     */
    private void ensureFragmentStarted() {
        if (this.getTopFloatingFragment() == null) {
            this.startFloatingFragment(BarFragment.class, this.getInitData());
        }

    }

    /**
     * Runs from onCreated and registers the listener whose shown callback starts the entrance
     * animation of the item row.
     */
    private void initFloatingView() {
        this.setFocusMode(false);
        this.getFloatingViewContext().addListener(this.floatingViewListener);
    }

    public void showBar() {
        this.show();
    }

    /**
     * If the top fragment is missing or is not a BarFragment, no exit animation starts, so hide is
     * never reached through this path.
     */
    public void hideToolbarItems() {
        FloatingFragment topFragment = this.getTopFloatingFragment();
        if (topFragment != null && topFragment instanceof BarFragment) {
            ToolbarItemViewGroup toolbarView = ((BarFragment) topFragment).getToolbarItemViewGroup();
            toolbarView.playExitAnimation(this.animationListener);
        }

    }

    public FloatingViewSizeInfo getLoadDisplaySize() {
        return new FloatingViewSizeInfo(0, 0, 0, 0);
    }

    public void hide() {
        this.setActivityHideAnimation(null);
        super.hide();
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    public void onCreated() {
        super.onCreated();
        this.initFloatingView();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void setInitData(Intent intent) {
        super.setInitData(intent);
    }

    /**
     * The fragment is ensured before super.show, so the shown callback that follows can find a
     * BarFragment whose row it animates.
     */
    public void show() {
        this.ensureFragmentStarted();
        this.setActivityShowAnimation(null);
        super.show();
    }

    static {
        TAG = BarActivity.class.getSimpleName();
    }
}
