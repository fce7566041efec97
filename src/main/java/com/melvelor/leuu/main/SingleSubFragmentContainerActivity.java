/*
 * One level further down the same pattern: the launchers target this class with
 * FLAG_ACTIVITY_NEW_TASK and "from"="app", and the terminal variant adds the page-type marker
 * before delegating. Everything else is inherited from the container.
 */
package com.melvelor.leuu.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SingleSubFragmentContainerActivity extends SingleFragmentContainerActivity {
	public static void startSingleSub(Activity activity, Class<?> fragmentClass, Bundle args) {
		Intent intent = new Intent(activity, SingleSubFragmentContainerActivity.class);
		intent.putExtra("fragment", fragmentClass.getName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (null == args) {
			args = new Bundle();
		}
		// Overwrites any caller "from", so this host always uses the default layout.
		args.putString("from", "app");
		intent.putExtras(args);
		activity.startActivity(intent);
		activity.overridePendingTransition(2130968578, 2130968580);
	}
	
	public static void startSingleSubTerminal(Activity activity, Class<?> fragmentClass, Bundle args) {
		if (null == args) {
			args = new Bundle();
		}
		args.putString("key_page_type", "page_as_terminal");
		startSingleSub(activity, fragmentClass, args);
	}
}
