/*
 * Stand-in for the pull-to-refresh library's base view (com.handmark.pulltorefresh.library.PullToRefreshBase,
 * the fork the app was built with): a vertical layout of a "refreshing" line (shown only while refreshing)
 * above the refreshable view. A drag that starts with the refreshable view at its top and goes down past
 * PULL_DP starts a refresh: isRefreshing turns true and the listener is called (onRefresh, or
 * onPullDownToRefresh). With Mode.BOTH a drag up that starts at the end calls onPullUpToRefresh (or onRefresh);
 * with no mode set only pulling down refreshes, and Mode.DISABLED stops pulling. onRefreshComplete ends the
 * refresh. No pull starts while refreshing; the refreshable view scrolls then only if
 * setScrollingWhileRefreshingEnabled(true) was called.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

    private static final String REFRESHING = "\u6b63\u5728\u5237\u65b0\u2026";
    private static final int PULL_DP = 60;

    private final T refreshableView;
    private final TextView refreshingView;
    private final int touchSlop;
    private Mode mode; // null: pull down only
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean scrollingWhileRefreshing;
    private boolean refreshing;
    private float downX, downY;
    private boolean canPullDown, canPullUp; // as the view stood when the drag started
    private int pull; // 1 down, -1 up, 0 no pull in this drag

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshingView = new TextView(context);
        refreshingView.setGravity(Gravity.CENTER);
        refreshingView.setText(REFRESHING);
        refreshingView.setVisibility(GONE);
        super.addView(refreshingView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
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

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshing = enabled;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        refreshingView.setVisibility(GONE);
    }

    /** Follows a drag's start and moves; true once it is a pull. */
    private boolean track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            pull = 0;
            canPullDown = !refreshing && mode != Mode.DISABLED && !refreshableView.canScrollVertically(-1);
            canPullUp = !refreshing && mode == Mode.BOTH && !refreshableView.canScrollVertically(1);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && (canPullDown || canPullUp)) {
            float dy = ev.getY() - downY;
            if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                pull = dy > 0 && canPullDown ? 1 : dy < 0 && canPullUp ? -1 : 0;
                canPullDown = canPullUp = false; // the drag's direction is settled
            }
        }
        return pull != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev) || refreshing && !scrollingWhileRefreshing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean pulling = track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return canPullDown || canPullUp || refreshing && !scrollingWhileRefreshing;
            case MotionEvent.ACTION_UP:
                if (pulling && Math.abs(ev.getY() - downY) >= PULL_DP * getResources().getDisplayMetrics().density) {
                    startRefresh(pull > 0);
                }
                pull = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                pull = 0;
                break;
        }
        return true;
    }

    private void startRefresh(boolean down) {
        refreshing = true;
        refreshingView.setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (down) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
