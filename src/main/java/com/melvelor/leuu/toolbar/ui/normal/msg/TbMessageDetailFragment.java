package com.melvelor.leuu.toolbar.ui.normal.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.database.TbMessage;
import com.melvelor.leuu.toolbar.ui.normal.widget.TbCommonTitleFragment;
import com.melvelor.leuu.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * detail page
 *
 */
public class TbMessageDetailFragment extends TbCommonTitleFragment {
	private static final String TAG = TbMessageDetailFragment.class.getSimpleName();

	/**
	 * Stays -1 unless the arguments carry "detail_id"; loadMessage and markAsRead both use it.
	 */
	private long detailId = -1;
	private TextView titleView = null;
	private TextView timeView = null;
	private TextView contentTextView = null;
	
	/**
	 * show the message and mark it as read
	 */
	private void showMessage() {
		TbMessage sr = loadMessage();
		// A missing row leaves the views empty, but markAsRead still runs and skips the update
		// itself.
		if (sr != null) {
			titleView.setText(sr.getTitle());
			contentTextView.setText(sr.getContent());
			timeView.setText(formatDetailTime(sr.getTime()));
		}
		markAsRead(this.detailId);
	}
	
	/**
	 * read the detail id from the arguments
	 */
	private void readDetailId() {
		// Without arguments or without the key, detailId keeps its previous value.
		Bundle args = this.getArguments();
		if (args != null) {
			if (args.containsKey("detail_id")) {
				this.detailId = args.getLong("detail_id");
			}
		}
		Logger.logDebug(TAG, "guidline id:" + this.detailId);
	}
	
	
	/**
	 * load from database
	 * @return message item
	 */
	private TbMessage loadMessage() {
		return DatabaseSession.getSession(this.getActivity())
				.getTbMessageDao().load(this.detailId);
	}
	
	/**
	 * mark as read
	 * @param id of the message
	 */
	private void markAsRead(long id) {
		// The row is loaded again rather than reusing the one in showMessage, so this also works
		// on its own for any id.
		TbMessage si = DatabaseSession.getSession(this.getActivity())
				.getTbMessageDao().load(id);
		if (si != null) {
			si.setIsNewMessage(false);
			DatabaseSession.getSession(this.getActivity())
				.getTbMessageDao().update(si);
		}
	}
	
	private void initViews(View v) {
		titleView = (TextView) v.findViewById(R.id.sugg_item_title);
		timeView = (TextView) v.findViewById(R.id.sugg_item_relative_time);
		contentTextView = (TextView) v.findViewById(R.id.sugg_item_content);
	}
	
	private static String formatDetailTime(long time) {
		Date d = new Date(time);
		// Full pattern "yyyy/MM/dd HH:mm:ss", unlike the list, which shows only time or month and
		// day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		return sdf.format(d);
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
		// detailId must be set before showMessage runs, since the load and the update both use
		// it.
		readDetailId();
	}

	@Override
	public View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false; the container only supplies layout params.
		View root = inflater.inflate(R.layout.sugg_detail_layout, container, false);
		initViews(root);
		return root;
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		this.showMessage();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public String getTitle() {
		return "消息详情";
	}

}
