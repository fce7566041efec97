/*
 * Stand-in for the pull-to-refresh library's list (com.handmark.pulltorefresh.library.PullToRefreshListView)
 * with the fork's load-more footer: a line under the list that says more is loading or that there is no
 * more. performLoadMoreLoading (called when the end of the list comes into view) asks the listener for the
 * next page while it has more and no page is loading; notifyLoadComplete or setLoadNoMore ends that load.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public interface OnLoadMoreListener {
        boolean isHasMore();

        void loadMore();
    }

    private static final String LOADING = "\u6b63\u5728\u52a0\u8f7d\u2026";
    private static final String NO_MORE = "\u6ca1\u6709\u66f4\u591a\u4e86";

    private final TextView loadMoreView;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // As in the library, the list's first row is the pull header, so item positions count it.
        getRefreshableView().addHeaderView(new FrameLayout(context), null, false);
        loadMoreView = new TextView(context);
        loadMoreView.setGravity(Gravity.CENTER);
        loadMoreView.setText(LOADING);
        getRefreshableView().addFooterView(loadMoreView, null, false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void showLoadMoreView() {
        loadMoreView.setVisibility(VISIBLE);
    }

    public void hideLoadMoreView() {
        loadMoreView.setVisibility(GONE);
    }

    public void performLoadMoreLoading() {
        if (onLoadMoreListener != null && !loading && onLoadMoreListener.isHasMore()) {
            loading = true;
            loadMoreView.setText(LOADING);
            onLoadMoreListener.loadMore();
        }
    }

    public void notifyLoadComplete() {
        loading = false;
    }

    public void setLoadNoMore() {
        loading = false;
        loadMoreView.setText(NO_MORE);
    }
}
