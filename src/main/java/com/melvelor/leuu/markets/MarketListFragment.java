/*
 * Shows a paged list of market items along with the user's point balance, fetching pages of 10
 * through TopManager.queryItemList at the current offset. loadPage starts every request. A fresh
 * load (first display, retry or pull-down) clears the paging state first, while load more keeps
 * the saved offset. MarketListResponse receives the reply and updates hasMore and offset on its
 * own thread, then posts the list, refresh-indicator, empty-page and loading-view updates to the
 * main handler. The credit listener is registered in createContentView and removed in
 * onDestroyView, and credit updates and login results refresh the score view.
 */
package com.melvelor.leuu.markets;

import static com.melvelor.leuu.main.CustomTitleOption.CustomTitleResource.LEFT_ICON_BACK;
import static com.melvelor.leuu.main.CustomTitleOption.CustomTitleResource.RIGHT_ICON_PACK;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView.OnLoadMoreListener;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.main.CustomTitleFragment;
import com.melvelor.leuu.main.CustomTitleOption;
import com.melvelor.leuu.markets.MarketListRsp.MarketListResult;
import com.melvelor.leuu.markets.UserCreditManager.IUserCreditListener;
import com.melvelor.leuu.tabpages.BackpackTabsFragment;
import com.melvelor.leuu.main.FragmentContainerActivity;
import com.melvelor.leuu.toolbar.ui.normal.FloatingContentActivity;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.StatisticsManager;
import com.melvelor.leuu.utils.Tools;
import com.melvelor.leuu.view.LoadMoreScrollListener;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 钱包市场
 */
public class MarketListFragment extends CustomTitleFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, OnLoadMoreListener, IUserCreditListener {

    /**
     * Whether another page can be requested. The response callback sets it before posting to the
     * main thread, isHasMore reads it for the load-more listener, and resetPaging clears it.
     */
    AtomicBoolean hasMore = new AtomicBoolean(false);

    /**
     * Offset sent with the next request. After each valid reply it takes the offset the server
     * returned, so load more continues from there.
     */
    AtomicInteger offset = new AtomicInteger();

    private PullToRefreshListView listView;

    private MarketAdapter adapter;

    AcountScoreView scoreView;

    private Set<Long> loadedIds = new HashSet<Long>();

    // 返回按钮点击事件
    private OnClickListener backClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Inside the floating toolbar window the fragment is popped from the host stack; in
            // any other activity the whole activity is closed.
            if (getActivity() instanceof FloatingContentActivity) {
                final FloatingContentActivity activity = (FloatingContentActivity) getActivity();
                activity.getHost().popFragment();
            } else {
                getActivity().finish();
            }
        }
    };

    // 背包按钮点击事件
    private OnClickListener rightClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // From the toolbar, the backpack opens only when hosted by FloatingContentActivity, as
            // a fragment on the same host. From any other source it opens in a new container
            // activity. Both paths pass animation=true and the current source.
            if ("toolbar".equals(getFrom())) {
                Bundle data = new Bundle();
                data.putBoolean("animation", true);
                data.putString("from", getFrom());
                if (getActivity() instanceof FloatingContentActivity) {
                    StatisticsManager.trackButtonClick("toolbar-qbsp-wdbb");
                    final FloatingContentActivity activity = (FloatingContentActivity) getActivity();
                    activity.getHost().showFragment(new BackpackTabsFragment(), data);
                }
            } else {
                StatisticsManager.trackButtonClick("qbsp-wdbb");
                Bundle data = new Bundle();
                data.putBoolean("animation", true);
                data.putString("from", getFrom());
                FragmentContainerActivity.startTerminal(getActivity(), BackpackTabsFragment.class, data);
            }
        }
    };

    // 登录
    private OnClickListener loginClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Logs a different click event for the toolbar source, then starts login; the result
            // comes back through onLoginResult.
            if (getFrom().equals("toolbar")) {
                StatisticsManager.trackButtonClick("toolbar-qbsp-dl");
            } else {
                StatisticsManager.trackButtonClick("qbsp-dl");
            }
            requestLogin();
        }
    };

    /**
     * Builds the title bar for the current source. Sources other than "app" and "toolbar" leave
     * option null.
     */
    private void setupTitle() {
        CustomTitleOption option = null;
        final String title = getString(R.string.gold_market);
        // Back icon on the left, backpack icon on the right.
        if ("app".equals(getFrom())) {
            option = new CustomTitleOption.Builder().setLeftIcon(LEFT_ICON_BACK.getResId()).setRightIcon(RIGHT_ICON_PACK.getResId()).setTitle(title)
                    .setLeftClickListener(backClickListener).setRightClickListener(rightClickListener).build();
        } else if ("toolbar".equals(getFrom())) {
            // Mirrored layout for the toolbar: the backpack icon sits on the left and opens the
            // backpack, and the go-back text sits on the right and runs the back action.
            option = new CustomTitleOption.Builder()
                    .setRightText(getString(R.string.toolbar_goback))
                    .setLeftIcon(RIGHT_ICON_PACK.getResId())
                    .setTitle(title)
                    .setLeftClickListener(rightClickListener)
                    .setRightClickListener(backClickListener)
                    .build();
        }

        setTitleOption(option);
    }

    /**
     * 显示错误页面，点击重新加载
     */
    private void showNetworkError() {
        // Retrying runs the same full load as the first display: paging is reset and the loading
        // view is shown.
        showErrorPage(AligameApplication.getApplication().getString(R.string.loading_failed_bad_network), AligameApplication.getApplication()
                .getString(R.string.loading_again), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadPage(false, true);
            }
        });
    }

    /**
     * 显示空列表结果
     */
    private void showEmptyError() {
        // Same retry as the network error page, with the empty-result text.
        showErrorPage(AligameApplication.getApplication().getString(R.string.no_item_info),
                AligameApplication.getApplication().getString(R.string.reload), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loadPage(false, true);
                    }
                });
    }

    /**
     * 重置分页状态
     */
    private void resetPaging() {
        // Afterwards the next request starts at offset 0, and load more stays disabled until a
        // reply says otherwise.
        hasMore.set(false);
        offset.set(0);
        loadedIds.clear();
    }

    /**
     * 请求失败.
     */
    final void onRequestFailed() {
        // Runs on the main handler so the network callback can call it. It only hides the loading
        // view; the list and paging state stay as they were.
        AligameApplication.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                hideLoadingView();
            }
        });
    }

    /**
     * 刷新点券.
     */
    private void refreshScore() {
        // Posted to the main handler because it is reached from the credit-listener and login
        // callbacks. The null check covers calls made before the view is bound.
        AligameApplication.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                if (scoreView != null) {
                    scoreView.refresh();
                }
            }
        });
    }

    /**
     * 加入列表.
     */
    private void appendResult(MarketListResult result, boolean loadmore) {
        // If the reply has no content or no list, the adapter is unchanged, so a fresh load with
        // no list keeps the previous items on screen.
        if (result.getContent() != null) {
            List<MarketItemModel> list = result.getContent().getList();
            if (list != null) {
                setItems(list, loadmore);
            }
        }
    }

    /**
     * 设置数据.
     */
    private void setItems(List<MarketItemModel> data, boolean loadmore) {
        // Load more appends to the adapter; any other load replaces its items.
        if (loadmore) {
            adapter.appendItems(data);
        } else {
            adapter.setItems(data);
        }
    }

    private void bindViews(View view) {
        scoreView = (AcountScoreView) view.findViewById(R.id.money);

        listView = (PullToRefreshListView) view.findViewById(R.id.market_list);
        // Pull-up only ends its refresh here (onPullUpToRefresh loads nothing). Later pages come
        // through the load-more listener.
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        listView.setOnScrollListener(new LoadMoreScrollListener(listView));// 滚动监听
        listView.hideLoadMoreView();
        adapter = new MarketAdapter(true, this);
        listView.setAdapter(adapter);

        // The score view's login button starts login. The score view is refreshed once here and
        // again on pause, on credit updates and after login result 1001.
        scoreView.setOnLoginClickListener(loginClickListener);
        scoreView.refresh();

        setupTitle();
    }

    /**
     * An empty adapter hides the list and shows an error page chosen by loginStatus: true gives
     * the network page, false the empty page. Every call in this file passes false. A non-empty or
     * null adapter shows the list and hides any error page.
     */
    private void updateEmptyState(boolean loginStatus) {
        if (adapter != null && adapter.getCount() == 0) {
            listView.setVisibility(View.GONE);
            if (loginStatus) {
                showNetworkError();
            } else {
                showEmptyError();
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            hideErrorPage();
        }
    }

    /**
     * Example: if a reply moved the offset from 0 to 10, hasMore is true and the footer gets
     * notifyLoadComplete. If it moved from 10 to 14, hasMore is false and the footer gets
     * setLoadNoMore.
     */
    private void updateLoadState(boolean loadmore) {
        // 根据 hasMore 判断下一页是否有内容,决定无内容据是否显示
        if (hasMore.get()) {
            listView.notifyLoadComplete();
        } else {
            listView.setLoadNoMore();
        }
    }

    /**
     * Fresh loads reset the pull-down indicator; load-more replies only update the footer.
     */
    private void finishRefresh(boolean loadmore) {
        if (!loadmore) {
            // 重置上拉刷新状态
            listView.onRefreshComplete();
        }
        updateLoadState(loadmore);
    }

    @Override
    public String getPageName() {
        return "qbsp";
    }

    @Override
    protected void onLoginResult(int result, Object data) {
        super.onLoginResult(result, data);
        // Only result code 1001 refreshes the score; any other result goes only to the superclass.
        if (result == 1001) {
            refreshScore();
        }
    }

    @Override
    public void onCreate(Bundle data) {
        super.onCreate(data);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_layout_market_list_pulllist, null);
        bindViews(view);
        // Registered here and removed in onDestroyView, so credit updates reach the fragment only
        // while its view exists.
        UserCreditManager.getInstance().registerUserCreditListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page loads once the activity exists, with the loading view, starting from
        // offset 0.
        loadPage(false, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UserCreditManager.getInstance().unRegisterUserCreditListener(this);
    }

    @Override
    public boolean isHasMore() {
        return hasMore.get();
    }

    @Override
    public void loadMore() {
        // Keeps offset and hasMore, so the request asks for the page after the last valid reply,
        // without the loading view.
        loadPage(true, false);
        Logger.logVerbose("Tobin", " load more ");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets paging and reloads from offset 0 without the loading view; the pull indicator is
        // closed later in finishRefresh.
        loadPage(false, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Posting runs the completion after this callback returns instead of during it.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * loadmore selects append or replace and whether paging is reset; showLoading only controls
     * the loading view.
     */
    private void loadPage(boolean loadmore, boolean showLoading) {
        if (!loadmore) {
            resetPaging();
        }
        if (showLoading) {
            showLoadingView();
        }
        Logger.logVerbose("Tobin", "load offset" + offset.get());
        // The response object carries loadmore so the reply is applied the same way it was
        // requested. The 10 here is the page size that the hasMore check also uses.
        TopManager.getInstance().queryItemList(new MarketListResponse(MarketListFragment.this, MarketListRsp.class, loadmore), offset.get(), 10);
    }

    // 内部类实现
    class MarketListResponse extends TopCallback {

        /**
         * Fragment the reply is applied to; the callback changes its paging fields directly.
         */
        final MarketListFragment fragment;

        /**
         * Fixed at request time. It decides append or replace and whether the pull indicator is
         * reset.
         */
        boolean isLoadMore;

        public MarketListResponse(MarketListFragment fragment, Object data, boolean loadmore) {
            super(data);
            this.fragment = fragment;
            isLoadMore = loadmore;
        }

        @Override
        public void onSuccess(JSONObject resultMap, final Object data) {
            Logger.logVerbose("Tobin", "market list " + resultMap.toString());
            MarketListRsp listRsp = (MarketListRsp) data;
            // isDataValid checks only the wrapper and result, so content and list may still be
            // null; appendResult handles that case.
            if (listRsp != null && listRsp.isDataValid()) {
                final MarketListResult result = listRsp.getRsp().getResult();
                int mOffset = result.getOffset();
                // A step of fewer than 10 (the page size) ends paging. Example: stored 0, returned
                // 10 gives 10, so hasMore is true; stored 10, returned 14 gives 4, so hasMore is
                // false. A returned offset at or below the stored one also ends paging.
                if (mOffset - fragment.offset.get() < 10) {
                    fragment.hasMore.set(false);
                } else {
                    fragment.hasMore.set(true);
                }
                fragment.offset.set(mOffset); // 记录offset
                // UI work is posted to the main handler; the paging fields were already updated
                // above on the callback's thread.
                AligameApplication.getMainHandler().post(new Runnable() {
                    public void run() {
                        fragment.appendResult(result, isLoadMore);
                        fragment.finishRefresh(isLoadMore);
                        fragment.updateEmptyState(false);
                        fragment.hideLoadingView();
                    }
                });
            } else {
                // An invalid reply keeps offset, hasMore and the adapter unchanged, and only
                // settles the indicators and the empty page.
                AligameApplication.getMainHandler().post(new Runnable() {
                    public void run() {
                        fragment.finishRefresh(isLoadMore);
                        fragment.updateEmptyState(false);
                        fragment.hideLoadingView();
                    }
                });
            }
        }

        @Override
        public void onAuthError(TopRspError error) {
            // Both failure paths leave offset and hasMore unchanged, so a later load more asks for
            // the same offset again.
            AligameApplication.getMainHandler().post(new Runnable() {

                @Override
                public void run() {
                    fragment.finishRefresh(isLoadMore);
                    fragment.updateEmptyState(false);
                }
            });
            Tools.showToastAsync(AligameApplication.getApplication().getString(R.string.auth_failed));
            // Hides the loading view through its own main-handler post.
            fragment.onRequestFailed();
        }

        @Override
        public void onError(TopRspError error) {
            // Handled the same way as onAuthError.
            AligameApplication.getMainHandler().post(new Runnable() {

                @Override
                public void run() {
                    fragment.finishRefresh(isLoadMore);
                    fragment.updateEmptyState(false);
                }
            });

            Tools.showToastAsync(AligameApplication.getApplication().getString(R.string.auth_failed));
            fragment.onRequestFailed();
        }

    }

    @Override
    public void onUserCreditUpdate(int i) {
        // Reloads the balance through the score view's own refresh, posted to the main thread.
        refreshScore();
    }

    @Override
    public void onPause() {
        super.onPause();
        scoreView.refresh();// 查询奖励信息
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any loading view still showing when the fragment returns to the foreground.
        hideLoadingView();
    }
}
