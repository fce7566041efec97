/*
 * Operations a floating activity offers to its fragments and callers: showing, hiding and
 * finishing the window, starting and finishing fragments on its stack, looking them up, and
 * setting animations, focus mode, debug mode and initial data.
 */
package com.melvelor.leuu.toolbar.floatingframework.activity;

import android.content.Intent;
import android.view.animation.AnimationSet;

import com.melvelor.leuu.toolbar.floatingframework.base.FloatingFragment;
import com.melvelor.leuu.toolbar.floatingframework.view.FloatingLayout;

public interface FloatingContext {

    public void enableTriggerNoItemHide(boolean isEnable);

    public void finishActivity();

    public void finishAllFragment();

    public void finishFloatingFragent(FloatingFragment item);

    public void finishTopFloatingFragment();

    public FloatingFragment getFloatingFragment(Class<?> clsName);

    public FloatingLayout getFloatingViewContext();

    public Intent getInitData();

    public FloatingFragment getTopFloatingFragment();

    void hide(); // 隐藏窗口

    public boolean isFocusModeEnable();

    public boolean isShow();

    public boolean isTriggerNoItemHide();

    public void setActivityHideAnimation(AnimationSet animation);

    public void setActivityShowAnimation(AnimationSet animation);

    public void setAlpha(float f);

    public void setDebug(boolean isDebug);

    public void setFocusMode(boolean enable);

    public void setFragmentAnimation();

    public void setInitData(Intent data);

    public void show();

    public void startActivity();

    public void startActivity(Intent data);

    public void startActivityNotShow();

    public void startFloatingFragment(Class<?> clsName);

    public void startFloatingFragment(Class<?> clsName, Intent data);

    /**
     * In FloatingActivity, from names the class whose stacked instance receives the started
     * fragment's result when it finishes; null registers nothing.
     */
    public void startFloatingFragmentForResult(Class<?> from, Class<?> clsName, Intent data);
}
