/*
 * Binds a list of InviteRecord entries to list rows, one row per record, each showing the record's
 * phone value, an avatar loaded through ImageLoaderUtils, and a button whose label, background and
 * click action depend on the record's status. getView inflates a row only when no recycled view is
 * given, and the ViewHolder stored as the row's tag carries the found child views into later
 * binds. Pressing the button on a pending record shares through WeiboShareHelper and sets that
 * record to the accepted status inside the list the adapter holds.
 */
package com.melvelor.leuu.friendInvite.weibo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.cache.ImageLoaderUtils;
import com.melvelor.leuu.friendInvite.bean.InviteRecord;
import com.melvelor.leuu.utils.StatisticsManager;

import java.util.ArrayList;

@SuppressLint("NewApi") public class InviteWeiboFriendsAdapter extends BaseAdapter {
	Context context;

	/**
	 * Held by reference, not copied; getCount, getItem and updateView all read this same list.
	 */
	private ArrayList<com.melvelor.leuu.friendInvite.bean.InviteRecord> friends;

	private LayoutInflater inflater = null;
	public InviteWeiboFriendsAdapter(Context context,
			ArrayList<com.melvelor.leuu.friendInvite.bean.InviteRecord> friends) {
		this.context = context;
		this.friends = friends;

		inflater = LayoutInflater.from(context);
	}

	public void setFriends(ArrayList<com.melvelor.leuu.friendInvite.bean.InviteRecord> friends) {
		this.friends = friends;
		// Makes the attached list view rebind its rows from the new list.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row slot rather than the record.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			// With a null parent, the list view does not apply the layout parameters set on the
			// item layout's root.
			convertView = inflater.inflate(R.layout.item_invite_friends, null);
			holder.initView(convertView);
		} else
		{
			// Each inflated row gets its holder as its tag in initView, so a recycled row always
			// has one to return.
			holder = (ViewHolder) convertView.getTag();
		}
		// Runs for fresh and recycled rows alike, so each bind sets the text, image and button for
		// the current position.
		holder.updateView(position, friends);
		return convertView;
	}

	public final class ViewHolder {
		public ImageView iv;
		public TextView name;
		public Button btn;
		public void initView(View convertView) {
			name = (TextView) convertView.findViewById(R.id.item_recommend_friend_text);
			iv = (ImageView) convertView.findViewById(R.id.item_recommend_friend_head);
			btn = (Button) convertView.findViewById(R.id.item_friends_invite_btn);

			convertView.setTag(this);
		}

		public void updateView(final int position, final ArrayList<com.melvelor.leuu.friendInvite.bean.InviteRecord> list) {
			name.setText(list.get(position).getPhone());
			final String avatarUrl = list.get(position).getAvatarUrl();
			ImageLoaderUtils.getInstance().displayHeader(avatarUrl, iv);

			// A status matching none of the three branches leaves the button as the recycled row
			// last set it.
			if (list.get(position).getStatus() == InviteRecord.STATUS_PENDING) {
				btn.setText("邀请");
				btn.setBackground(context.getResources().getDrawable(
						R.drawable.btn_weibo_invite_friends));
				btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						StatisticsManager.trackButtonClick("yqhy-wb-yq");
						WeiboShareHelper.getInstance().share(list.get(position).getPhone());
						// Changes the record itself, so the next bind of this row takes the
						// accepted branch and its label.
						list.get(position).setStatus(InviteRecord.STATUS_ACCEPTED);
						btn.setText("再次邀请");
						btn.setBackground(context.getResources().getDrawable(
								R.drawable.btn_weibo_invited_friends));
					}
				});
			} else if (list.get(position).getStatus() == InviteRecord.STATUS_ACCEPTED) {
				StatisticsManager.trackButtonClick("yqhy-wb-zcyq");
				btn.setText("再次邀请");
				btn.setBackground(context.getResources().getDrawable(
						R.drawable.btn_weibo_invited_friends));
				btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						WeiboShareHelper.getInstance().share(list.get(position).getPhone());
					}
				});
			} else if (list.get(position).getStatus() == InviteRecord.STATUS_DECLINED) {
				btn.setText("正在玩");
				btn.setBackground(context.getResources().getDrawable(
						R.drawable.btn_invite_friends_online));
				btn.setClickable(false);
			}
		}


	}

}
