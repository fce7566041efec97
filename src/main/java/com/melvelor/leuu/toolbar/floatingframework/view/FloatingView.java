/*
 * Manages one overlay window added through WindowManager. A FloatingFocusView root holds a
 * full-size FrameLayout content view, and every geometry and focus change goes through a single
 * WindowManager.LayoutParams object. The setters only record values and mark the layout dirty.
 * requestLayout then pushes those values to the window, but only once addToWindow has run. Hiding
 * does not remove the window; it shrinks it to debugSize (0, or 15 in debug mode), and show
 * restores the stored width and height. Add, show, hide and remove are passed on to the
 * FloatingActivity as onCreated, onResume, onPause and onDestroy, and registered listeners hear
 * each applied layout, show and hide.
 */
package com.melvelor.leuu.toolbar.floatingframework.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;

import com.melvelor.leuu.toolbar.floatingframework.activity.FloatingActivity;
import com.melvelor.leuu.toolbar.floatingframework.widgets.FloatingFocusView;
import com.melvelor.leuu.toolbar.floatingframework.widgets.FloatingFocusView.ITouchOutsideListener;
import com.melvelor.leuu.utils.Logger;

import java.util.ArrayList;

import junit.framework.Assert;

public class FloatingView implements FloatingLayout {
    private static final String TAG = FloatingView.class.getSimpleName();
    protected Context context = null;
    private String title = null;
    private FloatingActivity activity = null;
    /**
     * True once addToWindow has added rootView to the window manager; updateLayout does nothing
     * until then.
     */
    private boolean added = false;
    /**
     * Whether the window uses its full width and height; while false it is kept at debugSize.
     */
    private boolean shown = false;
    private WindowManager.LayoutParams layoutParams = null;
    private WindowManager windowManager = null;
    /**
     * Width and height of the window while hidden: 0 until setDebugMode sets it to 15 or 0, so
     * outside debug mode a hidden window takes no screen area.
     */
    private int debugSize = 0;
    FloatingFocusView rootView = null;
    private FloatingViewSizeInfo sizeInfo = null;
    /**
     * Set by every change of position, size or focus; updateLayout writes to the window manager
     * only when this is set or the call is forced.
     */
    private boolean layoutDirty = true;
    ViewGroup contentView = null;
    private boolean focusable = false;
    private boolean focusEnabled = false;
    private boolean debugMode = false;
    private ArrayList<FloatingViewListener> listeners = null;
    /**
     * Default window flags, overwritten by every constructor. FLAG_WATCH_OUTSIDE_TOUCH lets the
     * root view receive ACTION_OUTSIDE, and FLAG_NOT_TOUCH_MODAL passes touches outside the window
     * to the windows behind it.
     */
    private int flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    private int type = WindowManager.LayoutParams.TYPE_PHONE;
    /**
     * Position and size as last set; these can differ from what the window shows until
     * requestLayout runs with the view added.
     */
    protected int leftTopX = 0;
    protected int leftTopY = 0;
    protected int width = 0;
    protected int height = 0;
    /**
     * A single listener instance per view, reused by every animated hide; showListener is reused
     * the same way for animated shows.
     */
    private FinishAnimationListener finishListener = new FloatingViewFinishAnimationListener(this);
    private Animation.AnimationListener showListener = new FloatingViewShowAnimationListener(this);

    public FloatingView(String title, Context context, FloatingActivity activity) {
        this(title, context, activity, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public FloatingView(String title, Context context, FloatingActivity activity, int type) {
        this(title, context, activity, type, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * The order of steps matters: sizeInfo and rootView must exist before their values are copied
     * and layoutParams is filled, and createContentView needs rootView. Because debugSize is still
     * 0 here, a new view always starts at (0, 0) with width and height 0, and it is not yet added
     * to the window.
     */
    public FloatingView(String title, Context context, FloatingActivity activity,
                        int type, int flags) {
        this.context = context;
        this.activity = activity;
        this.flags = flags;
        this.type = type;
        listeners = new ArrayList<FloatingViewListener>();
        this.title = title;
        Assert.assertNotNull("floatingActivityLifecycle should not be null", activity);
        windowManager = (WindowManager) this.context.getSystemService(
                Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        sizeInfo = createSizeInfo();
        rootView = this.createRootView();
        Assert.assertNotNull("mRootView should not be null", rootView);
        Assert.assertNotNull("mSizeInfo should not be null", sizeInfo);
        leftTopX = sizeInfo.leftTopX;
        leftTopY = sizeInfo.leftTopY;
        width = sizeInfo.width;
        height = sizeInfo.height;
        initLayoutParams();
        this.createContentView();
    }

    @Override
    public void setLeftTopX(int x) {
        // Marks the layout dirty only when the value really changes; nothing reaches the window
        // until requestLayout. setLeftTopY, setWidth and setHeight follow the same rule.
        if (leftTopX != x) {
            leftTopX = x;
            layoutDirty = true;
        }
    }

    @Override
    public void setLeftTop(int left, int top) {
        setLeftTopX(left);
        setLeftTopY(top);
        requestLayout();
    }

    @Override
    public void moveTo(int x, int y, int duration) {
        // Applies the new position at once through setLeftTop.
        setLeftTop(x, y);
    }

    public void showWithAnimation(AnimationSet animationSet) {
        // Already shown and added: only show runs, which applies pending changes and notifies
        // listeners without animating.
        if (this.isShown() && added) {
            this.show();
        } else {
            if (null == animationSet) {
                contentView.setVisibility(View.VISIBLE);
                this.show();
            } else {
                // During the animation the root view intercepts all touches; showListener turns
                // floating back on when the animation ends. show runs first so the window is added
                // and at full size before the content animates.
                rootView.setFloatingEnable(false);
                this.show();
                contentView.setVisibility(View.VISIBLE);
                animationSet.setAnimationListener(showListener);
                contentView.startAnimation(animationSet);
            }
        }
    }

    /**
     * Copies the holder's four values into this view, so later edits to the same holder object
     * take effect only when it is passed again. Marks the layout dirty and applies it at once if
     * the window is added.
     */
    public void setSizeInfo(FloatingViewSizeInfo sizeInfo) {
        this.sizeInfo = sizeInfo;
        this.leftTopX = this.sizeInfo.leftTopX;
        this.leftTopY = this.sizeInfo.leftTopY;
        this.width = this.sizeInfo.width;
        this.height = this.sizeInfo.height;
        this.layoutDirty = true;
        this.requestLayout();
    }

    @Override
    public synchronized void addListener(FloatingViewListener floatingViewListener) {
        // Listeners are called in the order they were added; adding the same listener twice means
        // it is called twice.
        listeners.add(floatingViewListener);
    }

    @Override
    public void setTouchOutsideListener(ITouchOutsideListener touchOutsideListener) {
        if (rootView != null) {
            // The root view calls this listener on each ACTION_OUTSIDE touch it receives.
            rootView.setTouchOutsideLister(touchOutsideListener);
        }
    }

    public void hideWithAnimation(Runnable finisher,
                                  AnimationSet animationSet, boolean bRemoveViewAfterFinish) {
        // When the view is not shown nothing happens, and finisher is not run.
        if (this.isShown()) {
            // With no visible content or no animation, the hide is done at once, in the same steps
            // the animation's end listener performs.
            if (contentView.getVisibility() != View.VISIBLE || null == animationSet) {
                contentView.setVisibility(View.GONE);
                if (bRemoveViewAfterFinish) {
                    contentView.removeAllViews();
                }
                this.hide();
                if (null != finisher) {
                    finisher.run();
                }
            } else if (contentView.getWidth() == 0 || contentView.getHeight() == 0) {
                contentView.setVisibility(View.GONE);
                if (bRemoveViewAfterFinish) {
                    contentView.removeAllViews();
                }
                this.hide();
                if (null != finisher) {
                    finisher.run();
                }
            } else {
                // Touch floating is off while the animation runs; when it ends,
                // FloatingViewFinishAnimationListener hides the content and the window, turns
                // floating back on and runs finisher.
                rootView.setFloatingEnable(false);
                finishListener.setRemoveAfterFinish(bRemoveViewAfterFinish);
                finishListener.setFinisher(finisher);
                animationSet.setAnimationListener(finishListener);
                contentView.startAnimation(animationSet);
            }
        }
    }

    /**
     * Example: a view shown at (10, 20) with width 300 and height 200 gives params x=10, y=20,
     * w=300, h=200. After hide, the same call gives w=h=0 (15 in debug mode) while x and y stay
     * the same.
     */
    private void updateLayout(boolean force) {
        if (!added) {
            return;
        }
        if (layoutDirty || force) {
            // Cleared before the window update, so a change made by setFocusable below marks the
            // layout dirty again and goes through its own requestLayout.
            layoutDirty = false;
            int workingLeft, workingTop, workingWidth, workingHeight;
            workingLeft = leftTopX;
            workingTop = leftTopY;
            layoutParams.x = workingLeft;
            layoutParams.y = workingTop;
            if (shown) {
                workingWidth = width;
                workingHeight = height;
            } else {
                workingWidth = debugSize;
                workingHeight = debugSize;
            }
            layoutParams.width = workingWidth;
            layoutParams.height = workingHeight;
            // A hidden window in focus mode gets FLAG_NOT_FOCUSABLE back, so the shrunk window
            // does not keep input focus.
            if (focusEnabled && !shown) {
                this.setFocusable(false);
            }
            windowManager.updateViewLayout(rootView, layoutParams);
            if (debugMode) {
                Logger.logInfo(TAG, " " + title + " -->updateViewLayout-->x:"
                        + layoutParams.x + "  y:"
                        + layoutParams.y + "  w:"
                        + layoutParams.width + "  h:"
                        + layoutParams.height);
            }
            // Listeners receive the values actually sent to the window, so a hidden view reports
            // the debugSize dimensions.
            for (FloatingViewListener listener : listeners) {
                listener.positionUpdated(layoutParams.x, layoutParams.y, layoutParams.width, layoutParams.height);
            }
        }
    }

    private FloatingFocusView createRootView() {
        return new FloatingFocusView(context);
    }

    private FloatingViewSizeInfo createSizeInfo() {
        return new FloatingViewSizeInfo(0, 0, debugSize, debugSize);
    }

    /**
     * Gravity LEFT|TOP makes x and y offsets from the top-left corner. The window title is the
     * package name, a dot, and this view's title.
     */
    private void initLayoutParams() {
        layoutParams.setTitle(context.getPackageName()
                + "." + title);
        layoutParams.type = type;
        layoutParams.flags = flags;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = debugSize;
        layoutParams.height = debugSize;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = leftTopX;
        layoutParams.y = leftTopY;
    }

    private void createContentView() {
        // The content view fills the root view; callers place their own views in it through
        // getContentView.
        contentView = new FrameLayout(context);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        rootView.addView(contentView, layoutParams);
    }

    public ViewGroup getContentView() {
        return contentView;
    }

    /**
     * Sets the colors and the hidden size but does not mark the layout dirty, so a hidden window
     * takes the new size only at its next layout update.
     */
    public void setDebugMode(boolean debugModeEnable) {
        this.debugMode = debugModeEnable;
        if (this.debugMode) {
            rootView.setBackgroundColor(Color.argb(255, 255, 0, 255));
            contentView.setBackgroundColor(Color.argb(255, 0, 0, 255));
            debugSize = 15;
        } else {
            contentView.setBackgroundColor(Color.TRANSPARENT);
            rootView.setBackgroundColor(Color.TRANSPARENT);
            debugSize = 0;
        }
    }

    @Override
    public void getLocationOnScreen(int offset[]) {
        if (rootView != null)
            rootView.getLocationOnScreen(offset);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Reached from the root view for keys its children did not consume; the result comes from
        // the activity.
        return activity.dispatchKeyEvent(event);
    }

    public void show() {
        // Adds the window first if needed. activity.onResume runs when the view was hidden or has
        // pending changes, so it can run again while already shown.
        if (!added) {
            Logger.logInfo(TAG, "show()  not added, add to window");
            addToWindow();
        }
        if (added) {
            if (!shown || layoutDirty) {
                layoutDirty = true;
                shown = true;
                this.requestLayout();
                Logger.logInfo(TAG, "show");
                activity.onResume();
            }
        } else {
            Logger.logError(TAG, "not added yet!!");
        }
        // Listeners get shown() on every call, whether or not anything changed.
        for (FloatingViewListener listener : listeners) {
            listener.shown();
        }
    }

    @Override
    public void setLeftTopY(int y) {
        if (leftTopY != y) {
            leftTopY = y;
            layoutDirty = true;
        }
    }

    @Override
    public synchronized void removeListener(FloatingViewListener floatingViewListener) {
        listeners.remove(floatingViewListener);
    }

    public void setFocusEnabled(boolean isFocusEnable) {
        this.focusEnabled = isFocusEnable;
        // The root view copies the flag at this moment and from now on sends focus changes and
        // unconsumed keys to this view.
        rootView.setFloatingView(this);
    }

    public boolean isFocusEnabled() {
        return focusEnabled;
    }

    public void hide() {
        // Calling hide on a view that was never added still adds its window, at the hidden size.
        // Only a shown view is shrunk and reported to onPause; listeners get hided() on every
        // call.
        if (!added) {
            addToWindow();
        }
        if (added) {
            if (shown) {
                layoutDirty = true;
                shown = false;
                this.requestLayout();
                Logger.logInfo(TAG, "hide");
                activity.onPause();
            }
        } else {
            Logger.logError(TAG, "not added yet!!");
        }
        for (FloatingViewListener listener : listeners) {
            listener.hided();
        }
    }

    @Override
    public void setWidth(int width) {
        if (this.width != width) {
            this.width = width;
            layoutDirty = true;
        }
    }

    public void setFocusable(boolean isFocusable) {
        // Toggles FLAG_NOT_FOCUSABLE in the shared params. If the window is not added yet, the
        // flag stays in layoutParams and is used when addToWindow adds it.
        if (focusable != isFocusable) {
            Logger.logInfo(TAG, "setFocusAble -->" + isFocusable);
            focusable = isFocusable;
            layoutDirty = true;
            if (focusable) {
                layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            } else {
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            }
            this.requestLayout();
        }
    }

    public void addToWindow() {
        Logger.logInfo(TAG, "add to window");
        // A second call adds no second view; it only logs. added and layoutDirty are set either
        // way, but an exception from addView leaves added unchanged.
        if (!added) {
            windowManager.addView(rootView, layoutParams);
            activity.onCreated();
            Logger.logInfo(TAG, "add drop back ground");
        } else {
            Logger.logError(TAG, "drop back ground view has added!");
        }
        added = true;
        layoutDirty = true;
    }

    @Override
    public void setHeight(int height) {
        if (this.height != height) {
            this.height = height;
            layoutDirty = true;
        }
    }

    public void removeFromWindow() {
        // The activity gets onDestroy before the view is removed. All listeners are cleared, so
        // they must be registered again after a new addToWindow. shown keeps its value.
        if (added) {
            activity.onDestroy();
            windowManager.removeView(rootView);
            Logger.logInfo(TAG, "remove drop back ground");
        } else {
            Logger.logError(TAG, "drop back ground view has not added!");
        }
        added = false;
        listeners.clear();
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    @Override
    public int getLeftTopX() {
        return leftTopX;
    }

    @Override
    public int getLeftTopY() {
        return leftTopY;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void requestLayout() {
        // Applies pending changes only; it does nothing when the layout is clean or the window is
        // not added.
        updateLayout(false);
    }

    /**
     * Mutable holder for a position and size, read by the constructor and by setSizeInfo.
     */
    public static class FloatingViewSizeInfo {

        public int leftTopX;
        public int leftTopY;
        public int width;
        public int height;

        public FloatingViewSizeInfo(int leftTopX, int leftTopY, int width, int height) {
            this.leftTopX = leftTopX;
            this.leftTopY = leftTopY;
            this.width = width;
            this.height = height;
        }

    }
}
