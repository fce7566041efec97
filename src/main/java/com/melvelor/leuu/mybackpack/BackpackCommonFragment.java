/*
 * Loads the logged-in user's backpack through TopManager and shows it in a list, or shows an error
 * page when it cannot. createContentView builds the list and registers for login results.
 * onActivityCreated then shows either the login-timeout page or the loading view and starts
 * loadBackpack. Each network callback posts its UI work to the main handler. Errors and successes
 * end in updateEmptyState, which picks the list or an error page by the adapter's count, while
 * auth errors show the login-timeout page. A successful login reported through onLoginResult
 * reloads the data.
 */
package com.melvelor.leuu.mybackpack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.main.CustomTitleFragment;
import com.melvelor.leuu.main.MainTabActivity;
import com.melvelor.leuu.mybackpack.BackpackRsp.BackPackOrder;
import com.melvelor.leuu.toolbar.ui.normal.FloatingContentActivity;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.Logger;

import org.json.JSONObject;

import java.util.List;

/**
 * Shared backpack screen. Subclasses narrow the query through getItemType and may reorder
 * orders before display.
 */
public class BackpackCommonFragment extends CustomTitleFragment {
	private BackpackCommonAdapter adapter;
	private ListView listView;
	/**
	 * Retry on the login-timeout page asks for a login; a successful result then reloads through
	 * onLoginResult.
	 */
	private View.OnClickListener retryListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			requestLogin();
		}
	};

	/**
	 * Called once for the header and once for the footer, so each gets its own view instance.
	 */
	private View inflateFooterView() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		return inflater.inflate(R.layout.list_item_footer, null);
	}

	final void showLoginTimeoutPage() {
		listView.setVisibility(View.GONE);
		showErrorPage(getActivity().getResources().getString(R.string.login_timeout_title), getActivity().getResources().getString(R.string.login_timeout_msg), retryListener);
	}

	/**
	 * Retry reruns loadBackpack without showing the loading view again.
	 */
	private void showEmptyWithRetry() {
		showErrorPage(AligameApplication.getApplication().getString(R.string.load_data_failed_title),
				AligameApplication.getApplication().getString(R.string.load_data_retry),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadBackpack();
					}
				});
	}

	private void showEmptyWithMarketHint() {
		String messageText = "这里神马都木有，快去商城看看吧";
		String buttonText = "去商城";
		showErrorPage(messageText, buttonText, goToMarketListener);
	}

	private View.OnClickListener goToMarketListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Logger.verbose("ned go to market!");
            // When getFrom() returns "app", MainTabActivity is started with 2. Inside a
            // FloatingContentActivity the host pops this fragment instead; in any other host the
            // click only logs.
            if (getFrom().equals("app")) {
				MainTabActivity.start(getActivity(), 2);
			} else if (getActivity() instanceof FloatingContentActivity) {
				((FloatingContentActivity) getActivity()).getHost().popFragment();
			}


		}
	};

	private void initListView(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.listView);
		listView.addHeaderView(inflateFooterView());
		listView.addFooterView(inflateFooterView());
		adapter = new BackpackCommonAdapter(getActivity());
		listView.setAdapter(adapter);
	}

	/**
	 * hintLogin true follows a failed request and leads to the retry page, and false leads to the
	 * market hint. Any rows already in the adapter keep the list visible, even after an error.
	 */
	private void updateEmptyState(boolean hintLogin) {
		if (adapter != null && adapter.getCount() == 0) {
			listView.setVisibility(View.GONE);
			if (hintLogin) {
				showEmptyWithRetry();
			} else {
				showEmptyWithMarketHint();
			}
		} else {
			listView.setVisibility(View.VISIBLE);
			hideErrorPage();
		}
	}

	public void loadBackpack() {
		if (Login.isLoggedIn()) {
			// getItemType() is passed as the query's item filter.
			TopManager.getInstance().queryUserPack(new TopCallback(BackpackRsp.class) {

				@Override
				public void onAuthError(TopRspError errorRsp) {
					// View changes are posted to the main handler rather than made inside the
					// callback.
					AligameApplication.getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							showLoginTimeoutPage();
							hideLoadingView();
						}
					});
				}

				@Override
				public void onError(TopRspError errorRsp) {
					AligameApplication.getMainHandler().post(new Runnable() {

						@Override
						public void run() {
							hideLoadingView();
							updateEmptyState(true);
						}
					});
				}

				@Override
				public void onSuccess(JSONObject result, Object response) {
					Logger.logVerbose("Orin", "我的背包： " + result.toString());
					final BackpackRsp rsp = (BackpackRsp) response;
					AligameApplication.getMainHandler().post(new Runnable() {

						@Override
						public void run() {
							hideLoadingView();
							// A missing or invalid response leaves the adapter's previous orders
							// in place, and updateEmptyState then shows them or the market hint.
							if (rsp == null || !rsp.isDataValid()) {
								updateEmptyState(false);
							} else {
								List<BackPackOrder> orders = rsp.getRsp().getResult().getUserOrders().getList();
								// Goes through onOrdersLoaded so subclasses can reorder before the
								// adapter sees the list.
								onOrdersLoaded(orders);
								updateEmptyState(false);
							}
						}

					});
				}
			}, getItemType());
		}
	}

	/**
	 * The base screen asks for "all"; the coupon and goods fragments override this.
	 */
	public String getItemType() {
		return "all";
	}

	@Override
	protected void onLoginResult(int resultCode, Object data) {
		super.onLoginResult(resultCode, data);
		// 1001: login succeeded
		if (resultCode == 1001) {
			loadBackpack();
		}
	}

	protected void onOrdersLoaded(List<BackPackOrder> orders) {
		// adapter is null until createContentView has run.
		if (adapter != null) {
			adapter.setOrders(orders);
		}
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_backpack_coupon, null);
		setTitleBarVisible(false);
		initListView(rootView);
		// Paired with removeLoginListener in onDestroyView.
		attachLoginListener();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!Login.isLoggedIn()) {
			listView.setVisibility(View.GONE);
			showLoginTimeoutPage();
		} else {
			showLoadingView();
			loadBackpack();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		removeLoginListener();
	}
}
