/*
 * Stand-in for the pull-to-refresh library's base view (com.handmark.pulltorefresh.library.PullToRefreshBase,
 * the fork the app was built with): a vertical layout around the refreshable view. There is no touch
 * pulling, so a refresh never starts: the listeners are never called and isRefreshing stays false.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Views written inside this one in a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** With no pulling, the mode, the listeners and scrolling while refreshing change nothing. */
    public final void setMode(Mode mode) {
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
    }

    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
    }

    public final boolean isRefreshing() {
        return false;
    }

    public final void onRefreshComplete() {
    }
}
