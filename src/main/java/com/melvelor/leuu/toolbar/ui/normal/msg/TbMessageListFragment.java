/*
 * Shows stored messages in a pull-to-refresh list with pulling disabled, plus a four-entry menu
 * opened by the left title button. The showAll flag chooses which query refreshList runs. Menu
 * picks change that flag, mark new messages read, or delete every message, and each pick hides the
 * menu and reloads the list. Tapping a row hides the menu and asks the switching activity to open
 * the detail for that row's id.
 */
package com.melvelor.leuu.toolbar.ui.normal.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView.OnLoadMoreListener;
import com.melvelor.leuu.R;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.database.TbMessage;
import com.melvelor.leuu.database.TbMessageDao$Properties;
import com.melvelor.leuu.toolbar.ui.normal.guidline.TbGuidlineListFragment;
import com.melvelor.leuu.toolbar.ui.normal.widget.TbCommonTitleFragment;
import com.melvelor.leuu.toolbar.ui.normal.widget.TbSwitchFragmentActivity;
import com.melvelor.leuu.utils.Logger;

import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * list of messages
 *
 */
public class TbMessageListFragment extends TbCommonTitleFragment 
		implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshListView.OnLoadMoreListener{
	
	private static final String TAG = TbGuidlineListFragment.class.getSimpleName();
	
	/**
	 * 消息列表
	 */
	private PullToRefreshListView listView = null;
	/**
	 * adapter of list
	 */
	private TbMessageAdapter adapter = null;
	
	/**
	 * Assigned in initMenu; the left button shows it, and any menu pick or row tap hides it.
	 */
	ListView menuList = null;
	
	/**
	 * true lists every message, false only those flagged as new; clearing messages sets it back to
	 * true.
	 */
	boolean showAll = true;
	
	/**
	 * refresh the list from database
	 */
	final void refreshList() {
		// Queries on the calling thread and replaces the adapter's whole list.
		adapter.setMessages(this.queryMessages());
	}
	
	final void clearMessages() {
		// Removes every stored message; the menu handler then calls refreshList, which shows an
		// empty list.
		DatabaseSession.getSession(this.getActivity()).getTbMessageDao().deleteAll();
	}
	
	/**
	 * Loads the rows flagged as new, clears the flag in memory, then writes them all back in one
	 * transaction.
	 */
	final void markAllRead(){
		// messages filtered on the new-message flag
		List<TbMessage> glil = DatabaseSession.getSession(this.getActivity())
				.getTbMessageDao().queryBuilder()
				.where(TbMessageDao$Properties.IsNewMessage.eq(true), new WhereCondition[0])
				.list();
		if (glil != null) {
			// just mark as read
			for (TbMessage guidlineItem : glil) {
				guidlineItem.setIsNewMessage(false);
			}
			DatabaseSession.getSession(this.getActivity())
				.getTbMessageDao().updateInTx(glil);
		}
		
	}
	
	/**
	 * query data source from database
	 * @return list of messages
	 */
	private List<TbMessage> queryMessages() {
		if (showAll) {
			// all messages, ordered by the new-message flag and time
			return DatabaseSession.getSession(this.getActivity())
					.getTbMessageDao().queryBuilder()
					.orderDesc(TbMessageDao$Properties.IsNewMessage, TbMessageDao$Properties.Time).list();
		} else {
			// ordered by time, filtered on the new-message flag
			return DatabaseSession.getSession(this.getActivity())
					.getTbMessageDao().queryBuilder()
					.orderDesc(TbMessageDao$Properties.Time)
					.where(TbMessageDao$Properties.IsNewMessage.eq(true), new WhereCondition[0])
					.list();
		}
	}

	private void initViews(View v) {
		listView = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list);
		// With pulling disabled, onRefresh is not triggered by a pull gesture.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setOnRefreshListener(this);
		listView.setOnLoadMoreListener(this);
		// The adapter exists only after createContentView, and onStart relies on it when it calls
		// refreshList.
		adapter = new TbMessageAdapter(this.getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		this.setLeftText("设置");
		this.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuList.setVisibility(View.VISIBLE);
			}
		});
		
		// menuList is only assigned in initMenu, and the left button's click handler relies on it.
		initMenu(v);
	}
	private void initMenu(View v){
		menuList = (ListView) v.findViewById(R.id.menu_list);
		List<String> menuItems = new ArrayList<String>();
		menuItems.add("只看未读");
		menuItems.add("查看全部");
		menuItems.add("全标记为已读");
		menuItems.add("清空消息");
		ArrayAdapter<String> menuAdapter = new ArrayAdapter<String>(this.getActivity(), R.layout.orientation_item_layout, R.id.orientation_item_text,menuItems);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow the order of menuItems above: 0 shows unread only, 1 shows all,
				// 2 marks all read, 3 clears; reordering the menu needs matching changes here.
				switch (position) {
				case 0:
					showAll = false;
					break;
				case 1:
					showAll = true;
					break;
				case 2:
					markAllRead();
					break;
				case 3:
					// Clearing also returns to the all-messages view, so the unread filter is not
					// left on after the list is emptied.
					showAll = true;
					clearMessages();
					break;
				default:
					break;
				}
				menuList.setVisibility(View.GONE);
				// Every pick reloads the list, so the new filter, read flags or deletion show at
				// once.
				refreshList();
			}
		});
		
	}
	
	@Override
	public boolean isCloseButtonShown() {
		return true;
	}
	

	@Override
	public boolean isLeftButtonVisible() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.sugg_list_layout, container, false);
		initViews(root);
		return root;
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		// The list is reloaded on every onStart(), which picks up read flags changed in the detail page.
		this.refreshList();
	}

	@Override
	public String getTitle() {
		return "消息";
	}

	@Override
	public boolean isHasMore() {
		// No paging: the whole query result is loaded in one go.
		return false;
	}

	@Override
	public void loadMore() {
		// loading more is not supported
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int position,
			long id) {
		// id comes from the adapter's getItemId, so it is the message id, not the row position.
		menuList.setVisibility(View.GONE);
		Logger.logInfo(TAG, "on clicked! position:" + position + "       id:" + id);
		TbSwitchFragmentActivity activity = this.getSwitchActivity();
		// When no switching activity is returned, the tap only hides the menu.
		if (activity != null) {
			activity.openDetail(id);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// refreshing is not supported
	}
}
