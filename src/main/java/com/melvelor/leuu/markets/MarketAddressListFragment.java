/*
 * Shows a list of addresses passed in as arguments, lets the user tick exactly one, and reports
 * the choice by broadcasting the action "com.leuu.market.address" inside the app's own package
 * before finishing the host activity. The caller uses start to put the list under "data". onCreate
 * reads it back, and createContentView builds the adapter and picks the first ticked row. Confirm
 * sends the ticked address as the "data" extra. Back and onPageLoaded send the same action with no
 * extra. A receiver registered for that action finishes the activity when a broadcast carries an
 * address.
 */
package com.melvelor.leuu.markets;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.main.CustomTitleFragment;
import com.melvelor.leuu.main.CustomTitleOption;
import com.melvelor.leuu.main.FragmentContainerActivity;
import com.melvelor.leuu.main.SingleFragmentContainerActivity;
import com.melvelor.leuu.toolbar.ui.normal.FloatingContentActivity;
import com.melvelor.leuu.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class MarketAddressListFragment extends CustomTitleFragment implements
		OnItemClickListener {

	/**
	 * Holds the same list object as addressList, so clearing one empties the other.
	 */
	MarketAddressAdapter adapter;

	private List<MarketAddressModel> addressList;

	private ListView listView;

	private Button confirmButton;

	private OnClickListener confirmClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// With no addresses the add screen is opened instead; the adapter's checked position
			// starts at 0 and is read with no bounds check.
			if (adapter.getCount() == 0) {
				MarketAddressAddFragment.start(getActivity(), 1);
				return;
			}
			// checkedPos may have been set by initCheckedItem, by a row click or by a checkbox
			// tap, whichever happened last.
			returnAddress(adapter.getCheckedAddress());

		}

	};

	private OnClickListener backClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// With no "data" extra, receivers of this broadcast read a null address.
			sendAddressBroadcast(null);
			getActivity().finish();

		}
	};

	private OnClickListener addClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			MarketAddressAddFragment.start(getActivity(), 1);
		}
	};

	private void initTitle() {
		// The right-hand "new address" text opens the add screen with request code 1, the same
		// path that confirm takes when the list is empty.
		CustomTitleOption option = new CustomTitleOption.Builder()
				.setLeftClickListener(backClickListener)
				.setLeftIcon(CustomTitleOption.CustomTitleResource.LEFT_ICON_BACK.getResId())
				.setRightClickListener(addClickListener).setTitle("选择收件地址")
				.setRightText("新地址").build();

		setTitleOption(option);
	}

	private void readArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// If there are no arguments, addressList stays null and the adapter reports 0 items.
			addressList = bundle.getParcelableArrayList("data");
		}
	}
	
	/**
	 * Picks the first last-used address, or else the last default address seen before it, or else
	 * row 0. For example, with default at 1 and last-used at 2, the loop records 1, then stops at
	 * 2 and ticks row 2. With no flags set at all, it ticks row 0.
	 */
	private void initCheckedItem() {
		if(addressList != null && adapter != null) {
			int position = -1;
			int defaultCheckPosition = 0;
			
			for(int i=0;i<addressList.size();i++) {
				MarketAddressModel model = addressList.get(i);
				if(model.isLastUsed()) {
					position = i;
					break;
				} else {
					if(model.isDefaultAddr()) {
						defaultCheckPosition = i;
					}
				}
			}
			
			// no last used address: fall back to the default one
			if (position < 0) {
				position = defaultCheckPosition;
			}
			
			adapter.setCheckedItem(position);
		}
	}

	private void registerAddressReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.leuu.market.address");
		intentFilter.setPriority(100);
		// Only senders holding the app's signature permission reach it.
		getActivity().registerReceiver(addressReceiver, intentFilter, "com.melvelor.leuu.permission.MARKET_ADDRESS", null);
	}

	private void unregisterAddressReceiver() {
		getActivity().unregisterReceiver(addressReceiver);
	}

	/**
	 * The cast needs data to be an ArrayList, or it throws ClassCastException. A
	 * FloatingContentActivity host gets a plain start with no request code; any other host starts
	 * for a result with requestCode.
	 */
	public static void start(Activity startFrom, List<MarketAddressModel> data,
			int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("data",
				(ArrayList<? extends Parcelable>) data);

		if (startFrom instanceof FloatingContentActivity) {
			SingleFragmentContainerActivity.startSingleTerminal(startFrom,
					MarketAddressListFragment.class, bundle);
		} else {
			FragmentContainerActivity.startTerminalForResult(startFrom,
					MarketAddressListFragment.class, bundle, requestCode);
		}

	}

	/**
	 * Finishes right after sending, so the choice reaches the caller only through the broadcast,
	 * not through an activity result.
	 */
	public void returnAddress(MarketAddressModel address) {
		Intent data = new Intent("com.leuu.market.address");
		data.putExtra("data", address);
		sendAddressBroadcast(data);
		getActivity().finish();
	}

	/**
	 * A null intent is replaced with a bare action intent. setPackage limits delivery to receivers
	 * inside this application's package.
	 */
	private void sendAddressBroadcast(Intent intent) {
		Logger.debug("=======发送广播");
		if (intent == null) {
			intent = new Intent("com.leuu.market.address");
		}
		intent.setPackage(AligameApplication.getApplication().getPackageName());
		AligameApplication.getApplication().sendBroadcast(intent);
	}

	private void initViews(View view) {
		listView = (ListView) view.findViewById(R.id.market_address_listview);
		confirmButton = (Button) view
				.findViewById(R.id.market_address_comfirm_button);
		confirmButton.setOnClickListener(confirmClickListener);

		// The adapter must exist before initCheckedItem runs, because that method does nothing
		// while adapter is null.
		adapter = new MarketAddressAdapter(addressList);
		initCheckedItem();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readArguments();
	}

	@Override
	public void onPageLoaded() {
		// Announces the action with no address each time the page loads.
		sendAddressBroadcast(null);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.market_address_list, null);
		// initViews uses addressList, so readArguments in onCreate has to run before this.
		initTitle();
		initViews(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// Registered here and unregistered in onDestroy(), so these two calls must stay paired.
		registerAddressReceiver();
	}
	
	/**
	 * A broadcast for this action that carries a parcelled address closes the screen. One without
	 * an address is aborted instead.
	 */
	private BroadcastReceiver addressReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.leuu.market.address")) {
				if (intent == null) {
					abortBroadcast();
					return;
				}

				MarketAddressModel address = intent
						.getParcelableExtra("data");

				if (address == null) {
					abortBroadcast();
				} else {
					getActivity().finish();
				}
			}
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Moves the single tick to the clicked row and redraws every row.
		adapter.setCheckedItem(position);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This also empties the adapter's list, because it is the same object.
		if (addressList != null) {
			addressList.clear();
		}

		// This pairs with the registration done in onActivityCreated.
		unregisterAddressReceiver();
	}

	/**
	 * Single-choice list adapter. The only checked row is the one whose position equals
	 * checkedPos, and each bind sets its checkbox from that value.
	 */
	public static class MarketAddressAdapter extends BaseAdapter {

		private List<MarketAddressModel> lists;

		private LayoutInflater inflater;

		/**
		 * Starts at 0 whether or not the list has any rows.
		 */
		int checkedPos = 0;

		public MarketAddressAdapter(List<MarketAddressModel> addressLists) {

			this.lists = addressLists;
			this.inflater = (LayoutInflater) AligameApplication
					.getApplication().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
		}

		private void bindViewData(final MarketAddressHolder holder, final int position) {

			MarketAddressModel model = lists.get(position);

			if (holder == null || model == null) {
				return;
			}

			holder.name.setText(model.getUserName());
			holder.address.setText(model.getUserAddress());
			holder.phone.setText(model.getPhoneNumber());
			// A fresh listener is attached on every bind, so a recycled view always reports the
			// position it was last bound to. A tick stores that position, and the refresh then
			// unticks every other row.
			holder.checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						checkedPos = position;
					}
					notifyDataSetChanged();
				}
			});

			if (checkedPos == position) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
		}

		private View makeNewView() {

			final View view = inflater.inflate(R.layout.market_address_item,
					null);
			final MarketAddressHolder holder = new MarketAddressHolder();

			holder.checkBox = (CheckBox) view
					.findViewById(R.id.market_item_checkbox);
			holder.name = (TextView) view
					.findViewById(R.id.market_item_consignee);
			holder.phone = (TextView) view
					.findViewById(R.id.market_item_phonenum);
			holder.address = (TextView) view
					.findViewById(R.id.market_item_address);

			view.setTag(holder);
			return view;
		}

		public MarketAddressModel getCheckedAddress() {
			// Throws if the list is empty or null, which is why the confirm listener checks
			// getCount first.
			return lists.get(checkedPos);
		}

		@Override
		public int getCount() {
			return lists == null ? 0 : lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists == null ? null : lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated only when there is no view to recycle. The holder kept in the
			// view's tag saves repeated findViewById calls.
			if (convertView == null) {
				convertView = makeNewView();
			}

			bindViewData((MarketAddressHolder) convertView.getTag(), position);
			return convertView;
		}

		public void setCheckedItem(int position) {
			checkedPos = position;
			notifyDataSetChanged();
		}

		public void setDataAndNotify(List<MarketAddressModel> address) {
			// Swaps the list reference but leaves checkedPos unchanged.
			this.lists = address;
			notifyDataSetChanged();
		}

		static class MarketAddressHolder {
			CheckBox checkBox;
			TextView name;
			TextView phone;
			TextView address;
		}

	}
}
