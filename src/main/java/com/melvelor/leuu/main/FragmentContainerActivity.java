/*
 * Generic host that shows one fragment named in the launching Intent. Static helpers put the
 * fragment class name under "fragment" and the caller's args as extras, and most of them also set
 * "from" to "app". onCreate reads "from" to choose a full-screen layout for "toolbar" or the
 * default layout otherwise, then instantiates the fragment with all extras as its arguments.
 * Activity results, back presses and key events are forwarded to that fragment, and custom
 * animations wrap each start and finish.
 */
package com.melvelor.leuu.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.melvelor.leuu.R;

public class FragmentContainerActivity extends BaseActivity {

	protected Fragment fragment;
	/**
	 * Copy of the "from" extra; it only decides which layout onCreate uses.
	 */
	private String fromSource;

	/**
	 * A null args becomes a fresh Bundle; a caller's bundle is written into directly, gaining
	 * "from"="app".
	 */
	public static void start(Activity activity, Class<?> fragmentClass, Bundle args) {
		Intent intent = new Intent(activity, FragmentContainerActivity.class);
		intent.putExtra("fragment", fragmentClass.getName());
		if (null == args) {
			args = new Bundle();
		}
		args.putString("from", "app");
		intent.putExtras(args);
		activity.startActivity(intent);
		activity.overridePendingTransition(2130968578, 2130968580);
	}

	/**
	 * The value named resultCode goes to startActivityForResult as the request code, which the
	 * caller matches in its onActivityResult.
	 */
	public static void startForResult(Activity activity, Class<?> fragmentClass, Bundle args, int resultCode) {
		Intent intent = new Intent(activity, FragmentContainerActivity.class);
		intent.putExtra("fragment", fragmentClass.getName());
		if (null == args) {
			args = new Bundle();
		}
		args.putString("from", "app");
		intent.putExtras(args);
		activity.startActivityForResult(intent, resultCode);
		activity.overridePendingTransition(2130968578, 2130968580);
	}

	/**
	 * Unlike start, this leaves "from" as the caller set it, so passing "toolbar" selects the
	 * full-screen layout and omitting it selects the default one.
	 */
	public static void startWithExtras(Activity activity, Class<?> fragmentClass, Bundle args) {
		Intent intent = new Intent(activity, FragmentContainerActivity.class);
		intent.putExtra("fragment", fragmentClass.getName());
		if (null == args) {
			args = new Bundle();
		}
		intent.putExtras(args);
		activity.startActivity(intent);
		activity.overridePendingTransition(2130968578, 2130968580);
	}

	/**
	 * Adds the page-type marker, then delegates; the fragment sees it among its arguments.
	 */
	public static void startTerminalForResult(Activity activity, Class<?> fragmentClass, Bundle args, int resultCode) {
		if (null == args) {
			args = new Bundle();
		}
		args.putString("key_page_type", "page_as_terminal");
		startForResult(activity, fragmentClass, args, resultCode);
	}

	public static void startTerminal(Activity activity, Class<?> fragmentClass, Bundle args) {
		if (null == args) {
			args = new Bundle();
		}
		args.putString("key_page_type", "page_as_terminal");
		start(activity, fragmentClass, args);
	}

	@Override
	public void finish() {
		super.finish();
		// Enter animation 0 means no animation for the revealed screen; only the exit animation
		// plays.
		overridePendingTransition(0, 2130968579);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results for requests started by this activity are passed on, so the hosted fragment can
		// handle them.
		if (null != fragment) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Only a hosted BaseFragment is told here; any other type goes straight back.
		if (fragment instanceof BaseFragment) {
			((BaseFragment) fragment).onPageLoaded();
		}
		super.onBackPressed();
		overridePendingTransition(0, 2130968579);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every helper here sets at least the "fragment" extra, so intents built by them always
		// carry extras.
		fromSource = getIntent().getExtras().getString("from");
		if ("toolbar".equals(fromSource)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(2130903148);
			// After recreation the fragment manager has already restored the fragment, so looking
			// it up first avoids adding a second copy.
			fragment = getSupportFragmentManager().findFragmentById(R.id.rl_container);
			if (fragment == null) {
				// Fragment.instantiate creates the class reflectively through its public
				// no-argument constructor and sets all extras as its arguments.
				fragment = Fragment.instantiate(this, getIntent().getStringExtra("fragment"), getIntent().getExtras());
				getSupportFragmentManager().beginTransaction().add(R.id.rl_container, fragment).commit();
			}
		} else {
			setContentView(2130903169);
			fragment = getSupportFragmentManager().findFragmentById(R.id.lin_container);
			if (fragment == null) {
				fragment = Fragment.instantiate(this, getIntent().getStringExtra("fragment"), getIntent().getExtras());
				getSupportFragmentManager().beginTransaction().add(R.id.lin_container, fragment).commit();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The fragment gets the key first; when it returns true the event is consumed and the
		// default handling is skipped.
		if (null != fragment && fragment instanceof BaseFragment && ((BaseFragment) fragment).handleKeyDown(keyCode, event)) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (null != fragment && fragment instanceof BaseFragment && ((BaseFragment) fragment).handleKeyUp(keyCode, event)) {
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
