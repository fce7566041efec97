package com.melvelor.leuu.toolbar.floatingframework.activity;

import android.content.res.Configuration;

/**
 * Activity 生命周期接口
 */
public interface FloatingActivityLifecycle {

    /**
     * 当Activity被创建时
     */
    public void onCreated();

    /**
     * 当Activity被销毁时
     */
    public void onDestroy();

    /**
     * 当Activity暂停时
     */
    public void onPause();

    /**
     * 当Activity重新恢复时
     */
    public void onResume();

    /**
     * recreate activity
     */
    public void onConfigurationChanged(Configuration config);
}
