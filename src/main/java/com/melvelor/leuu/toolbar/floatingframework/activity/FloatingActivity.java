/*
 * Hosts a stack of FloatingFragment objects inside one floating window and drives their lifecycle
 * the way an Activity drives its fragments. Starting a fragment either reuses the stacked instance
 * of that class or creates one by reflection, pushes it to the top, calls onCreate and onStart on
 * it, and swaps its root view into the window's content view. Finishing a fragment pops or removes
 * it, calls onStop and onDestroy, sends its result to a registered caller class and restarts the
 * new top. The stack, the callback table and the saved-state table are shared by all of these
 * paths. A configuration change saves state per class, tears down every fragment and rebuilds the
 * stack in the same order.
 */
package com.melvelor.leuu.toolbar.floatingframework.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.melvelor.leuu.toolbar.floatingframework.base.FloatingFragment;
import com.melvelor.leuu.toolbar.floatingframework.view.FloatingLayout;
import com.melvelor.leuu.toolbar.floatingframework.view.FloatingView;
import com.melvelor.leuu.toolbar.floatingframework.view.FloatingView.FloatingViewSizeInfo;
import com.melvelor.leuu.utils.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Stack;

import junit.framework.Assert;

public abstract class FloatingActivity implements FloatingActivityLifecycle, FloatingContext {

    /**
     * The only message code mHandler acts on; finishActivity posts it once the hide animation has
     * run, so the teardown happens after that.
     */
    private static final int MSG_TYPE_FINISH_ACTIVITY = 1;
    private static final String TAG = FloatingActivity.class.getSimpleName();
    /**
     * Window-level hide and show animations; initDefaultAnimations fills both and the setters
     * replace them, and a null value is passed straight on to FloatingView.
     */
    private AnimationSet mActivityHideAnimation;
    private AnimationSet mActivityShowAnimation;
    protected Context mContext = null;      // 父级context
    private FloatingView mFloatingView = null; //窗口容器
    protected String mName = null;
    /**
     * Content view of mFloatingView that holds the top fragment's root view; FragmentHideListener
     * reads it directly.
     */
    ViewGroup mActivityRootView = null;
    /**
     * The top of the stack is the fragment on screen. Each class has at most one entry, because
     * starting a class that is already stacked reuses that instance.
     */
    private Stack<FloatingFragment> mItemStack = null; // Stack存放fragment
    /**
     * Maps a started fragment's class to the class whose stacked instance gets its result. The
     * entry is dropped once the result is delivered, and a second start-for-result of the same
     * class overwrites the first caller.
     */
    private Hashtable<Class<?>, Class<?>> mCallBackList = null;
    protected float alphaValue = 1.0f; // 窗口透明度
    private Intent mInitData = null;
    /**
     * Built in initFloatingActivity without a Looper argument, so it runs on the looper of the
     * thread that constructs this object.
     */
    Handler mHandler = null; // 异步通信

    private boolean mTriggerNoItemHide = true; // 当最后一个fragment退出的时候，就把窗体隐藏 true:自动隐藏
    /**
     * Keyed by class, so it holds one bundle per fragment class; a bundle is removed when a
     * fragment of that class is started again.
     */
    private Hashtable<Class<?>, Bundle> mSaveInstanceStateTable = new Hashtable<Class<?>, Bundle>(); // 存放fragment状态,bundle里存着fragment的状态

    /**
     * Both fragment animations stay null unless set, and while mFragmentHideAnim is null fragment
     * views switch at once, with no animation.
     */
    private AnimationSet mFragmentShowAnim = null;

    AnimationSet mFragmentHideAnim = null;

    public FloatingActivity(Context mContext) {
        this(mContext, "unknow");
    }

    /**
     * Through initFloatingActivity this calls the overridable onCreateFloatingView and the
     * abstract getLoadDisplaySize before subclass constructors run, so those overrides must not
     * rely on fields that a subclass constructor sets.
     */
    public FloatingActivity(Context context, String name) { // 构造函数
        mContext = context;
        mName = name;
        initFloatingActivity();
    }


    /**
     * hideView must be non-null. When a hide animation exists, it plays on hideView and
     * FragmentHideListener swaps showView in at its end; the listener is set on the shared
     * AnimationSet and replaces any earlier one. Without a hide animation the swap happens at
     * once.
     */
    private void animationSwitchViews(final View showView, final View hideView) {
        Assert.assertNotNull(hideView);
        if (mFragmentHideAnim != null) {
            mFragmentHideAnim.setAnimationListener(new FragmentHideListener(this, showView, mFragmentShowAnim));
            hideView.startAnimation(mFragmentHideAnim);
        } else {
            mActivityRootView.removeAllViews();
            if (showView != null) {
                showView.setVisibility(View.VISIBLE);
                mActivityRootView.addView(showView);
            }
        }
    }

    private void debug() {
        Logger.logDebug(TAG, " " + mName + "-debug-mItemStack.size():"
                + mItemStack.size());
        Logger.logDebug(TAG, " " + mName + "-debug-mCallBackList.size():"
                + mCallBackList.size());
        Logger.logDebug(TAG, " " + mName + "-debug-mRootViewGroup.getChildCount():"
                + mActivityRootView.getChildCount());
        printChild();

    }

    /**
     * Runs on mHandler. Each pass finishes the top fragment, with results delivered and the new
     * top restarted, until the stack is empty; onNoItems may then hide the window once more before
     * it is removed.
     */
    final synchronized void finishActivityInternal() {
        FloatingFragment top = getTopFloatingFragment();
        while (top != null) {
            finishTopFloatingFragment();
            top = getTopFloatingFragment();
        }
        mFloatingView.removeFromWindow();
    }

    /**
     * Drops the fragment from the stack and destroys it, but unlike finishFloatingFragent it
     * starts no new top, delivers no result and never calls onNoItems. With next null and no
     * animation, swtichViews leaves the root view's children as they are, and the restart in
     * recreateAllFragments replaces them.
     */
    private void finishFloatingFragmentForConfigchange(
            FloatingFragment originTopFragmengt) {
        if (originTopFragmengt.equals(getTopFloatingFragment())) {
            mItemStack.pop();
        } else {
            mItemStack.remove(originTopFragmengt);
        }
        View originTopRootView = originTopFragmengt.getRootView();
        swtichViews(null, originTopRootView, false);
        originTopFragmengt.onStop();
        originTopFragmengt.onDestroy();
    }

    private void hideFragmentView(final View view) {
        if (view == null) {
            Logger.logError(TAG, "showFragementView wrong status, showView == null");
        } else {
            // A view that is not laid out, not visible or has no hide animation is removed at
            // once.
            if (view.getWidth() == 0 || view.getHeight() == 0
                    || view.getVisibility() != View.VISIBLE || mFragmentHideAnim == null) {
                mActivityRootView.removeView(view);
            } else {
                mFragmentHideAnim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mFragmentHideAnim.setAnimationListener(null);
                        view.setVisibility(View.GONE);
                        mActivityRootView.removeView(view);
                    }
                });

                view.setVisibility(View.GONE);
                mActivityRootView.removeView(view);
                mActivityRootView.removeView(null);
                debug();
            }
        }
    }

    /**
     * Show scales from half size to full around the view's centre (pivot 0.5 of its own width and
     * height); hide scales from full size to zero around the centre. Both last 300 ms.
     */
    private void initDefaultAnimations() {
        mActivityShowAnimation = new AnimationSet(true);
        ScaleAnimation animation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        mActivityShowAnimation.addAnimation(animation);
        mActivityShowAnimation.setDuration(300);

        mActivityHideAnimation = new AnimationSet(true);
        animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        mActivityHideAnimation.addAnimation(animation);
        mActivityHideAnimation.setDuration(300);
    }

    private void initFloatingActivity() { // 构造函数中执行
        initDefaultAnimations();
        mItemStack = new Stack<FloatingFragment>();
        mCallBackList = new Hashtable<Class<?>, Class<?>>();
        // Subclasses choose the window through this override, and the content view and size info
        // are read from whatever it returns.
        mFloatingView = onCreateFloatingView(); // 新建一个FloatingView对象
        Assert.assertNotNull(mFloatingView);
        mActivityRootView = mFloatingView.getContentView();
        Assert.assertNotNull(mActivityRootView);
        mFloatingView.setSizeInfo(getLoadDisplaySize());

        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case MSG_TYPE_FINISH_ACTIVITY:
                        finishActivityInternal();
                        break;

                    default:
                        break;
                }
                // Returning false lets Handler.handleMessage run after this callback as well.
                return false;
            }

        });
    }

    /**
     * Called when the last fragment has been finished; the window is hidden only while
     * mTriggerNoItemHide is true.
     */
    private void onNoItems() {
        mActivityRootView.removeAllViews();
        if (mTriggerNoItemHide) {
            hide();
        }
    }

    /**
     * Restores each stacked fragment from the bundle saved under its class, then clears the table.
     * In recreateAllFragments the restart has already consumed those bundles, so this loop finds
     * only leftovers.
     */
    private void onRestoreInstanceState() { // 恢复原始状态
        for (FloatingFragment fragment : mItemStack) {
            Bundle bundle = mSaveInstanceStateTable.get(fragment.getClass());
            if (bundle != null) {
                fragment.onRestoreInstanceState(bundle);
            }
        }

        mSaveInstanceStateTable.clear();
    }

    /**
     * Saves one fresh bundle per stacked fragment, keyed by its class.
     */
    private void onSaveInstanceState() { // 保留原始状态
        for (FloatingFragment fragment : mItemStack) {
            Bundle bundle = new Bundle();
            fragment.onSaveInstanceState(bundle);
            mSaveInstanceStateTable.put(fragment.getClass(), bundle);
        }
    }

    private void printChild() {
        if (mActivityRootView == null) {
            Logger.logDebug(TAG, " " + mName + "-debug- mRootViewGroup==null");
        } else {
            for (int i = 0; i < mActivityRootView.getChildCount(); i++)
                Logger.logError(TAG, " " + mName + "-debug-child(" + i + "):"
                        + mActivityRootView.getChildAt(i));

        }
    }

    /**
     * Cases: both views with animation go to animationSwitchViews; with next only, next becomes
     * the only child; both without animation, cur is removed and next becomes the only child; cur
     * only with animation, the root is emptied after the hide animation; cur only without
     * animation changes nothing.
     */
    private void swtichViews(View next, View cur, boolean animation) {
        boolean first = cur == null;
        boolean last = next == null;

        if (cur != null) { // 之前的fragment存在
            if (animation) {
                animationSwitchViews(next, cur);
            } else {
                if (!last) {
                    cur.setVisibility(View.GONE);
                    mActivityRootView.removeView(cur);
                }
            }
        }

        if (next != null) { // 之后的fragment存在
            if (first || !animation) { // 如果之前的fragment不存在或是动画不存在
                next.setVisibility(View.VISIBLE);
                mActivityRootView.removeAllViews();
                mActivityRootView.addView(next);
            }
        }
    }

    /**
     * Back is handled on key up only, and the method always returns false, so the event is
     * reported as not consumed.
     */
    public boolean dispatchKeyEvent(KeyEvent event) { // 按键事件传递
        if (event != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // 监听回退键
                    onBackPressed();
                }
            }
        }
        return false;
    }

    @Override
    public void enableTriggerNoItemHide(boolean triggerNoItemHide) {
        mTriggerNoItemHide = triggerNoItemHide;
    }

    @Override
    public synchronized void finishActivity() {
        hideWithCallback(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_TYPE_FINISH_ACTIVITY);
            }
        });
    }

    @Override
    public synchronized void finishAllFragment() { // 移除所有
        FloatingFragment fragment = getTopFloatingFragment();
        while (fragment != null) {
            finishTopFloatingFragment();
            fragment = getTopFloatingFragment();
        }
    }

    @Override
    public synchronized void finishFloatingFragent(FloatingFragment fragment) {
        FloatingFragment newTopFragment = null;
        FloatingFragment topFragment = null;
        // 第一步：停止
        if (fragment.equals(getTopFloatingFragment())) {
            mItemStack.pop();
            newTopFragment = topFragment = getTopFloatingFragment(); // 找到原始栈中fragment
        } else {
            mItemStack.remove(fragment);
            topFragment = getTopFloatingFragment();
            newTopFragment = null; // the top fragment is already running
        }

        // 第二步：切换界面
        View fragmentView = fragment.getRootView();
        View topFragmentView = topFragment == null ? null : topFragment
                .getRootView();
        // Animated switch from the finished fragment's view to the view of whichever fragment is
        // now on top, or to an empty root if none is left.
        swtichViews(topFragmentView, fragmentView, true);// 布局切换动画
        // 第三步：把被停止的fragment的相关内存资源释放掉
        fragment.onStop();
        fragment.onDestroy(); // 先回收fragment

        // 第四步：检察回调，如果有的话，则执行回调方法
        Class<?> callBackClass = mCallBackList.get(fragment.getClass());
        if (callBackClass != null) {
            for (FloatingFragment item : mItemStack) {
                if (item.getClass() == callBackClass) {
                    item.onItemBackResult(fragment.getResult());
                }
            }
            mCallBackList.remove(fragment.getClass());
        }

        if (newTopFragment != null) {
            newTopFragment.onStart();
        }

        // Emptying the stack clears the root view and can hide the window.
        if (mItemStack.isEmpty()) {
            onNoItems();
        }
    }

    @Override
    public void finishTopFloatingFragment() {
        finishFloatingFragent(getTopFloatingFragment());
    }

    @Override
    public FloatingFragment getFloatingFragment(Class<?> clsName) {
        FloatingFragment result = null;
        for (FloatingFragment item : mItemStack) {
            if (item.getClass() == clsName) {
                result = item;
                break;
            }
        }
        return result;
    }

    @Override
    public FloatingLayout getFloatingViewContext() {
        return mFloatingView;
    }

    @Override
    public Intent getInitData() { // 获取intent
        return mInitData;
    }

    /**
     * Called from the constructor to size the floating window.
     */
    public abstract FloatingViewSizeInfo getLoadDisplaySize();

    @Override
    public FloatingFragment getTopFloatingFragment() {
        return mItemStack.isEmpty() ? null : mItemStack.peek(); // 获取最上层
    }

    @Override
    public void hide() {
        hideWithCallback(null);
    }

    public void hideWithCallback(Runnable runnable) {
        mFloatingView.hideWithAnimation(runnable, mActivityHideAnimation, false);
    }

    public void hideWithoutAnimation() {
        mFloatingView.hideWithAnimation(null, null, false);
    }

    @Override
    public boolean isFocusModeEnable() {
        return mFloatingView.isFocusEnabled();
    }

    @Override
    public boolean isShow() {
        return mFloatingView.isShown();
    }

    @Override
    public boolean isTriggerNoItemHide() {
        return mTriggerNoItemHide;
    }

    /**
     * With 2 or more fragments, back finishes the top one; with 1 or 0 it only hides the window
     * and leaves the stack untouched.
     */
    public void onBackPressed() { // 监听返回 一般在dispatchKeyEvent中调用
        if (mItemStack != null) {
            if (mItemStack.size() > 1) { // 如果fragment大于1
                finishTopFloatingFragment(); // 关闭最上层fragment
            } else { // 如果栈中只有一个fragment
                hide(); // 隐藏窗口
            }
        }
    }

    /**
     * Every fragment is told about the new configuration first, then all fragments are destroyed
     * and rebuilt.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // recreate all fragments
        for (FloatingFragment fragment : mItemStack) {
            fragment.onConfigurationChanged(newConfig);
        }
        recreateAllFragments();
    }

    protected FloatingView onCreateFloatingView() { // 新建FloatingView对象
        return new FloatingView(mName, mContext, this);
    }

    @Override
    public void onCreated() {

    }

    /**
     * Pops from the top down and calls only onDestroy, not onStop, then clears both tables; the
     * window itself is left in place.
     */
    @Override
    public void onDestroy() {
        // 释放全部的fragment，并清理内存
        FloatingFragment fragment = null;
        if (mItemStack.size() > 0) {
            fragment = mItemStack.pop();
        }
        while (fragment != null) { // 有几个就回收几个
            fragment.onDestroy();
            if (mItemStack.size() > 0) {
                fragment = mItemStack.pop();
            } else {
                fragment = null;
            }
        }
        mItemStack.clear();
        mCallBackList.clear();
    }

    /**
     * The window loses focus only when focus mode is enabled, and only the top fragment is
     * stopped.
     */
    @Override
    public void onPause() {
        // 如果当前的窗口有焦点的话，那么会停止焦点
        if (mFloatingView != null && mFloatingView.isFocusEnabled()) {
            mFloatingView.setFocusable(false);
        }

        // 停止最上面的fragment
        FloatingFragment topFragment = getTopFloatingFragment();
        if (topFragment != null) {
            topFragment.onStop();
        }
    }

    @Override
    public void onResume() {
        // 激活焦点
        if (mFloatingView != null && mFloatingView.isFocusEnabled()) {
            mFloatingView.setFocusable(true);
        }

        // 恢复最上面的fragment
        FloatingFragment topFragment = getTopFloatingFragment();
        if (topFragment != null) {
            topFragment.onStart();
        }
    }

    /**
     * Example: stack [A, B], B on top. Both are saved, then A and B are torn down in list order
     * and restarted in that order, so new instances of A and B are built and B ends on top again.
     * The copy is needed because the teardown changes mItemStack. Restarts pass null data, and
     * mCallBackList entries are kept.
     */
    public synchronized void recreateAllFragments() {
        // 先备存所有的fragment相关的数据
        onSaveInstanceState();
        // 逐一对所有的fragment进行停止操作
        List<FloatingFragment> itemList = new ArrayList<FloatingFragment>(mItemStack);
        for (int i = 0; i < itemList.size(); i++) {
            finishFloatingFragmentForConfigchange(itemList.get(i));
        }
        // 重新加载数据
        for (int i = 0; i < itemList.size(); i++) {
            startFloatingFragment(itemList.get(i).getClass());
        }
        itemList.clear();
        onRestoreInstanceState();
    }

    @Override
    public void setActivityHideAnimation(AnimationSet animation) {
        mActivityHideAnimation = animation;
    }

    @Override
    public void setActivityShowAnimation(AnimationSet animation) {
        mActivityShowAnimation = animation;
    }

    @Override
    public void setAlpha(float f) {
        if (mActivityRootView != null) {
        }
    }

    @Override
    public void setDebug(boolean debug) {
        mFloatingView.setDebugMode(debug);
    }

    @Override
    public void setFocusMode(boolean enable) {
        mFloatingView.setFocusEnabled(enable);
    }

    @Override
    public void setFragmentAnimation() {

    }

    public void setFragmentHideAnimation(AnimationSet animation) {
        mFragmentHideAnim = animation;
    }

    public void setFragmentShowAnimation(AnimationSet animation) {
        mFragmentShowAnim = animation;
    }

    @Override
    public void setInitData(Intent data) {
        mInitData = data;
    }

    @Override
    public void show() {
        mFloatingView.showWithAnimation(mActivityShowAnimation);
    }

    @Override
    public void startActivity() {
        startActivity(null);
    }

    @Override
    public void startActivity(Intent data) {
        setInitData(data); // 保存intent
        show(); // 执行显示窗口
    }

    @Override
    public void startActivityNotShow() {
        // Adds the window to the screen without running the show animation.
        mFloatingView.addToWindow();
    }

    @Override
    public void startFloatingFragment(Class<?> clsName) {
        startFloatingFragment(clsName, null);
    }

    @Override
    public void startFloatingFragment(Class<?> clsName, Intent data) {
        startFloatingFragmentForResult(null, clsName, data);
    }

    @Override
    public synchronized void startFloatingFragmentForResult(Class<?> callBackClass,
                                                            Class<?> clsName, Intent data) { // 启动fragment
        // step 1.检测被呼起的Fragment是否属于指定的item，如果不是的话，那么创建它
        if (callBackClass != null) {
            mCallBackList.put(clsName, callBackClass);
        }

        // 通过clsName获取item
        FloatingFragment item = null;
        for (FloatingFragment floatingItem : mItemStack) {
            if (floatingItem.getClass() == clsName) {
                item = floatingItem;
                break;
            }
        }

        if (item == null) { // 创建item
            try { // 获取item
                // The target class must declare a constructor taking exactly (FloatingContext,
                // Context); setAccessible also lets it be non-public.
                Constructor<?> constructor = clsName
                        .getDeclaredConstructor(new Class[]{
                                FloatingContext.class, Context.class});
                constructor.setAccessible(true);
                item = (FloatingFragment) constructor
                        .newInstance(new Object[]{this, mContext});
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Logger.logError(TAG, "start FragmentForResult error:" + e);
                throw new Error("start FragmentForResult error:" + e);
            } catch (InstantiationException e) {
                e.printStackTrace();
                Logger.logError(TAG, "start FragmentForResult error:" + e);
                throw new Error("start FragmentForResult error:" + e);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                Logger.logError(TAG, "start FragmentForResult error:" + e);
                throw new Error("start FragmentForResult error:" + e);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                Logger.logError(TAG, "start FragmentForResult error:" + e);
                throw new Error("start FragmentForResult error:" + e);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                Logger.logError(TAG, "start FragmentForResult error:" + e);
                throw new Error("start FragmentForResult error:" + e);
            }
            Assert.assertNotNull(item); // 判空
        }

        // step 2.判断当前指定的fragment是否位于item队列的最后一个，如果是，这个做粗略更新；如果不是的话，那么将其置顶。
        FloatingFragment originTopFragmengt = getTopFloatingFragment();
        if (item.equals(originTopFragmengt)) { // 判断是否相同
            item.onUpdate(data);
            // 检测之前是否有保存数据
            Bundle bundle = mSaveInstanceStateTable.get(item.getClass());
            if (bundle != null) {
                item.onRestoreInstanceState(bundle);
                mSaveInstanceStateTable.remove(item.getClass());
            }
            item.onStart();
        } else {
            // An instance lower in the stack is moved to the top and gets onCreate again, this
            // time with the new data.
            if (mItemStack.contains(item)) {
                mItemStack.remove(item);
            }
            mItemStack.push(item);
            item.onCreate(data); // 初始化
            // 检测之前是否有保存数据
            Bundle bundle = mSaveInstanceStateTable.get(item.getClass());
            if (bundle != null) {
                item.onRestoreInstanceState(bundle);
                mSaveInstanceStateTable.remove(item.getClass());
            }
            item.onStart();
            // step 3.切换原来的Fragment与新的Fragment的界面
            View originTopView = originTopFragmengt == null ? null
                    : originTopFragmengt.getRootView();
            View curTopView = item.getRootView(); // 获取到要新显示的view

            // The old top is stopped only after the new fragment has started, and the view switch
            // comes last.
            if (originTopFragmengt != null) {
                originTopFragmengt.onStop();
            }

            swtichViews(curTopView, originTopView, true);

        }
    }

    /**
     * Listener for the end of the fragment hide animation. It puts the next view as the only child
     * of the root view, starts the show animation on it if one exists, and makes it visible.
     */
    static class FragmentHideListener implements Animation.AnimationListener {

        final FloatingActivity activity;
        private View nextShowView = null;
        private AnimationSet nextAnimationSet = null;

        public FragmentHideListener(FloatingActivity activity, View showView, AnimationSet animation){
            this.activity = activity;
            nextShowView = showView;
            nextAnimationSet = animation;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // 显示新的动画
            activity.mActivityRootView.removeAllViews();
            if (nextShowView != null) {
                nextShowView.setVisibility(View.GONE);
                activity.mActivityRootView.addView(nextShowView);
            }
            if (nextShowView != null && nextAnimationSet != null) {
                nextShowView.startAnimation(nextAnimationSet);
            }
            if (nextShowView != null) {
                nextShowView.setVisibility(View.VISIBLE);
            }
            // Drops the references so the views and animation are not held after the switch.
            nextShowView = null;
            nextAnimationSet = null;
        }

    }
}
