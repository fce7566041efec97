/*
 * Shows a game's strategy guide list that is backed by a local greenDAO table. Each page fetched
 * through the TopManager guideline query is converted, written into the table, and then the whole
 * table is read back, sorted by date, into the adapter. The first open and pull-down clear the
 * table and start again from page 1, while load-more pages are added on top, so the table holds
 * everything loaded since the last reset. The page counter and the hasMore flag carry state from
 * one response to the next load-more. Tapping a row passes the adapter's id to the hosting
 * activity to open the detail view.
 */
package com.melvelor.leuu.toolbar.ui.normal.guidline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.database.DaoSession;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.database.Guidline;
import com.melvelor.leuu.database.GuidlineDao;
import com.melvelor.leuu.toolbar.netresp.GuideLineRspDo;
import com.melvelor.leuu.toolbar.netresp.GuideLineRspDo.GuideLineItem;
import com.melvelor.leuu.toolbar.ui.normal.widget.TbCommonTitleFragment;
import com.melvelor.leuu.toolbar.ui.normal.widget.TbSwitchFragmentActivity;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.Tools;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.StatisticsManager;
import com.melvelor.leuu.view.LoadMoreScrollListener;
import com.melvelor.leuu.widgets.LoadingDialog;

import de.greenrobot.dao.Property;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 这个就是攻略的列表Fragment
 * 
 */
public class TbGuidlineListFragment extends TbCommonTitleFragment
		implements OnItemClickListener, OnRefreshListener2<ListView>,
		PullToRefreshListView.OnLoadMoreListener {

	static final String logTag = TbGuidlineListFragment.class.getSimpleName();

	PullToRefreshListView listView = null;
	private TbGuidlineAdapter adapter = null;
	protected LoadingDialog loadingIndicator;
	/**
	 * Page size sent to the server, and also the test for whether another page may exist: a full
	 * page of 15 means more may follow.
	 */
	private final int pageSize = 15;
	private final int firstPage = 1;
	/**
	 * Page last requested. loadPage sets it before the request goes out, so loadMore always asks
	 * for the page after the last request, whether that request succeeded or not.
	 */
	private int currentPage = firstPage;
	private View emptyView = null;
	/**
	 * Read by the pull-to-refresh list through isHasMore. Only a successful response changes it;
	 * errors leave the previous value.
	 */
	AtomicBoolean hasMore = new AtomicBoolean(false);
	private AtomicInteger pendingCount = new AtomicInteger();

	/**
	 * 
	 * <p>
	 * 显示LoadingView
	 */

	private void showLoadingView() {

		// Posted to the main handler so the view change runs on the UI thread, whichever thread
		// calls it.
		AligameApplication.getMainHandler().post(new Runnable() {

			@Override
			public void run() {

				if (listView != null)
					listView.setVisibility(View.GONE);
				startLoading();
			}
		});

	}

	private void showListView() {

		AligameApplication.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				stopLoading();
				if (listView != null)
					listView.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * Builds a new dialog and binds it to the fragment's root view, so getView must already exist,
	 * which means the content view has been created.
	 */
	final void startLoading() {
		loadingIndicator = new LoadingDialog();
		loadingIndicator.bindView(getView());
		loadingIndicator.show();
	}

	final void stopLoading() {
		if (loadingIndicator != null) {
			loadingIndicator.dismiss();
			loadingIndicator = null;
		}
	}

	/**
	 * Ends both the pull gesture indicator and the load-more footer state. Every response branch
	 * calls it last.
	 */
	final void finishRefresh() {

		if (listView != null) {
			listView.onRefreshComplete();
			listView.notifyLoadComplete();
		}

	}

	/**
	 * 显示没有更多fragment
	 */

	final void showNoMore() {
		AligameApplication.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				if (listView != null)
					listView.setLoadNoMore();

			}
		});

	}

	/**
	 * 显示加载更多的fragment
	 */
	final void showLoadMore() {
		AligameApplication.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				if (listView != null)
					listView.showLoadMoreView();

			}
		});

	}

	/**
	 * 
	 * <p>
	 * 显示列表
	 */
	final void refreshList() {

		// The list is redrawn from the database, not from the response, so the screen shows
		// whatever the table holds after the latest clear or save. The empty view appears only
		// when the query returns no rows.
		showListView();

		listView.setVisibility(View.VISIBLE);
		List<Guidline> guidlines = queryGuidlines();
		if (guidlines == null || guidlines.size() == 0) {
			updateEmptyView(true);
		} else {
			updateEmptyView(false);
		}
		adapter.setGuidlines(queryGuidlines());

	}

	private void reloadList(){
		// Used when there is no game name: clearing the table first leaves only the empty view on
		// screen.
		clearGuidlines();
		
		refreshList() ;
		
		showListView();
	}

	private List<Guidline> queryGuidlines() {
		DaoSession session = DatabaseSession.getSession(getActivity());
		// 按日期排序查询全部攻略
		return session.getGuidlineDao().queryBuilder()
				.orderDesc(new Property[] { GuidlineDao.Properties.Date }).build().list();

	}

	final void clearGuidlines() {
		DaoSession session = DatabaseSession.getSession(getActivity());
		session.getGuidlineDao().deleteAll();
	}

	/**
	 * 
	 * <p>
	 * 将网络传输过来的数据转换成数据库的列表
	 */
	private Guidline toGuidline(GuideLineItem item) {

		Guidline gl = new Guidline();
		gl.setDetailUrl(item.getDetailUrl());
		gl.setGuidlineId(item.getId());
		gl.setIconUrl(item.getIcon());
		gl.setSummary(item.getSummary());
		gl.setTitle(item.getTitle());
		// Server time text is turned into milliseconds. Text that cannot be parsed falls back to
		// the current time, as parseTime shows.
		gl.setDate(parseTime(item.getTimeString()));
		gl.setSources(item.getSources());
		return gl;

	}

	private void initViews(View contentView) {

		listView = (PullToRefreshListView) contentView.findViewById(R.id.list);
		// BOTH enables the pull-down gesture, which reloads page 1, and the pull-up gesture, which
		// only closes its own indicator.
		listView.setMode(Mode.BOTH);
		listView.setScrollingWhileRefreshingEnabled(true);
		listView.setOnItemClickListener(this);
		listView.setScrollingWhileRefreshingEnabled(true);

		listView.setOnLoadMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnScrollListener(new LoadMoreScrollListener(listView));

		adapter = new TbGuidlineAdapter(getActivity());
		listView.setAdapter(adapter);

		emptyView = contentView.findViewById(R.id.empty_view);

	}

	private void saveGuidlines(List<Guidline> guidlines) {
		if (guidlines != null && guidlines.size() > 0) {
			DaoSession session = DatabaseSession.getSession(getActivity());
			// Insert-or-replace in one transaction, so a row that already has the same key is
			// overwritten rather than duplicated. Null or empty lists never touch the database.
			session.getGuidlineDao().insertOrReplaceInTx(guidlines);
		}
	}

	private void updateEmptyView(boolean showEmptyView) {
		if (emptyView != null) {
			TextView messageView = (TextView) emptyView
					.findViewById(R.id.msg_empty);
			// The message follows the current network state, so an empty list reads differently
			// online and offline.
			int msgId = Tools.isNetworkConnected(AligameApplication.getApplication()) ? R.string.tb_empty_view_msg_when_net_connection
					: R.string.tb_empty_view_msg_when_no_net_connection;
			messageView.setText(msgId);
			emptyView.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
		}
	}

	private long parseTime(String timeString) {
		// Parsed in the default time zone. A null string throws inside parse and is caught by the
		// second catch. Any failure returns the current time, so that item sorts to the top.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = format.parse(timeString);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (date == null) {
			date = new Date();
		}
		return date.getTime();
	}

	@Override
	public boolean isCloseButtonShown() {

		return true;
	}

	@Override
	public String getTitle() {

		return "攻略";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean isLeftButtonVisible() {

		return false;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View contentView = inflater.inflate(
				R.layout.fragment_tb_guidline_list_view, container, false);
		initViews(contentView);
		return contentView;
	}

	@Override
	public void onResume() {

		super.onResume();
		StatisticsManager.enterPage("toolbar-gllb-" + getGameId() + "-"
				+ getGameName());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		Logger.logDebug(logTag, "onActivityCreated!");
		// Clearing before the first request keeps guides stored from an earlier opening out of
		// this game's list.
		clearGuidlines();
		showLoadingView();
		loadPage(currentPage);

	}

	private void loadPage(final int pageIndex) {

		// A blank or missing game name skips the network entirely and shows the empty list.
		// Otherwise game_name, curr_page and page_size are sent, and the callback below saves,
		// redraws and updates paging.
		currentPage = pageIndex;
		Map<String, String> params = new HashMap<String, String>();

		String gameName = getGameName();
		if (gameName == null || gameName.trim().length() == 0) {
			reloadList();
			return;
		}

		params.put("game_name", String.valueOf(getGameName()));
		params.put("curr_page", String.valueOf(pageIndex));
		params.put("page_size", String.valueOf(pageSize));

		Logger.logInfo(logTag, "game_name:" + getGameName());
		Logger.logDebug(logTag, "pageIndex:" + pageIndex);
		Logger.logDebug(logTag, "mCurrentPage:" + currentPage);
		TopManager.getInstance().queryGameGuideline(params,
				new TopCallback(GuideLineRspDo.class) {

					@Override
					public void onAuthError(TopRspError error) {

						// On errors the list is redrawn from the table, so pages already saved
						// stay visible. The footer switches to no-more, but hasMore keeps its old
						// value.
						Logger.logError(logTag, "onAuthError:" + error);
						// 查询出错以后，要获取列表
						refreshList();

						showNoMore();
						finishRefresh();
					}

					@Override
					public void onError(TopRspError error) {

						Logger.logError(logTag, "error:" + error);
						// 查询出错以后，要获取列表
						refreshList();

						showNoMore();
						finishRefresh();
					}

					@Override
					public void onSuccess(JSONObject originJson,
							Object response) {

						List<GuideLineItem> gls = ((GuideLineRspDo) response).getGuideLineList();
						boolean more = false;
						if (gls != null && gls.size() > 0) {
							final int size = gls.size();
							// Page 1 clears the table again before saving, so guides missing from
							// the new first page drop out. Later pages are only added.
							if (pageIndex == 1) {
								clearGuidlines();
							}
							// For example, 15 items gives more = true and the load-more footer,
							// while 9 items gives more = false and the no-more footer.
							more = size >= pageSize;
							List<Guidline> list = new ArrayList<Guidline>();
							for (GuideLineItem item : gls) {
								list.add(toGuidline(item));
							}
							saveGuidlines(list);
						} else {
							if (pageIndex == 1) {
								clearGuidlines();
							}
						}
						// 刷新列表
						refreshList();
						if (more) {
							hasMore.set(true);
							showLoadMore();
						} else {
							hasMore.set(false);
							showNoMore();
						}
						finishRefresh();
					}
				});

	}

	@Override
	public boolean isHasMore() {

		return hasMore.get();
	}

	@Override
	public void loadMore() {

		// Requests the page after the last one asked for; after page 1, for example, this asks for
		// page 2.
		loadPage(currentPage + 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		TbSwitchFragmentActivity activity = getSwitchActivity();
		// If there is no switch activity, the tap is ignored. The id is the adapter's row id and
		// is also used in the click statistics key.
		if (activity != null) {
			StatisticsManager.trackButtonClick("toolbar-gllb-ckxq-"
					+ getGameName() + "-" + getGameId() + "-" + id);
			activity.openDetail(id);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		// Restarts from page 1, which also resets currentPage inside loadPage.
		clearGuidlines();
		loadPage(firstPage);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		// 分页由 loadMore 处理
		AligameApplication.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				if (listView != null)
					listView.onRefreshComplete();
			}
		});
	}

}
