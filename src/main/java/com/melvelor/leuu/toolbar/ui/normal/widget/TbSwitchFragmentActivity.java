/*
 * Hosts a home page and a detail page as fragments in one container. On creation it looks up the
 * package of the task just below this one in the AppInfo table to get the game id and name, then
 * shows the home page. Each switch builds the fragment's arguments from the subclass's
 * createFragmentArgs plus the game id, game name and detail id. Back from the detail page returns
 * home; otherwise the activity exits, which finishes it and shows the toolbar, and pausing also
 * finishes it.
 */
package com.melvelor.leuu.toolbar.ui.normal.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.melvelor.leuu.R;
import com.melvelor.leuu.database.AppInfo;
import com.melvelor.leuu.database.DaoSession;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.toolbar.ToolbarMgr;
import com.melvelor.leuu.toolbar.utils.RunningAppUtils;
import com.melvelor.leuu.utils.Logger;

public abstract class TbSwitchFragmentActivity extends FragmentActivity {
	private static final String TAG = TbSwitchFragmentActivity.class.getSimpleName();


	/**
	 * 当前Activity 正在显示的页面 (1: 首页, 2: 详情)
	 */
	private int currentPage = 0;

	private long gameId = -1;
	private String gameName = " ";
	private long detailId = -1;
	
	

	/**
	 * 根据 fragId 来切换当前显示的页面
	 */
	private void switchFragment(int fragId){
		
		// Asking for the page already shown does nothing, so the current fragment is not
		// recreated.
		if(fragId==this.currentPage){
			Logger.logError(TAG, "same fragment state!!");
			return;
		}
		
		
		// currentPage changes before the fragment is created, so an id other than 1 or 2 updates
		// it while the shown fragment stays in place.
		this.currentPage = fragId;
		
		android.support.v4.app.Fragment f = null;
		
		switch (fragId) {
		case 1:
			f = createHomeFragment();
			
			break;

		case 2:
			f = createDetailFragment();
			
			break;

		default:
			break;
		}
		
		if(f!=null){
			// If createFragmentArgs returns null, the fragment gets no arguments, and one that
			// reads these keys keeps its own defaults.
			f.setArguments(buildFragmentBundle());
			
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			
			// replace removes the previous page's fragment from base_container, so only one page
			// is attached at a time.
			ft.replace(R.id.base_container, f);
			ft.commit();
		}
	}
	
	
	
	/**
	 * 根据 前一个任务 的包名  读取  当前的游戏Id gameId 和 游戏名字;
	 */
	private void loadAppInfo(){

		final Context context = this;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Gives " " when fewer than two tasks are running, which then finds no AppInfo row.
		String pkg = RunningAppUtils.getSecondPackageName(am);
		DaoSession session = DatabaseSession.getSession(this);
		AppInfo info = session.getAppInfoDao().load(pkg);
		// With no matching row or a null app id, gameId stays -1 and gameName stays " ".
		if (info != null && info.getAppId() != null) {
			gameId = info.getAppId();
			gameName = info.getName();
		}
		
	}

	
	/**
	 * 打开详情
	 */
	public void openDetail(long detailId){
		// The id must be stored first, because the argument bundle is built inside switchFragment.
		this.setDetailId(detailId);
		
		switchFragment(2);
	}
	
	
	public abstract Bundle createFragmentArgs();
	public abstract Fragment createHomeFragment();
	public abstract Fragment createDetailFragment();

	

	public void exitActivity(){
		finish();
		ToolbarMgr.instance.show();
	}
	
	
	public void showHome(){
		switchFragment(1);
	}
	
	
	public Bundle buildFragmentBundle(){
		Bundle args = createFragmentArgs();
		
		// These keys match the ones TbCommonTitleFragment.readArguments reads.
		if(args!=null){
			args.putLong("game_id",	gameId);
			args.putString("game_name",	gameName);
			args.putLong("detail_id", detailId);
		}
		
		return args;
	}
	
	
	/**
	 * 
	 * set the id of detail which will be opened .
	 *
	 * @param detailId
	 */
	public void setDetailId(long detailId){
		this.detailId = detailId;
	}



	@Override
	public void onBackPressed() {
		if(this.currentPage==2)
			switchFragment(1);
		else
			exitActivity();
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_container);
		
		// Loaded before the first switch so the home fragment's arguments already carry the game
		// id and name.
		loadAppInfo();
		
		switchFragment(1);
	}



	@Override
	protected void onPause() {
		super.onPause();
		
		// Leaving the activity ends it, so the next launch runs onCreate again and reloads the app
		// info.
		finish();
	}
	
}
