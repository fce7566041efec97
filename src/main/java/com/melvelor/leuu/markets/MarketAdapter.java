/*
 * Feeds a list view of market products in one of two layouts, chosen at construction. In compact
 * mode every row is a product. Otherwise the first three rows are a banner pager, a panel with
 * lottery, all-products, tasks and the user's score, and a recommendation strip, followed by one
 * row per product. Callers hand data over through setItems, setAllItems or appendItems, each of
 * which notifies the list. getView asks getItemViewType for the row kind, inflates a layout on
 * first use, reads the holder back from the view tag and binds it. Click handlers log a statistics
 * event and then navigate through the activity of the weakly held fragment.
 */
package com.melvelor.leuu.markets;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.cache.ImageLoaderUtils;
import com.melvelor.leuu.lottery.AwardWvActivity;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.main.BaseFragment;
import com.melvelor.leuu.main.CustomTitleFragment;
import com.melvelor.leuu.main.FragmentContainerActivity;
import com.melvelor.leuu.tabpages.TaskTabsFragment;
import com.melvelor.leuu.toolbar.ui.normal.FloatingContentActivity;
import com.melvelor.leuu.toolbar.ui.normal.FragmentHost;
import com.melvelor.leuu.utils.StatisticsManager;
import com.melvelor.leuu.utils.Tools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MarketAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	/**
	 * Product rows, stored by reference, so clear and appendItems change the very list the caller
	 * passed in.
	 */
	private List<MarketItemModel> productList;
	/**
	 * Used only outside compact mode, for the recommendation strip and the banner pager
	 * respectively.
	 */
	private List<MarketItemModel> recommendList;
	private List<MarketItemModel> bannerList;

	private String serverUrl = "http://server.example/";

	/**
	 * Fixed at construction; it decides the view-type count, the row count and how rows map to
	 * products.
	 */
	private boolean compactMode;

	private View recommendsView;

	private View secondaryView;

	private View normalListView;

	/**
	 * Last banner view inflated; clear() uses it to cancel the banner timer.
	 */
	private MarketBannerView bannerView;

	private int viewType = 0;

	/**
	 * Held weakly so the adapter does not keep a finished fragment alive; getActivity returns null
	 * once the reference is cleared.
	 */
	WeakReference<? extends BaseFragment> fragmentRef;

	public MarketAdapter(boolean compactMode, BaseFragment fragment) {

		// The fragment must already be attached here, since its activity supplies the inflater.
		inflater = (LayoutInflater) fragment.getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		this.compactMode = compactMode;

		fragmentRef = new WeakReference<BaseFragment>(fragment);

	}

	/**
	 * Auto-scroll is started only on the first bind of a banner view; later binds set a new pager
	 * adapter holding the newly built views.
	 */
	private void bindBanner(MarketBannerHolder holder,
			final List<MarketItemModel> bannerList) {
		// Null when bannerList is null or empty; a fresh set of page views is built on every bind.
		List<View> views = buildBannerViews(bannerList);

		MarketBannerAdapter adapter = (MarketBannerAdapter) holder.mBannerView
				.getAdapter();
		// A non-null adapter means this banner was bound before and auto-scroll is already
		// running, so only the pages are replaced.
		if (adapter != null) {
			holder.mBannerView.setPagerAdapter(new MarketBannerAdapter(views));
		} else {
			adapter = new MarketBannerAdapter(views);
			holder.mBannerView.setPagerAdapter(adapter);
			holder.mBannerView.startAutoScroll();
		}

	}

	private void bindNormalItem(MarketNormalListHolder holder,
			final MarketItemModel model) {
		ImageLoaderUtils.getInstance().displayHeaderNoCache(model.getHeadUrl(),
				holder.mProductHeaderImg);
		// Appending an empty string turns the payment value into text.
		holder.mProductPaymentTxt.setText(model.getPayment() + "");

		String marketTitle;

		// Coupon items get a discount suffix, formatted from the product price, after the title;
		// every other type shows the title alone.
		if ("coupon".equals(model.getItemType())) {
			marketTitle = model.getProductTitle()
					+ AligameApplication.getApplication().getString(
							R.string.discount_leuu, model.getProductPrice());
		} else {
			marketTitle = model.getProductTitle();
		}

		holder.mProductTitleTxt.setText(marketTitle);
		holder.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Activity activity = getActivity();
				if (activity != null) {
					// 正常物品
					if (getViewTypeCount() == 1) {
						if (activity instanceof FloatingContentActivity) {
							StatisticsManager.trackButtonClick("toolbar-qbsp-ckxq-" + model.getProductId() + "-"
									+ model.getProductTitle());
						} else {
							StatisticsManager.trackButtonClick("qbsp-ckxq-" + model.getProductId() + "-"
									+ model.getProductTitle());
						}
					} else {
						StatisticsManager.trackButtonClick("scsy-jptj-ckxq-" + model.getProductId() + "-"
								+ model.getProductTitle());
					}

					openProductDetail(model);
				}

			}
		});
	}

	private void bindRecommends(MarketRecommendsHolder holder,
			List<MarketItemModel> dataList) {

		// Title and strip are both hidden for a null or empty list, but setItems below still
		// receives the list.
		if (Tools.isEmpty(dataList)) {
			holder.mRecommedsTitle.setVisibility(View.GONE);
			holder.mRecommendsView.setVisibility(View.GONE);
		} else {
			holder.mRecommedsTitle.setVisibility(View.VISIBLE);
			holder.mRecommendsView.setVisibility(View.VISIBLE);
		}

		holder.mRecommendsView
				.setOnitemSelectedListener(new MarketRecommendView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(View itemView) {
						// Each strip item carries its model in its view tag.
						MarketItemModel model = (MarketItemModel) itemView
								.getTag();
						StatisticsManager.trackButtonClick("scsy-cnxh-ckxq-" + model.getProductId() + "-"
								+ model.getProductTitle());

						openProductDetail(model);
					}
				});
		holder.mRecommendsView.setItems(dataList);

	}

	private void bindSecondary(MarketSecondaryHolder holder) {

		holder.mLotteryView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsManager.trackButtonClick("scsy-xycj");

				// The lottery needs a live fragment; logged-in users go to the award page, others
				// get the fragment's bottom dialog.
				if (fragmentRef != null) {
					BaseFragment fragment = fragmentRef.get();
					if (fragment != null) {
						if (Login.isLoggedIn()) {
							openAwardPage();
						} else {
							fragment.showBottomDialog();
						}
					}
				}

			}
		});

		holder.mAllProductsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				StatisticsManager.trackButtonClick("scsy-qbsp");
				openAllProducts();
			}
		});

		holder.mGotoTaskView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsManager.trackButtonClick("scsy-rwlb");
				openTasks();
			}
		});

		holder.mUserScore.setOnLoginClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only logged-out users trigger a login request; clicks while logged in do
				// nothing.
				if (!Login.isLoggedIn()) {
					StatisticsManager.trackButtonClick("scsy-dl");
					if (fragmentRef != null && fragmentRef.get() != null) {
						((BaseFragment)fragmentRef.get()).requestLogin();
					}
				}
			}
		});
		// Refreshed on every bind, so the score updates whenever the row is redrawn.
		holder.mUserScore.refresh();

	}

	private void openProductDetail(MarketItemModel model) {
		Activity activity = getActivity();

		if (activity != null) {
			BaseFragment fragment = fragmentRef.get();
			Bundle bundle = ProductDetailFragment.newArguments(model);
			// Fragments opened from the toolbar show the detail inside the floating activity's
			// host, and nothing opens if the activity is of another type. All other fragments
			// start a container activity and pass on their own from value.
			if ("toolbar".equals(fragment.getFrom())) {
				if (activity instanceof FloatingContentActivity) {
					FragmentHost host = ((FloatingContentActivity) activity).getHost();
					bundle.putString("from", "toolbar");
					host.showFragment(new ProductDetailFragment(), bundle);
				}
			} else {

				bundle.putString("from", ((CustomTitleFragment)fragmentRef.get()).getFrom());
				FragmentContainerActivity.startWithExtras(activity,
					ProductDetailFragment.class, bundle);
			}
		}

	}

	private View createBannerView() {

		checkInflater();

		// Inflated with no parent; makeView attaches a holder as the view tag, which getView reads
		// back.
		bannerView = (MarketBannerView) inflater.inflate(
				R.layout.market_banner_view, null);
		new MarketBannerHolder().makeView(bannerView);

		return bannerView;
	}

	private View createSecondaryView() {
		checkInflater();

		secondaryView = inflater.inflate(R.layout.market_secondary_view, null);
		new MarketSecondaryHolder().makeView(secondaryView);

		return secondaryView;

	}

	private List<View> buildBannerViews(final List<MarketItemModel> list) {
		// Returns null rather than an empty list when there is nothing to show.
		if (list == null || list.size() == 0) {
			return null;
		} else {
			List<View> viewList = new ArrayList<View>(list.size());

			for (final MarketItemModel model : list) {
				View view = LayoutInflater.from(AligameApplication.getApplication()).inflate(
						R.layout.market_banner_item, null);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The event carries the item's index in the list as looked up at click
						// time, plus its id and title.
						StatisticsManager.trackButtonClick("scsy-lbt-" + list.indexOf(model) + "-" +
								model.getProductId() + "-" + model.getProductTitle());

						openProductDetail(model);
					}
				});

				view.setTag(model);

				viewList.add(view);
			}

			return viewList;
		}

	}

	private View createRecommendsView() {
		checkInflater();

		recommendsView = inflater.inflate(R.layout.market_recommends_view,
				null);
		new MarketRecommendsHolder().makeView(recommendsView);

		return recommendsView;
	}

	private View createNormalView() {
		checkInflater();
		normalListView = inflater.inflate(R.layout.market_normal_list_view,
				null);

		new MarketNormalListHolder().makeView(normalListView);

		return normalListView;

	}

	/**
	 * Guards each inflation; inflater is set only once, in the constructor.
	 */
	private void checkInflater() {
		if (inflater == null) {
			throw new NullPointerException("layoutinflater cannot be null!!");
		}
	}

	final void openAwardPage() {

		Activity activity = getActivity();
		if (activity != null) {
			AwardWvActivity.start(activity);
		}

	}

	/**
	 * Null when the fragment has been collected or is not attached; every navigation helper checks
	 * for this before acting.
	 */
	final Activity getActivity() {
		if (fragmentRef != null && fragmentRef.get() != null && fragmentRef.get().getActivity() != null) {
			return fragmentRef.get().getActivity();
		}
		return null;
	}

	final void openAllProducts() {
		Activity activity = getActivity();
		if (activity != null) {
			FragmentContainerActivity.start(activity, MarketListFragment.class, null);
		}
	}

	final void openTasks() {
		Activity activity = getActivity();
		if (activity != null) {
			FragmentContainerActivity.start(activity, TaskTabsFragment.class, null);
		}
	}

	/**
	 * Empties the lists in place, which also empties lists the caller passed in, and stops the
	 * banner timer; it does not notify the list view.
	 */
	public void clear() {
		if (productList != null) {
			productList.clear();
		}

		if (recommendList != null) {
			recommendList.clear();
		}

		if (bannerList != null) {
			bannerList.clear();
		}

		if (bannerView != null) {
			bannerView.cancelTimer();
		}

	}

	public void setItems(List<MarketItemModel> items) {
		// Replaces only the product list; banner and recommendations stay as they were.
		productList = items;
		notifyDataSetChanged();
	}

	public void setAllItems(List<MarketItemModel> banner,
			List<MarketItemModel> recommend, List<MarketItemModel> normal) {
		bannerList = banner;
		recommendList = recommend;
		productList = normal;
		notifyDataSetChanged();
	}

	public void appendItems(List<MarketItemModel> moreItems) {
		if (moreItems != null) {
			// Null input is ignored with no notification; if there is no list yet, a new one is
			// created.
			if (productList == null) {
				productList = new ArrayList<MarketItemModel>();
			}
			productList.addAll(moreItems);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		if (compactMode) {
			return productList == null ? 0 : productList.size();
		} else {
			// Header rows are dropped only when all three lists are empty. If any list has data
			// the three header rows appear, so 5 products give 8 rows.
			if (Tools.isEmpty(bannerList) && Tools.isEmpty(productList) && Tools.isEmpty(recommendList)) {
				return 0;
			}
			// A null product list with a banner or recommendations gives just the three header
			// rows.
			return productList == null ? 3 : productList.size() + 3;
		}
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Besides returning the type, this stores it in viewType. getView calls this for its own
	 * position. In compact mode the field is never set and stays 0.
	 */
	@Override
	public int getItemViewType(int position) {
		if (compactMode) {
			return super.getItemViewType(position);
		} else {
			// Fixed mapping: row 0 is the banner (2), row 1 lottery and tasks (3), row 2
			// recommendations (1), and every later row a product (0).
			if (position == 0) {
				viewType = 2;
			} else if (position == 1) {
				viewType = 3;
			} else if (position == 2) {
				viewType = 1;
			} else {
				viewType = 0;
			}

			return viewType;
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		/**
		 * viewType 由 getItemViewType 设置：0-正常物品 1-推荐物品 2-banner 3-抽奖和任务
		 */

		switch (getItemViewType(position)) {

		case 1:
			if (convertView == null) {
				convertView = createRecommendsView();
			}
			MarketRecommendsHolder recommendsHolder = (MarketRecommendsHolder) convertView
					.getTag();
			bindRecommends(recommendsHolder, recommendList);
			break;
		case 2:
			if (convertView == null) {
				convertView = createBannerView();
			}
			MarketBannerHolder bannerHolder = (MarketBannerHolder) convertView
					.getTag();
			bindBanner(bannerHolder, bannerList);
			break;
		case 3:
			if (convertView == null) {
				convertView = createSecondaryView();
			}
			MarketSecondaryHolder holder = (MarketSecondaryHolder) convertView
					.getTag();
			bindSecondary(holder);
			break;
		default:
			if (convertView == null) {
				convertView = createNormalView();
			}

			MarketNormalListHolder normalHolder = (MarketNormalListHolder) convertView
					.getTag();
			// Shifts the row index past the header rows. With 4 view types, row 3 becomes product
			// 0; in compact mode the count is 1, so the index is unchanged.
			position = position - getViewTypeCount() + 1;

			MarketItemModel data = productList.get(position);
			bindNormalItem(normalHolder, data);

			break;
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the distinct values getItemViewType returns, so that convertView is recycled
		// only into rows of the same kind.
		return compactMode ? 1 : 4;
	}

	/**
	 * banner的view持有类
	 */
	public static class MarketBannerHolder {
		MarketBannerView mBannerView;

		public void makeView(View root) {
			// The holder attached as the tag is this new instance, not the receiver of makeView.
			MarketBannerHolder holder = new MarketBannerHolder();

			holder.mBannerView = (MarketBannerView) root;

			root.setTag(holder);
		}

	}

	public static class MarketNormalListHolder {
		ImageView mProductHeaderImg;
		TextView mProductTitleTxt;
		TextView mProductPaymentTxt;
		View root;

		public void makeView(View root) {
			MarketNormalListHolder holder = new MarketNormalListHolder();

			holder.root = root;

			holder.mProductHeaderImg = (ImageView) root
					.findViewById(R.id.market_normal_list_header_img);
			holder.mProductTitleTxt = (TextView) root
					.findViewById(R.id.market_normal_list_title_txt);
			holder.mProductPaymentTxt = (TextView) root
					.findViewById(R.id.market_normal_list_score_txt);

			root.setTag(holder);
		}

	}

	/**
	 * 推荐物品的view持有类
	 */
	public static class MarketRecommendsHolder {
		MarketRecommendView mRecommendsView;
		View mRecommedsTitle;
		View mNormalTitle;

		public void makeView(View root) {
			MarketRecommendsHolder holder = new MarketRecommendsHolder();

			holder.mRecommendsView = (MarketRecommendView) root
					.findViewById(R.id.market_recommends_list);
			holder.mRecommedsTitle = root
					.findViewById(R.id.market_recommends_title);
			holder.mNormalTitle = root.findViewById(R.id.market_normal_title);

			root.setTag(holder);
		}

	}

	/**
	 * 任务和抽奖的holder
	 */
	public static class MarketSecondaryHolder {
		AcountScoreView mUserScore;
		View mLotteryView;
		View mAllProductsView;
		View mGotoTaskView;

		public void makeView(View root) {
			MarketSecondaryHolder holder = new MarketSecondaryHolder();

			holder.mUserScore = (AcountScoreView) root
					.findViewById(R.id.market_user_score_view);
			holder.mLotteryView = root.findViewById(R.id.market_lucky_area);
			holder.mAllProductsView = root.findViewById(R.id.market_all_products);
			holder.mGotoTaskView = root.findViewById(R.id.market_secondary_task);

			root.setTag(holder);
		}
	}

}
