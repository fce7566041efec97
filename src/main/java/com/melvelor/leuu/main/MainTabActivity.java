/*
 * Home screen with three swipeable tabs taken from the static tabs list. setupTabs binds a
 * ViewPager to TabPagerAdapter and to both indicators, and this activity listens for page changes
 * to track currentIndex. That index is saved across recreation and restored in onCreate. The
 * activity registers as a MsgListener to show or clear a red dot on tab 0, checks for a pending
 * update on creation, needs two back releases within 5 seconds to exit, and onNewIntent switches
 * to the tab given by the "indext" extra.
 */
package com.melvelor.leuu.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.viewpagerindicator.MainTabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.markets.MarketFragment;
import com.melvelor.leuu.msg.aliyun.events.MsgListener;
import com.melvelor.leuu.msg.aliyun.events.MsgManager;
import com.melvelor.leuu.setting.UpdateRspDo.UpdateResult;
import com.melvelor.leuu.tab.mainpage.TabMainPageFragment;
import com.melvelor.leuu.tab.profle.TabProfileFragment;
import com.melvelor.leuu.tabpages.TabPagerAdapter;
import com.melvelor.leuu.update.AppUpdateMgr;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;

public class MainTabActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MsgListener {

	private ViewPager viewPager;
	private UnderlinePageIndicator underlineIndicator;
	private MainTabPageIndicator tabIndicator;
	private TabPagerAdapter pagerAdapter;
	/**
	 * Time of the last back release in milliseconds. Starting at 0 makes the first press always
	 * show the toast.
	 */
	long lastBackPressTime = 0;
	/**
	 * Order sets the indexes: 0 is the profile tab that carries the message badge, 1 the main page
	 * and 2 the market. The entries are added in an instance initializer of an anonymous list
	 * subclass.
	 */
	public static final List<TabEntry> tabs = new ArrayList<TabEntry>() {
		private static final long serialVersionUID = -4478910633359542069L;

		{
			add(makeModel(TabProfileFragment.class, "我的", 2130837714));
			add(makeModel(TabMainPageFragment.class, "首页", 2130837711));
			add(makeModel(MarketFragment.class, "商城", 2130837713));
		}

		public TabEntry makeModel(Class<?> cls, String title, int iconId) {
			return new TabEntry(cls, title, iconId);
		}
	};
	/**
	 * Defaults to index 1, the main page.
	 */
	private int currentIndex = 1;

	public static void start(Activity activity, int index) {
		Intent intent = new Intent(activity, MainTabActivity.class);
		// The key is spelled "indext" and must match the one read in onNewIntent.
		intent.putExtra("indext", index);
		activity.startActivity(intent);
	}

	/**
	 * Only the main page and market tabs scroll back to the top; the others are left alone.
	 */
	private void refreshTabFragment(int index) {
		// The adapter is null until setupTabs has run.
		if (pagerAdapter != null) {
			Fragment fragment = pagerAdapter.getFragment(index);
			if (fragment != null) {
				if (fragment instanceof TabMainPageFragment) {
					((TabMainPageFragment) fragment).scrollToTop();
				} else if (fragment instanceof MarketFragment) {
					((MarketFragment) fragment).scrollToTop();
				}
			}
		}
	}

	private void setupTabs() {
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		underlineIndicator = (UnderlinePageIndicator) findViewById(R.id.underIndicator);
		tabIndicator = (MainTabPageIndicator) findViewById(R.id.indicator);

		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabs);
		viewPager.setAdapter(pagerAdapter);
		// With three tabs, this limit keeps every page in memory once it has been created.
		viewPager.setOffscreenPageLimit(3);
		tabIndicator.setFocusChangeTxtSize(true);
		tabIndicator.setTextColor(getResources().getColor(2131034114));
		tabIndicator.setViewPager(viewPager);
		// Both indicators forward page events to this activity.
		tabIndicator.setOnPageChangeListener(this);
		underlineIndicator.setViewPager(viewPager);
		underlineIndicator.setFades(false);
		underlineIndicator.setOnPageChangeListener(this);
		underlineIndicator.setFades(false);
		// Applies the restored index, or 1 when nothing was saved.
		setCurrentTab(currentIndex);
		checkUnreadMessages();
	}

	private void checkUnreadMessages() {
		// Lights the tab 0 badge when the stored flag reports unread messages.
		if (PrefsManager.getInstance().hasNewMsg()) {
			showBadge(0, true);
		}
	}

	private void checkUpdate() {
		// The dialog appears only when the preference flag is set and the update manager still
		// holds a result.
		if (PrefsManager.getInstance().isAppUpdated()) {
			UpdateResult result = AppUpdateMgr.instance.getUpdateResult();
			if (null != result) {
				showUpdateConfirm(result);
			}
		}
	}

	public void showBadge(int index, boolean show) {
		tabIndicator.setRedDotVisible(index, show);
	}

	public void setCurrentTab(int index) {
		// Valid indexes are 0 to 2; an out-of-range "indext" throws from inside the delayed
		// runnable.
		if (index < 0 || index >= tabs.size()) {
			throw new IndexOutOfBoundsException();
		}
		tabIndicator.setCurrentItem(index);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null){
			// Falls back to 1 when the key is missing.
			currentIndex = savedInstanceState.getInt("index", 1);
		}
		setContentView(2130903082);
		setupTabs();
		// Paired with removeListener in onDestroy so the manager stops calling this activity once
		// it is gone.
		MsgManager.getInstance().addListener(this);
		checkUpdate();
		Logger.logDebug("Kian", "MainTab: onCreate");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.logWarn("Kian", "mainTab onDestory");
		MsgManager.getInstance().removeListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			long current = System.currentTimeMillis();
			// Example: a press at t=0 shows the toast, and a press at t=3000 finishes. A press at
			// t=7000 instead shows the toast again and restarts the window.
			if ((current - lastBackPressTime) <= 5000) {
				lastBackPressTime = current;
				finish();
				return super.onKeyUp(keyCode, event);
			} else {
				Toast.makeText(this, getString(2131296351), Toast.LENGTH_SHORT).show();
				lastBackPressTime = current;
			}
			// Consuming the first release keeps the default back handling from running.
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		tabIndicator.setCurrentItem(index);
		// currentIndex is the value onSaveInstanceState stores.
		currentIndex = index;
		tabIndicator.updateTextSizes(index);
	}

	public void onReceiveNewMsg(int accept, int unread) {
		// Any new message lights tab 0, whatever the accept and unread counts are.
		showBadge(0, true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("index", currentIndex);
		Logger.logWarn("Kian", "mainTab onSaveInstatceState");
	}

	public void onMsgReaded() {
		showBadge(0, false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Falls back to tab 1 when the extra is missing.
		final int intExtra = intent.getIntExtra("indext", 1);
		// The tab switch and scroll-to-top run 100 ms later on the application's main handler, not
		// inside onNewIntent itself.
		AligameApplication.getMainHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				setCurrentTab(intExtra);
				refreshTabFragment(intExtra);
			}

		}, 100);
	}

}
