/*
 * Splash screen that picks the next screen by whether this version code has launched before.
 * onCreate checks the version stored in default SharedPreferences, registers the login listener,
 * starts an update check and a time sync, then after 2000 ms opens WelcomeActivity or
 * MainTabActivity and finishes, unless updatePending is set.
 */
package com.melvelor.leuu.main;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.Timer;
import java.util.TimerTask;

import com.melvelor.leuu.R;
import com.melvelor.leuu.time.TimeManager;
import com.melvelor.leuu.update.AppUpdateMgr;
import com.melvelor.leuu.welcome.WelcomeActivity;

import android.content.Intent;

public class WelcomePageActivity extends BaseActivity {

	public static String packageName = "com.melvelor.leuu";
	public static String versionKey = "version";

	/**
	 * @return 返回当前是否是第一次启动（读取不到版本信息时也视为第一次启动）
	 */
	public boolean isFirstStart() {

		// 读取本次启动的应用版本号。
		PackageManager manager;
		PackageInfo info = null;
		manager = this.getPackageManager();
		try {
			// If the package is not found, info stays null and the method reports a first start
			// without storing anything.
			info = manager.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// 保存本次启动的应用版本号。
		boolean isFirstStart = true;
		if (info != null) {
			int currentVesion = info.versionCode;
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			int lastVersion = preferences.getInt(versionKey, 0);
			// Example: installed 5, stored 3 (or none, read as 0), counts as a first start and
			// stores 5; the next launch reads 5, is not greater, and returns false, as does a
			// downgrade.
			if (currentVesion > lastVersion) {
				// 如果当前版本大于上次版本，该版本属于第一次启动。
				// 将当前版本写入版本号保存
				preferences.edit().putInt(versionKey, currentVesion).commit();
			} else {
				isFirstStart = false;
			}
		}

		return isFirstStart;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_page_acticity);

		final boolean isFirstStart = isFirstStart();

		registerLoginListener();

		AppUpdateMgr.instance.checkUpdate();

		final Timer timer = new Timer();
		// Runs once on the Timer's own thread; cancel ends that thread. With an update pending,
		// nothing is started and this activity stays open.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				if (!updatePending.get()) {
					if (isFirstStart) {
						WelcomeActivity.start(WelcomePageActivity.this, 0);
					} else {
						Intent intent = new Intent(WelcomePageActivity.this, MainTabActivity.class);
						startActivity(intent);
					}
					finish();
				}
			}
		}, 2000);
		
		TimeManager.syncTime();
	}
}
