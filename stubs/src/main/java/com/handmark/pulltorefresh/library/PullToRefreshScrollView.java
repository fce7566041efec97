/*
 * Stand-in for the pull-to-refresh library's scroll view (com.handmark.pulltorefresh.library.PullToRefreshScrollView).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs);
    }

    /** The fork puts the refresh header inside the scrolled content; here it already stands above it. */
    public void addScrollHeader() {
    }
}
