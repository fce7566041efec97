/*
 * Feeds a ListView with TbMessage rows. setMessages swaps in a new list and asks the view to
 * redraw. getView reuses a recycled row or inflates one with a holder attached, then binds the
 * message at that position. Item ids are message ids, so click listeners receive the message id
 * directly.
 */
package com.melvelor.leuu.toolbar.ui.normal.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvelor.leuu.R;
import com.melvelor.leuu.database.TbMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TbMessageAdapter extends BaseAdapter {
	final static String TAG = TbMessageAdapter.class.getSimpleName();
	private Context context = null;
	private List<TbMessage> messages = null;
	
	public TbMessageAdapter(Context context) {
		this.context = context;
		
	}
	
	/**
	 * format time to string
	 * @param time
	 * @return
	 */
	static String formatTime(long time) {
		Date d = new Date(time);
		Date now = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = null;
		// The deprecated Date getters compare day, month and year in the default time zone. A time
		// from today at 09:05 shows "09:05", while a time from 2 March of another day or year
		// shows "03/02".
		if(d.getDate() == now.getDate() && d.getMonth() == now.getMonth() && d.getYear() == now.getYear()) {
			sdf = new SimpleDateFormat("HH:mm");
		} else {
			sdf = new SimpleDateFormat("MM/dd");
		}
		return sdf.format(d);
	}

	
	public View createItemView(LayoutInflater layoutInflater) {
		View v = layoutInflater.inflate(R.layout.sugg_item_layout, null);
		TbMessageAdapter$ViewHolder holder = new TbMessageAdapter$ViewHolder();
		holder.makeView(v);
		return v;
	}
	
	/**
	 * set the message data
	 * @param sril
	 */
	public void setMessages(List<TbMessage> sril) {
		this.messages = sril;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A list that was never set counts as empty, so the view shows no rows until setMessages
		// is called.
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// This message id is the id the list fragment's onItemClick passes to openDetail.
		return messages.get(position).getMessageId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		TbMessageAdapter$ViewHolder holder = null;
		if (v == null) {
			v = this.createItemView(LayoutInflater.from(this.context));
		}
		// Every row built by createItemView carries its holder as tag, so a recycled convertView
		// is rebound without new view lookups.
		holder = (TbMessageAdapter$ViewHolder) v.getTag();
		TbMessage sr = messages.get(position);
		holder.bindData(sr);
		return v;
	}

}
