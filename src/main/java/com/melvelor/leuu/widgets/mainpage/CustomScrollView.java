/*
 * Extends ScrollView to report each scroll step and a coarse scroll state to listeners.
 * onScrollChanged sorts vertical steps over 15 pixels into state 1 or 2 and reports a change of
 * direction with event 1. When a lifted finger is not handled by the gesture detector, a Handler
 * polls getScrollY every 100 ms until it stops changing, then reports event 2 if scrolling
 * happened or event 3 if not. A gesture starting within 20 dp of the right edge is offered to the
 * gesture detector first, so setGestureDetector must be called before such touches arrive.
 */
package com.melvelor.leuu.widgets.mainpage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.melvelor.leuu.utils.Tools;

/**
 * @Description: 自定义ScrollView，回调实时滚动及滚动状态变化
 */
public class CustomScrollView extends ScrollView {

    /**
     * X of the latest ACTION_DOWN; reset to 0 on an ACTION_UP the gesture detector did not
     * consume.
     */
    private float lastTouchX;
    private GestureDetector gestureDetector;
    private OnScrollChangedListener scrollListener;

    // 滚动变化状态回调
    OnScrollStateChangedListener stateListener;

    // 是否触发了滚动状态改变
    boolean hasScrolled = false;

    // 上一次的状态
    int previousState;

    // 当前的状态
    int scrollState = 0;

    // 上一次滚动的位置
    int lastScrollY;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Each message compares scrollY with the value stored 100 ms earlier; e.g. lift at 300, a
     * fling reaches 420 by the first poll, so 420 is stored and another poll queued, and when the
     * next poll also reads 420 scrolling is treated as over.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY = CustomScrollView.this.getScrollY();
            // 判断当前位置与记录的上次位置，在100ms内是否相等
            if (lastScrollY != scrollY) {
                // 不相等，说明还在滚动，把当前位置赋值给lastScrollY，并发送一个空消息@100ms
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 100);
            } else {
                // 如果在100ms内未发生滚动，则认定为滚动停止
                // 判断是否发生过滚动，如果发生，则切换状态，赋值
                if (hasScrolled) {
                    hasScrolled = false;
                    if (stateListener != null)
                        stateListener.onScrollStateChanged(2, 0);// 滚动停止
                    // Both states return to 0 so the next clear step in either direction counts as
                    // a change.
                    previousState = scrollState = 0;
                } else if (stateListener != null) {// 没发生滚动
                    stateListener.onScrollStateChanged(3, 0);
                }

            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The ScrollView handles the event first so it scrolls normally; only a consuming gesture
        // detector replaces the return value.
        boolean onDispatchTouch = super.dispatchTouchEvent(ev);

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = ev.getX();
        }
        // 靠近右边缘的触摸先交给手势检测处理
        if (getRight() - lastTouchX < Tools.dp2px(getContext(), 20.0F)
                && gestureDetector.onTouchEvent(ev)) {
            return true;

        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    // The position at lift is recorded so the first poll can tell whether a fling
                    // is still moving.
                    lastScrollY = this.getScrollY();
                    handler.sendEmptyMessageDelayed(0, 100);
                    lastTouchX = 0;
                    break;
                default:
            }
            return onDispatchTouch;
        }

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Deltas are old minus new, so scrolling from t 100 to t 130 reports speedY -30.
        if (scrollListener != null) {
            // X、Y轴的滚动距离
            scrollListener.onScrolling(oldl - l, oldt - t);
        }

        if (stateListener != null && oldt != t) {
            // 判断状态（下滑或上滑）
            if (t - oldt > 15) {
                scrollState = 1;// 下滑
            } else if (oldt - t > 15) {
                scrollState = 2;// 上滑
            }

            // 判断状态是否发生改变
            boolean isTheSameState = previousState == scrollState
                    || scrollState == 0;
            previousState = scrollState;

            if (!hasScrolled) {
                // Makes the poll loop report 2 rather than 3 when scrolling settles.
                hasScrolled = true;
            }

            // 切换状态
            if (!isTheSameState)
                stateListener.onScrollStateChanged(1, scrollState);

        }


    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        this.stateListener = listener;
    }

    public void setOnScrollingListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    /**
     * 实时滚动监听
     */
    public interface OnScrollChangedListener {
        public void onScrolling(int speedX, int speedY);
    }

    /**
     * 滚动状态改变回调
     */
    public interface OnScrollStateChangedListener {
        public void onScrollStateChanged(int eventValue, int scrollState);
    }
}
