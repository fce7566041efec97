/*
 * Shows a game's guidelines as a paged pull-to-refresh list backed by the local database. Pages
 * are fetched from the server by game name, converted to Guidline rows and stored. The list is
 * then redrawn from a date-descending query of all stored rows, not from the response itself. A
 * new content view, a pull-down and a non-empty or empty first-page response each clear the table.
 * A short page ends paging, and tapping a row opens GuidelineDetailFragment with that row's id.
 * That screen reads the row back from the same table.
 */
package com.melvelor.leuu.ui.guideline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView.OnLoadMoreListener;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.database.DaoSession;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.database.Guidline;
import com.melvelor.leuu.database.GuidlineDao;
import com.melvelor.leuu.database.GuidlineDao.Properties;
import com.melvelor.leuu.main.CustomTitleFragment;
import com.melvelor.leuu.main.CustomTitleOption;
import com.melvelor.leuu.main.FragmentContainerActivity;
import com.melvelor.leuu.toolbar.netresp.GuideLineRspDo;
import com.melvelor.leuu.toolbar.netresp.GuideLineRspDo.GuideLineItem;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.StatisticsManager;
import com.melvelor.leuu.utils.Tools;
import com.melvelor.leuu.view.LoadMoreScrollListener;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class GuidelineListFragment extends
        CustomTitleFragment
        implements AdapterView.OnItemClickListener,
        OnRefreshListener2<ListView>,
        OnLoadMoreListener {

    static final String logTag = GuidelineListFragment.class.getSimpleName();

    /**
     * Argument keys; GuidelineDetailFragment uses them for its own bundle too.
     */
    static final String KEY_EXTRA_GAME_NAME = "key_extra_game_name";
    static final String KEY_EXTRA_GAME_ID = "key_extra_game_id";

    static final String KEY_EXTRA_GUIDE_LINE_ID = "key_extra_guide_line_id";
    PullToRefreshListView listView = null;
    private GuidelineAdapter adapter = null;
    /**
     * The page size sent to the server is also the threshold for hasMore: a page of 15 items
     * allows another request, while 14 or fewer ends paging.
     */
    private final int pageSize = 15;
    private final int firstPage = 1;
    /**
     * Set each time a request is sent; loadMore asks for the page after it.
     */
    private int currentPage = firstPage;
    private View emptyView = null;
    /**
     * Written from the response callback; isHasMore reads it, so no next page is asked for before
     * the first page has come back full.
     */
    AtomicBoolean hasMore = new AtomicBoolean(false);
    private String gameName = " ";
    private long gameId = -1;
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    private String readGameName() {
        String gameName = " ";
        Bundle args = getArguments();
        if (args != null && args.containsKey(KEY_EXTRA_GAME_NAME)) {
            gameName = args.getString(KEY_EXTRA_GAME_NAME);
        }
        Logger.logDebug(logTag, "game name:" + gameName);
        return gameName;
    }

    private long readGameId() {
        long gameId = -1;
        Bundle args = getArguments();
        if (args != null && args.containsKey(KEY_EXTRA_GAME_ID)) {
            gameId = args.getLong(KEY_EXTRA_GAME_ID);
        }
        Logger.logDebug(logTag, "game id:" + gameId);
        return gameId;
    }

    /**
     * Posted to the main handler so it can be called from any thread, including the request
     * callbacks.
     */
    private void showList() {
        AligameApplication.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                hideLoadingView();
                if (listView != null) {
                    listView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void hideList() {
        AligameApplication.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    listView.setVisibility(View.GONE);
                }
                showLoadingView();
            }
        });
    }

    /**
     * Ends both the pull-refresh state and the load-more footer; it is called directly, not
     * posted, at the end of every response path.
     */
    final void finishRefresh() {
        if (listView != null) {
            listView.onRefreshComplete();
            listView.notifyLoadComplete();
        }
    }

    final void markNoMoreData() {
        AligameApplication.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    listView.setLoadNoMore();
                }
            }
        });

    }

    final void showLoadMore() {
        AligameApplication.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    listView.showLoadMoreView();
                }
            }
        });
    }

    /**
     * Rebuilds the whole list from the database, so rows from every page stored so far appear,
     * newest date first. The empty view shows only when the table has no rows.
     */
    final void refreshUi() {
        showList();
        listView.setVisibility(View.VISIBLE);

        List<Guidline> lines = queryGuidlinesFromDb();
        if (lines == null || lines.size() == 0) {
            showEmptyView(true);
        } else {
            showEmptyView(false);
        }
        adapter.setGuidlines(queryGuidlinesFromDb());
    }


    public static Bundle createArguments(String gameName, long gameId) {
        Bundle args = new Bundle();
        args.putString(KEY_EXTRA_GAME_NAME, gameName);
        args.putLong(KEY_EXTRA_GAME_ID, gameId);
        return args;
    }

    /**
     * Copies a server item into a database row; the date goes through parseTime, so a missing or
     * malformed time becomes the current time.
     */
    private Guidline toGuidline(GuideLineItem item) {
        Guidline gl = new Guidline();
        gl.setDetailUrl(item.getDetailUrl());
        gl.setGuidlineId(item.getId());


        gl.setIconUrl(item.getIcon());
        gl.setSummary(item.getSummary());
        gl.setTitle(item.getTitle());
        gl.setDate(parseTime(item.getTimeString()));
        gl.setSources(item.getSources());

        return gl;
    }

    private void saveGuidlines(List<Guidline> guidlines) {
        // An empty or null page opens no session and writes nothing.
        if (guidlines != null && guidlines.size() > 0) {
            DaoSession session = DatabaseSession.getSession(getActivity());
            // Rows are replaced by key, so an item returned on two pages is stored only once.
            session.getGuidlineDao().insertOrReplaceInTx(guidlines);
        }
    }

    private List<Guidline> queryGuidlinesFromDb() {
        DaoSession session = DatabaseSession.getSession(getActivity());
        GuidlineDao dao = session.getGuidlineDao();
        // Date holds epoch milliseconds from parseTime, so sorting it descending puts the newest
        // first.
        return dao.queryBuilder()
                .orderDesc(Properties.Date)
                .build()
                .list();
    }

    final void clearGuidlinesInDb() {
        DaoSession session = DatabaseSession.getSession(getActivity());
        GuidlineDao dao = session.getGuidlineDao();
        dao.deleteAll();
    }

    private void setupTitleBar() {
        String title = getActivity().getString(R.string.toolbar_guideline);
        CustomTitleOption opt = new CustomTitleOption.Builder()
                .setLeftIcon(CustomTitleOption.CustomTitleResource.LEFT_ICON_BACK.getResId())
                .setTitle(title)
                .setLeftClickListener(backClickListener)
                .build();
        setTitleOption(opt);
    }

    /**
     * Records pageIndex in currentPage before sending, then issues the query. The callback decides
     * whether to clear the table, store the page and keep paging.
     */
    private void requestGuidlines(final int pageIndex) {
        currentPage = pageIndex;
        Map<String, String> params = new HashMap<String, String>();
        params.put("game_name", gameName);
        params.put("curr_page", String.valueOf(pageIndex));
        params.put("page_size", String.valueOf(pageSize));
        Logger.logInfo(logTag, "game_name:" + gameName);
        Logger.logDebug(logTag, "pageIndex:" + pageIndex);
        Logger.logDebug(logTag, "mCurrentPage:" + currentPage);
        TopManager.getInstance().queryGameGuideline(params, new TopCallback(
                GuideLineRspDo.class) {

            @Override
            public void onSuccess(JSONObject origin, Object result) {
                GuideLineRspDo guideLineRspDo = (GuideLineRspDo) result;
                List<GuideLineItem> lines = guideLineRspDo.getGuideLineList();
                // A local flag, separate from the field of the same name; it is copied to the
                // field only after the UI refresh.
                boolean hasMore = false;
                if (lines != null && lines.size() > 0) {
                    int totalSize = lines.size();
                    // A non-empty first page replaces whatever was stored, so a refresh shows only
                    // the new data.
                    if (pageIndex == GuidelineListFragment.this.firstPage) {
                        Logger.logDebug(logTag, "clearGuidLineInDb");
                        clearGuidlinesInDb();
                    }
                    // For example, 15 items gives true and 12 gives false; a final page of exactly
                    // 15 items leads to one more request, which returns nothing and then ends
                    // paging.
                    hasMore = totalSize >= pageSize;

                    List<Guidline> guidlines = new ArrayList<Guidline>();
                    Logger.logDebug(logTag, "totalSize:" + lines.size());
                    for (GuideLineItem item : lines) {
                        guidlines.add(toGuidline(item));
                        Logger.logDebug(logTag, "item:" + item.getId() + "  time:" + item.getTimeString() + "  " + item.getTitle());
                    }

                    saveGuidlines(guidlines);

                } else if (pageIndex == GuidelineListFragment.this.firstPage) {
                    // An empty first page also clears the table so the empty view appears; an
                    // empty later page leaves the earlier pages in place.
                    clearGuidlinesInDb();
                }

                // Runs after storing on every success, so the list reflects the table, including
                // rows from earlier pages.
                refreshUi();
                if (hasMore) {
                    GuidelineListFragment.this.hasMore.set(true);
                    showLoadMore();
                } else {
                    GuidelineListFragment.this.hasMore.set(false);
                    markNoMoreData();
                }

                finishRefresh();
            }

            @Override
            public void onError(TopRspError error) {
                Logger.logError(logTag, "error:");
                // On failure the stored rows are still shown and paging stops; showEmptyView picks
                // the network-error hint when no network is connected.
                refreshUi();
                markNoMoreData();
                finishRefresh();
            }

            @Override
            public void onAuthError(TopRspError errorRsp) {
                Logger.logError(logTag, "onAuthError:");
                refreshUi();
                markNoMoreData();
                finishRefresh();
            }
        });
    }


    private void bindViews(View root) {
        listView = (PullToRefreshListView) root.findViewById(R.id.pulldown_list);
        listView.setMode(Mode.BOTH);
        listView.setScrollingWhileRefreshingEnabled(true);
        listView.setOnItemClickListener(this);
        listView.setScrollingWhileRefreshingEnabled(true);
        listView.setOnLoadMoreListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnScrollListener(new LoadMoreScrollListener(listView));
        adapter = new GuidelineAdapter(getActivity());
        listView.setAdapter(adapter);
        emptyView = root.findViewById(R.id.list_epmty_view);

    }

    /**
     * Parses with the default time zone and locale; any failure, including a null string caught by
     * the general handler, falls back to the current time, which sorts that item first.
     */
    private long parseTime(String timeString){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = df.parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return date == null ? System.currentTimeMillis() : date.getTime();
    }
    private void showEmptyView(boolean show) {
        if (emptyView != null) {
            TextView hint = (TextView) emptyView.findViewById(R.id.list_epmty_hint);
            // The hint is chosen at call time: the no-new-items text when a network is connected,
            // the network-error text otherwise.
            hint.setText(Tools.isNetworkConnected(AligameApplication.getApplication()) ? R.string.toolbar_guide_no_new_hint : R.string.network_error);
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public String getPageName() {
        // Built from the id and name read in onCreate; before that it holds the defaults -1 and a
        // space.
        return "gllb-" + gameId + "-" + gameName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gameName = readGameName();
        gameId = readGameId();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTitleBar();
        View root = inflater.inflate(R.layout.guidline_list_fragment, container, false);
        // Clears the stored rows before the first request, so the list shows no rows left by an
        // earlier screen or game.
        clearGuidlinesInDb();
        bindViews(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the list behind the loading view until the first response's refreshUi makes it
        // visible again.
        hideList();
        // On a new fragment currentPage still equals firstPage, so this fetches page one.
        requestGuidlines(currentPage);
    }

    @Override
    public boolean isHasMore() {
        return hasMore.get();
    }

    @Override
    public void loadMore() {
        // The new page reaches the list through the database query in refreshUi, which merges it
        // with the pages already stored.
        requestGuidlines(currentPage + 1);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The id argument is the value GuidelineAdapter.getItemId returned, that is, the guideline
        // id the detail screen loads by.
        Bundle args = GuidelineDetailFragment.createArguments(gameName, id, gameId);

        FragmentContainerActivity.start(getActivity(),
                GuidelineDetailFragment.class, args);
        StatisticsManager.trackButtonClick("gllb-ckxq-" + gameName + "-" + gameId + "-" + id);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Cleared here before the request as well as on the first-page response, so if the request
        // fails the table stays empty and the empty view shows.
        clearGuidlinesInDb();
        requestGuidlines(firstPage);

    }

    /**
     * Paging goes through loadMore from OnLoadMoreListener, so the pull-up callback only ends the
     * refreshing state.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        AligameApplication.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        });
    }
}
