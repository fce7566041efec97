/*
 * Pull-to-refresh scroll container whose inner scrolling view is a CustomScrollView instead of a
 * plain ScrollView.
 */
package com.melvelor.leuu.widgets.mainpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.melvelor.leuu.R;

public class MainPagePtrScrollView extends PullToRefreshScrollView {

    public MainPagePtrScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView view = new CustomScrollView(context, attrs);
        // The inner view gets a fixed resource id so findViewById can reach it.
        view.setId(R.id.mainPageScrollView);
        return view;
    }

}
