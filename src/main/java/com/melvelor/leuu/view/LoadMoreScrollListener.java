package com.melvelor.leuu.view;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.extras.LoadMoreViewItem;
import com.melvelor.leuu.utils.Logger;

/*
 * 滚动和手势监听器
 */
public class LoadMoreScrollListener implements View.OnTouchListener, AbsListView.OnScrollListener {

	Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Both start at -1 so the first callback that already shows the end of the list triggers a
	 * load.
	 */
	int prevTotalItems = -1; // The total number of items as reported previously
	int prevLastItem = -1; // The previous last visible item in the list.
	protected int loadOffset =0; // How many lines from the end of the
									// list to trigger load
	private PullToRefreshListView listView;
	private LoadMoreViewItem loadMoreItem;

	public LoadMoreScrollListener(PullToRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// One past the last visible index. For example, first 10 with 5 visible gives 15, which
		// equals totalItemCount when the end is on screen.
		int lastItem = firstVisibleItem + visibleItemCount;

		// check whether current item on screen is the last one, or the end of the
		// list has just come within loadOffset lines
		if (lastItem == totalItemCount && lastItem != prevLastItem
				|| loadOffset + lastItem >= totalItemCount && loadOffset + prevLastItem < prevTotalItems) {
			
			// Fires once per arrival: the first clause needs lastItem to have changed, the second
			// needs the previous position to have been outside the offset window. With total 20
			// and offset 3, lastItem 17 fires and 18 does not.
			if(loadMoreItem!=null){
				loadMoreItem.performLoad();
			}
			if(listView!=null){
				Logger.logVerbose("Kian", "perform load more");
				listView.performLoadMoreLoading();
			}
		}
		// Updated on every callback, whether or not a load fired.
		prevLastItem = lastItem;
		prevTotalItems = totalItemCount;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case SCROLL_STATE_FLING:
				break;
		}
	}
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        return false;
    }
}
