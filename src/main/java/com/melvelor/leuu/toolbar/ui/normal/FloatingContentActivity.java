/*
 * Hosts the toolbar pages in one fragment container and picks the first page from the intent's
 * "category" extra. Category 2 maps to the message page, 4 to the market list and 5 to the
 * settings. showFragment adds each page to the back stack and records it as currentFragment.
 * popFragment walks back through the stack, and finish shows the toolbar again. onNewIntent keeps
 * the stack for a repeated category and otherwise rebuilds it for the new one.
 */
package com.melvelor.leuu.toolbar.ui.normal;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.melvelor.leuu.R;
import com.melvelor.leuu.markets.MarketListFragment;
import com.melvelor.leuu.msg.MsgPageFragment;
import com.melvelor.leuu.setting.SettingsFromToolbar;
import com.melvelor.leuu.toolbar.ToolbarMgr;
import com.melvelor.leuu.utils.Logger;

import java.util.List;

public class FloatingContentActivity extends FragmentActivity implements
		FragmentHost{
	
	private static final String TAG = FloatingContentActivity.class.getSimpleName();
	
	private FragmentManager fragmentManager = null;
	
	private Fragment currentFragment;
	
	private int category = -1;
	
	/**
	 * Returns -1 when the intent is null or has no "category" extra.
	 */
	private int getCategory(Intent intent) {
		if(intent != null && intent.hasExtra("category")) {
			return intent.getIntExtra("category", -1);
		}
		
		return -1;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.verbose("====onCreate=====toolbar");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_floating_content);
		
		showInitialFragment(savedInstanceState);
	}

	/**
	 * On restore, the saved fragment is normally already added by the fragment manager, so
	 * showFragment skips it rather than adding a second copy. Otherwise a new page is built from
	 * the current intent.
	 */
	private void showInitialFragment(Bundle savedInstanceState) {
		fragmentManager = this.getSupportFragmentManager();
		Fragment targetFragment = null;
		if (savedInstanceState != null) {
			targetFragment = fragmentManager.getFragment(savedInstanceState, TAG);
			currentFragment = targetFragment;
		}
		
		if(targetFragment == null) {
			targetFragment = createFragment();
		}
		
		showFragment(targetFragment, null);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving currentFragment under TAG is what lets showInitialFragment find it again after
		// the activity is recreated.
		if (currentFragment != null) {
			this.getSupportFragmentManager().putFragment(outState , TAG, currentFragment);
		}
	}

	/**
	 * Also stores the category in a field for onNewIntent to compare. It returns null when there
	 * is no extra, which leaves the container empty. An unknown value such as 3 throws
	 * IllegalArgumentException.
	 */
	private Fragment createFragment() {
		Fragment fragment = null;
		Intent intent = getIntent();
		if(intent != null && intent.hasExtra("category")) {
			category = intent.getIntExtra("category", -1);
			switch (category) {
			
			case 2:
				fragment = MsgPageFragment.newInstance();
				break;
			
			case 4:
				fragment = new MarketListFragment();
				break;
				
			case 5:
				fragment = new SettingsFromToolbar();
				break;
				
			default:
				throw new IllegalArgumentException("unknow category:" + category);
			}
		}
		
		Logger.verbose("========getTargetFragment:" + fragment);
		return fragment;
	}

	/**
	 * switch fragment
	 */
	@Override
	public void showFragment(Fragment targetFragment, Bundle bundle) {
		Logger.verbose("========showFragment:" + bundle);
		// A null fragment, or one that is already added, is ignored, so repeated calls never stack
		// duplicates.
		if (targetFragment == null || targetFragment.isAdded()) {
			return;
		}
		
		this.currentFragment = targetFragment;
		if(bundle == null) {
			bundle = new Bundle();
		}
		
		// Every page receives "from" = "toolbar" in its arguments, added to any bundle the caller
		// passed.
		bundle.putString("from", "toolbar");
		
		targetFragment.setArguments(bundle);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.frame_content, targetFragment);
		// Even the first page goes on the back stack, so a count of 1 in popFragment means only
		// the initial page is left.
		transaction.addToBackStack((String) null);
		transaction.commit();
	}

	public FragmentHost getHost() {
		return this;
	}
	
	@Override
	public void finish() {
		super.finish();
		
		// Every finish, including back on the last page, calls ToolbarMgr.show().
		ToolbarMgr.instance.show();
	}
	
	@Override
	public void popFragment() {
		// The message page can consume back itself, in which case nothing is popped.
		if (currentFragment != null && currentFragment instanceof MsgPageFragment) {
			if (((MsgPageFragment)currentFragment).isBackHandled()) {
				return;
			}
		}
		
		// With more than one entry, the second-to-last fragment in the manager's list becomes
		// current before the pop. At the last page, the activity finishes instead of leaving an
		// empty container.
		if(fragmentManager.getBackStackEntryCount() > 1) {
			List<Fragment> fragments = fragmentManager.getFragments();
			if(fragments != null && fragments.size() >= 2) {
				currentFragment = fragments.get(fragments.size() - 2);
			}else {
				currentFragment = null;
			}
			
			fragmentManager.popBackStack();
		}else {
			finish();
		}
	}
	
	@Override
	public void closeHost() {
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Results are forwarded only to the page recorded as current.
		if (currentFragment != null) {
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.verbose("========onNewIntent:" + intent);
		super.onNewIntent(intent);
		
		int newCategory = getCategory(intent);
		// A missing extra gives -1 and never counts as the same category, so it always takes the
		// clearing branch. For example, category 4 followed by an intent with 2 pops every entry
		// and shows the message page.
		if(newCategory > 0 && newCategory == category) {
			Logger.verbose("======enter same category, should keep fragment order:");
			
		}else {
			Logger.verbose("======enter different category, clear fragment order:");
			
			FragmentManager fragmentManager = this.getSupportFragmentManager();
			// The count is read once before the loop, so the loop queues one pop per existing
			// entry.
			final int backStackSize = fragmentManager.getBackStackEntryCount();

			for (int i = 0; i < backStackSize; i++) {
				fragmentManager.popBackStack();
			}
			
			// replace the activity intent so the new category is used
			setIntent(intent);
			
			// Passing null skips the saved-state lookup, so createFragment reads the category from
			// the intent just set.
			showInitialFragment(null);
		}
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onBackPressed() {
		popFragment();
	}
}
