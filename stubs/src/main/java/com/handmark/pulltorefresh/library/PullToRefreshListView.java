/*
 * Stand-in for the pull-to-refresh library's list (com.handmark.pulltorefresh.library.PullToRefreshListView)
 * with the fork's load-more footer: a line under the list that says more is loading or that there is no
 * more, shown only once the list has rows. performLoadMoreLoading (called when the end of the list comes into
 * view) asks the listener for the next page while the list has rows, it has more and no page is loading;
 * notifyLoadComplete or setLoadNoMore ends that load.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.database.DataSetObserver;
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
    private ListAdapter adapter;
    private boolean loadMoreShown = true;
    private final DataSetObserver rowsObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateLoadMoreView();
        }
    };

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // As in the library, the list's first row is the pull header, so item positions count it.
        getRefreshableView().addHeaderView(new FrameLayout(context), null, false);
        loadMoreView = new TextView(context);
        loadMoreView.setGravity(Gravity.CENTER);
        loadMoreView.setText(LOADING);
        // Wrapped, so that the footer takes no room while its line is hidden.
        FrameLayout footer = new FrameLayout(context);
        footer.addView(loadMoreView);
        getRefreshableView().addFooterView(footer, null, false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
        this.adapter = adapter;
        adapter.registerDataSetObserver(rowsObserver);
        updateLoadMoreView();
    }

    private boolean hasRows() {
        return adapter != null && adapter.getCount() > 0;
    }

    private void updateLoadMoreView() {
        loadMoreView.setVisibility(loadMoreShown && hasRows() ? VISIBLE : GONE);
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
        loadMoreShown = true;
        updateLoadMoreView();
    }

    public void hideLoadMoreView() {
        loadMoreShown = false;
        updateLoadMoreView();
    }

    public void performLoadMoreLoading() {
        if (onLoadMoreListener != null && !loading && hasRows() && onLoadMoreListener.isHasMore()) {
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
