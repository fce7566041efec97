/*
 * Root view of a FloatingView window; it decides how touches and keys are routed. Key events go to
 * the children first and then to the owning FloatingView. Touch handling depends on two flags:
 * floating mode lets children receive touches normally, and focus mode makes the window focusable
 * on a press and unfocusable on an outside touch.
 */
package com.melvelor.leuu.toolbar.floatingframework.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.melvelor.leuu.toolbar.floatingframework.view.FloatingView;

public class FloatingFocusView extends FrameLayout {
    @SuppressWarnings("unused")
    private static final String TAG = FloatingFocusView.class.getSimpleName();
    /**
     * Set by setFloatingView; null until then.
     */
    private FloatingView floatingView = null;
    private final boolean touchDefault = false;
    /**
     * Result of onInterceptTouchEvent whenever floating is disabled.
     */
    private final boolean keyDefault = true;
    /**
     * Copied from the FloatingView in setFloatingView.
     */
    private boolean focusEnabled = false;
    /**
     * Cleared by FloatingView during show and hide animations.
     */
    private boolean floatingEnabled = true;
    public ITouchOutsideListener touchOutsideListener = null;

    public FloatingFocusView(Context context) {
        super(context);
    }

    public FloatingFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingFocusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Children get the key first; only a key they do not consume goes to the FloatingView set
        // through setFloatingView.
        return super.dispatchKeyEvent(event) || floatingView.dispatchKeyEvent(event);
    }

    //焦点模式下按下时获取焦点；浮动被禁用时拦截全部触摸事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Example: focus mode on and floating on returns FrameLayout's default; floating off
        // returns true in either focus mode, so children get no touches.
        boolean value = keyDefault;
        if (focusEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (floatingView != null)
                        floatingView.setFocusable(true);
                    break;
            }
            value = true;
        }
        if (floatingEnabled) {
            value = super.onInterceptTouchEvent(event);
        }

        return value;
    }

    //点击窗口外部时通知监听器，焦点模式下同时失去焦点
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside touches are reported in every mode, before the focus handling below.
        if (touchOutsideListener != null) {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                touchOutsideListener.onTouchOutside();
            }
        }
        boolean value = touchDefault;
        // In focus mode every touch that reaches this view is consumed.
        if (focusEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_OUTSIDE:
                    if (floatingView != null)
                        floatingView.setFocusable(false);
                    break;
            }
            value = true;
        } else {
            value = super.onTouchEvent(event);
        }
        return value;
    }

    public void setFloatingEnable(boolean enable) {
        floatingEnabled = enable;
    }

    public void setFloatingView(FloatingView floatingView) {
        this.floatingView = floatingView;
        // focusEnabled is copied now, so a later change on the FloatingView needs another call to
        // take effect here.
        focusEnabled = floatingView.isFocusEnabled();
    }

    public void setTouchOutsideLister(ITouchOutsideListener touchOutsideListener) {
        this.touchOutsideListener = touchOutsideListener;
    }

    public interface ITouchOutsideListener {
        public void onTouchOutside();
    }
}
