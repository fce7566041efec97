/*
 * A FloatingActivity whose floating window is built with
 * WindowManager.LayoutParams.TYPE_SYSTEM_ERROR as its window type; everything else is inherited.
 */
package com.melvelor.leuu.toolbar.floatingframework.activity;

import android.content.Context;
import android.view.WindowManager;

import com.melvelor.leuu.toolbar.floatingframework.view.FloatingView;

public abstract class FloatingErrorActivity extends FloatingActivity {

    private final int LAYOUT_PARAM_TYPE = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

    public FloatingErrorActivity(Context mContext, String mName) {
        super(mContext, mName);
    }

    @Override
    protected FloatingView onCreateFloatingView() {
        return new FloatingView(mName, mContext, this, LAYOUT_PARAM_TYPE);
    }



}
