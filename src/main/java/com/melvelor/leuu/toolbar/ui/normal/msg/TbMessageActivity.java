/*
 * Hosts the message center as a switching activity, giving TbMessageListFragment as the home page
 * and TbMessageDetailFragment as the detail page. Both fragments get an argument bundle with
 * messageId under "message_id". Whenever the activity pauses, every stored message still flagged
 * as new is marked read.
 */
package com.melvelor.leuu.toolbar.ui.normal.msg;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.database.TbMessage;
import com.melvelor.leuu.database.TbMessageDao$Properties;
import com.melvelor.leuu.toolbar.ui.normal.widget.TbSwitchFragmentActivity;

import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

/**
 * 消息中心
 */
public class TbMessageActivity extends TbSwitchFragmentActivity{
	private static final String TAG = TbMessageActivity.class.getSimpleName();
	/**
	 * Starts at -1 and is only read by createFragmentArgs.
	 */
	private long messageId = -1;
	
	/**
	 * mark the messages flagged as new as read
	 */
	private void loadAppInfo() {
		// messages filtered on the new-message flag
		List<TbMessage> sril = DatabaseSession.getSession(this).getTbMessageDao().queryBuilder()
				.where(TbMessageDao$Properties.IsNewMessage.eq(true), new WhereCondition[0])
				.list();
		// The update only runs when the query returned a list.
		if (sril != null) {
			// just mark as read
			for (TbMessage sr : sril) {
				sr.setIsNewMessage(false);
			}
			// Writes all changed rows in one transaction instead of one update per message.
			DatabaseSession.getSession(this).getTbMessageDao().updateInTx(sril);
		}
	}

	@Override
	public Fragment createHomeFragment() {
		return new TbMessageListFragment();
	}

	@Override
	public Fragment createDetailFragment() {
		return new TbMessageDetailFragment();
	}

	@Override
	public Bundle createFragmentArgs() {
		Bundle arg = new Bundle();
		arg.putLong("message_id", messageId);
		return arg;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, so leaving or covering the screen clears the new flag of every
		// message, including messages that were never opened.
		this.loadAppInfo();
	}
}
