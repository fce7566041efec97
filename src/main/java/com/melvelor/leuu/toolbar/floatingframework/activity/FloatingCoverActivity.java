/*
 * A FloatingActivity whose window is built with the window type held in LAYOUT_PARAM_TYPE; all
 * fragment and window handling is inherited unchanged.
 */
package com.melvelor.leuu.toolbar.floatingframework.activity;

import android.content.Context;

import com.melvelor.leuu.toolbar.floatingframework.view.FloatingView;

public abstract class FloatingCoverActivity extends FloatingActivity {

    // compile-time constant, so it is usable while the super constructor runs
    private final int LAYOUT_PARAM_TYPE = 2099;

    public FloatingCoverActivity(Context mContext, String mName) {
        super(mContext, mName);
    }

    @Override
    protected FloatingView onCreateFloatingView() {
        return new FloatingView(mName, mContext, this, LAYOUT_PARAM_TYPE);
    }
}
