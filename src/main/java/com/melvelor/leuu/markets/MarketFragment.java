/*
 * Shows the market home page as a pull-to-refresh list. createContentView inflates and wires the
 * view, onActivityCreated attaches the adapter and starts the first load, and pull-down reloads
 * without the loading overlay. Each load queries the homepage through TopManager, and its results
 * are applied by posting work to the application's main handler. A valid response fills the
 * adapter with banner, favourite and recommendation lists and stores the user's credit. An empty
 * adapter afterwards shows a retryable error page: the network flavour on failure and the empty
 * flavour otherwise. onDestroyView clears and drops the adapter, and later code checks it for
 * null.
 */
package com.melvelor.leuu.markets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.UserInfo.UserInfoManager;
import com.melvelor.leuu.main.CustomTitleFragment;
import com.melvelor.leuu.main.CustomTitleOption;
import com.melvelor.leuu.main.FragmentContainerActivity;
import com.melvelor.leuu.tabpages.BackpackTabsFragment;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.Logger;

import org.json.JSONObject;

import java.util.List;

public class MarketFragment extends CustomTitleFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	PullToRefreshListView listView;
	MarketAdapter adapter;

	/**
	 * Baseline for the elapsed time logged in onActivityCreated.
	 */
	private long startTime = 0;

	/**
	 * Used when a load fails and nothing is listed; its retry reloads with the loading overlay
	 * shown.
	 */
	private void showNetworkError() {
		showErrorPage(
				AligameApplication.getApplication().getString(
						R.string.misv5_exchange_error_page_title_1),
				AligameApplication.getApplication().getString(
						R.string.misv5_exchange_error_page_title_1_tip),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadData(true);
					}
				});
	}

	/**
	 * Used when a load completes but leaves the adapter with no rows; retry behaves as for the
	 * network page.
	 */
	private void showEmptyError() {
		showErrorPage(
				AligameApplication.getApplication().getString(
						R.string.misv5_exchange_error_page_title_2),
				AligameApplication.getApplication().getString(
						R.string.misv5_exchange_error_page_title_2_tip),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadData(true);
					}
				});
	}

	/**
	 * Back icon handler that closes the hosting activity.
	 */
	private View.OnClickListener leftClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (getFrom().equals("app")
					&& "page_as_slide".equals(getPageType())) {
				getActivity().finish();
			} else {
				getActivity().finish();
			}
		}
	};

	/**
	 * Pack icon opens BackpackTabsFragment in a terminal container, passing animation=true in its
	 * arguments.
	 */
	private View.OnClickListener rightClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Bundle args = new Bundle();
			args.putBoolean("animation", true);
			FragmentContainerActivity.startTerminal(getActivity(),
					BackpackTabsFragment.class, args);
		}
	};

	/**
	 * Shows back and pack icons, except when opened from "app" as anything other than a terminal
	 * page, where the title bar is hidden instead.
	 */
	private void setupTitle() {
		final String title = getString(R.string.misv5_exchange_title);
		if (getFrom().equals("app")) {
			if ("page_as_terminal".equals(getPageType())) {
				setTitleOption(new CustomTitleOption.Builder()
						.setLeftIcon(CustomTitleOption.CustomTitleResource.LEFT_ICON_BACK
								.getResId())
						.setRightIcon(CustomTitleOption.CustomTitleResource.RIGHT_ICON_PACK
								.getResId()).setTitle(title)
						.setLeftClickListener(leftClickListener)
						.setRightClickListener(rightClickListener).build());
			} else {
				setTitleBarVisible(false);
			}
		} else {
			setTitleOption(new CustomTitleOption.Builder()
					.setLeftIcon(CustomTitleOption.CustomTitleResource.LEFT_ICON_BACK.getResId())
					.setRightIcon(
							CustomTitleOption.CustomTitleResource.RIGHT_ICON_PACK.getResId())
					.setTitle(title).setLeftClickListener(leftClickListener)
					.setRightClickListener(rightClickListener).build());
		}
	}

	/**
	 * Posts to the main handler, so the hide is queued behind earlier posted work instead of
	 * running inside the network callback.
	 */
	final void postHideLoadingView() {
		AligameApplication.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				hideLoadingView();
			}
		});
	}

	/**
	 * listView is null until initViews has run, hence the check inside the posted task.
	 */
	final void stopRefreshing() {
		AligameApplication.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (listView != null) {
					listView.onRefreshComplete();
				}
			}
		});
	}

	/**
	 * Unwraps rsp.rsp.result and hands the three lists to the adapter, passing null for any
	 * missing wrapper. Callers must have checked isDataValid first, because getRsp().getResult()
	 * is dereferenced. Skipped once onDestroyView has nulled the adapter.
	 */
	private void bindHomeData(MarketHomeRsp rsp) {
		if (adapter != null) {
			MarketHomeRsp$MarketHomeResult home = rsp.getRsp().getResult();
			List<MarketItemModel> banners = home.getBannerList() == null ? null
					: home.getBannerList().getList();
			List<MarketItemModel> likelist = home.getLikeList() == null ? null
					: home.getLikeList().getList();
			List<MarketItemModel> llist = home.getRecommendList() == null ? null
					: home.getRecommendList().getList();
			adapter.setAllItems(banners, likelist, llist);
		}
	}

	/**
	 * Mode BOTH enables pull-up, but load-more is hidden and marked no-more, so pull-up only ends
	 * the gesture.
	 */
	private void initViews(View view) {
		listView = (PullToRefreshListView) view.findViewById(R.id.listview);

		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setScrollingWhileRefreshingEnabled(true);
		listView.hideLoadMoreView();
		listView.setLoadNoMore();

		// Created here but attached to the list only in onActivityCreated.
		adapter = new MarketAdapter(false, this);
		listView.setOnRefreshListener(this);
		listView.getRefreshableView().setScrollingCacheEnabled(false);

		setupTitle();
	}

	/**
	 * Queued, so the switch between list and error page runs after work that was already posted.
	 */
	private void refreshViewStateDelayed(final boolean error) {
		AligameApplication.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				updateListState(error);
			}
		});
	}

	/**
	 * Hides the list and shows an error page only when the adapter exists and has no rows; a null
	 * adapter takes the else branch and shows the list.
	 */
	private void updateListState(boolean error) {
		if (adapter != null && adapter.getCount() == 0) {
			listView.setVisibility(View.GONE);
			if (error) {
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
	 * refresh=true shows the full loading overlay (first load and retry); pull-down passes false
	 * because the list's own refresh header already shows progress.
	 */
	private void loadData(boolean refresh) {
		if (refresh) {
			showLoadingView();
		}
		TopManager.getInstance().queryHomepage(
				new TopCallback(MarketHomeRsp.class) {
					@Override
					public void onAuthError(TopRspError e) {
						postHideLoadingView();
						stopRefreshing();
						refreshViewStateDelayed(true);
					}

					@Override
					public void onError(TopRspError e) {
						Logger.logVerbose("Kian",
								"market json error: " + e.getErrMsg());
						postHideLoadingView();
						stopRefreshing();
						refreshViewStateDelayed(true);
					}

					@Override
					public void onSuccess(JSONObject json, Object data) {
						Logger.logVerbose("Kian", "market json: "
								+ json.toString());
						final MarketHomeRsp rsp = (MarketHomeRsp) data;
						// Credit is stored at once. Binding and the state update share one posted
						// runnable, so the emptiness check sees the new rows.
						if (rsp != null && rsp.isDataValid()) {
							UserInfoManager.getInstance().setPoint(
									rsp.getRsp().getResult().getUserCredit());
							AligameApplication.getMainHandler().post(
									new Runnable() {
										@Override
										public void run() {
											bindHomeData(rsp);
											updateListState(false);
										}
									});
							postHideLoadingView();
							stopRefreshing();
						} else {
							AligameApplication.getMainHandler().post(
									new Runnable() {
										@Override
										public void run() {
											updateListState(false);
											postHideLoadingView();
											stopRefreshing();
										}
									});
						}
					}

				});

	}

	/**
	 * Jumps to the first row of the inner ListView; does nothing before the views exist.
	 */
	public void scrollToTop() {
		if (listView != null) {
			listView.getRefreshableView().setSelection(0);
		}
	}

	@Override
	public Animation onCreateAnimation(final int transit, final boolean enter,
			final int nextAnim) {
		return super.onCreateAnimation(transit, enter, nextAnim);
	}

	@Override
	public String getPageName() {
		return "scsy";
	}

	/**
	 * Single reusable runnable that redraws rows; it is posted after a login result of 1001.
	 */
	private Runnable notifyAdapterTask = new Runnable() {
		@Override
		public void run() {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onLoginResult(int resultCode, Object resultValue) {
		super.onLoginResult(resultCode, resultValue);
		if (resultCode == 1001) {
			AligameApplication.getMainHandler().post(notifyAdapterTask);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.widget_pulltorefresh_listview,
				null);
		initViews(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.logVerbose("Kian", "onActivityCreated "
				+ (System.currentTimeMillis() - startTime));
		// Attached before loadData, so binding and the row-count check act on the adapter the list
		// displays.
		listView.setAdapter(adapter);
		loadData(true);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadData(false);
	}

	/**
	 * There is no paging, so this only ends the refresh gesture, through the list view's own
	 * message queue.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		Logger.logVerbose("Kian", "---onPullUpToRefresh----");
		listView.post(new Runnable() {
			@Override
			public void run() {
				listView.onRefreshComplete();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Clears and drops the adapter so that later posted binds skip it; a recreated view gets a
	 * fresh adapter from initViews.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		postHideLoadingView();
		if (adapter != null) {
			adapter.clear();
			adapter = null;
		}
	}
}
