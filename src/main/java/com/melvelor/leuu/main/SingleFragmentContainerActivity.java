/*
 * Container variant with its own launchers. startSingle works like start but targets this class
 * and adds FLAG_ACTIVITY_NEW_TASK, and startSingleTerminal first adds the page-type marker.
 * Hosting, layout choice and forwarding are all inherited.
 */
package com.melvelor.leuu.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SingleFragmentContainerActivity extends FragmentContainerActivity {

	public static void startSingle(Activity activity, Class<?> fragmentClass, Bundle args) {
		Intent intent = new Intent(activity, SingleFragmentContainerActivity.class);
		intent.putExtra("fragment", fragmentClass.getName());
		// How NEW_TASK places the activity depends on its launch mode and task affinity in the
		// manifest.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (null == args) {
			args = new Bundle();
		}
		// Forces the default layout; any "from" already in the caller's bundle is overwritten.
		args.putString("from", "app");
		intent.putExtras(args);
		activity.startActivity(intent);
		activity.overridePendingTransition(2130968578, 2130968580);
	}

	public static void startSingleTerminal(Activity activity, Class<?> fragmentClass, Bundle args) {
		if (null == args) {
			args = new Bundle();
		}
		args.putString("key_page_type", "page_as_terminal");
		startSingle(activity, fragmentClass, args);
	}
}
