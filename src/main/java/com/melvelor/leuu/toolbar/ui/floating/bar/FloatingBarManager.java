/*
 * Builds a fixed list of five toolbar items, feeds it to a BarItemAdapter, and binds that adapter
 * and a click listener to a ToolbarItemViewGroup through attachTo. Construction creates the
 * handler and adapter and registers a message listener with the MsgManager observable. Both
 * listeners are built around this manager. refreshItems swaps in a rebuilt item list. The other
 * package-level actions start a service or activities from the stored context.
 */
package com.melvelor.leuu.toolbar.ui.floating.bar;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.animation.AnimationSet;

import com.melvelor.leuu.msg.aliyun.events.MsgListener;
import com.melvelor.leuu.msg.aliyun.events.MsgManager;
import com.melvelor.leuu.task.events.MemfreeEvent;
import com.melvelor.leuu.toolbar.service.MemoryCleanService;
import com.melvelor.leuu.toolbar.ui.normal.FloatingContentActivity;
import com.melvelor.leuu.toolbar.ui.normal.guidline.TbGuidlineActivity;

import java.util.ArrayList;

public class FloatingBarManager {
	static final String TAG=FloatingBarManager.class.getSimpleName();
	
	private Context context=null;
	private BarItemAdapter adapter=null;
	Handler handler=null;
	/**
	 * Both listeners are created during field initialization, before the constructor body runs, so
	 * they hold this manager before the adapter exists.
	 */
	private MsgListener eventListener = new FloatingBarMsgListener(this);
	private ToolbarItemViewGroup.ToolbarItemClickListener clickListener = new FloatingBarItemClickListener(this);
	
	private AnimationSet animationSet=null;
	
	public FloatingBarManager(Context context) {
		this.context = context;
		initialize();
	}
	
	private void initialize() {
		handler=new Handler();
		// Starts from the no-award list, so the message item shows a count of 0 until
		// refreshItems(true) is called.
		adapter=new BarItemAdapter(context, buildItems(false));
		registerEventListener();
	}
 
	private void registerEventListener() {
		MsgManager.getInstance().asObservable().addListener(eventListener);	
	}


	public int getItemCount() {
		return adapter.getCount();
	}
	
	public void attachTo(ToolbarItemViewGroup buttonBar) {
		buttonBar.setToolbarItemClickListener(clickListener);
		buttonBar.setAdapter(adapter);
	} 
	
	void refreshItems(boolean hasAward) {
		adapter.setItems(buildItems(hasAward));
	}
	
	/**
	 * The first two constructor arguments of each item are the same number, 1 to 5 in list order.
	 * hasAward only switches the second item's msgCount between 2 and 0.
	 */
	private ArrayList<BarItem> buildItems(boolean hasAward) {
		ArrayList<BarItem> items = new ArrayList<BarItem>();
		items.add(new BarItem(1, 1, "加速", 2130837883));
		
		BarItem msgItem = new BarItem(2, 2, "消息", 2130837881);
		if (hasAward) {
			msgItem.msgCount = 2;
		} else {
			msgItem.msgCount = 0;
		}
		items.add(msgItem);
		
		items.add(new BarItem(3, 3, "攻略", 2130837879));	
		items.add(new BarItem(4, 4, "商城", 2130837880));
		items.add(new BarItem(5, 5, "设置", 2130837882));
		return items;
	}

	final void cleanMemory() {
		Intent intent = new Intent(context, MemoryCleanService.class);
		context.startService(intent);
		// The event is reported right after the service start is requested, without waiting for
		// any cleaning result.
		reportMemfreeEvent();
	}

	final void openGuideActivity() {
		Intent intent = new Intent(context, TbGuidlineActivity.class);
		// Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
		// Activity, such as a service.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}


	void openCategory(BarItem item) {
		Intent intent = new Intent(context, FloatingContentActivity.class);
		// The item's category travels as the "category" extra, so FloatingContentActivity knows
		// which category to show.
		intent.putExtra("category", item.category);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void reportMemfreeEvent() {
		(new MemfreeEvent()).reportEvent();
	}

	private final int heightLimit = 2000;
	private final int widthLimit = 1440;
	

	
}
