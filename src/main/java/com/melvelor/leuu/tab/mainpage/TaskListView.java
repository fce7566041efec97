/*
 * A plain LinearLayout list that shows at most the first four views from its adapter, with no
 * scrolling or recycling, and reports clicks with the item's position. The caller sets the adapter
 * and listener, then calls populateItems to build the children. bindClickListeners re-attaches
 * click handlers on the existing children.
 */
package com.melvelor.leuu.tab.mainpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.melvelor.leuu.task.HeaderTaskAdapter;

public class TaskListView extends LinearLayout {

	public interface OnItemClickListener {
		public void onItemClick(View view, final int position);
	}

	private BaseAdapter adapter;
	OnItemClickListener onItemClickListener;
	public TaskListView(Context context) {
		super(context);
	}

	public TaskListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public TaskListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void populateItems() {
		if (adapter != null) {
			// Caps the rows: an adapter with 6 items yields 4 children, and one with 2 items
			// yields 2.
			int count = Math.min(adapter.getCount(), 4);
			// Old rows are dropped first, so repeated calls don't stack duplicate children.
			this.removeAllViews();
			for (int i = 0; i < count; i++) {
				final int pos = i;
				View view = adapter.getView(i, null, null);
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onItemClickListener != null) {
							onItemClickListener.onItemClick(v, pos);
						}
					}
				});
				addView(view, i);
			}
		}
	}

	public void bindClickListeners() {
		if (adapter != null) {
			int count = Math.min(adapter.getCount(), 4);
			for (int i = 0; i < count; i++) {
				final int pos = i;
				// Passes the current child as convertView, so an adapter that reuses it sets the
				// listener on the view already on screen.
				adapter.getView(i, this.getChildAt(i), null).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (onItemClickListener != null) {
									onItemClickListener.onItemClick(v, pos);
								}
							}
						});
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int customHeightSpec = MeasureSpec.makeMeasureSpec(
				(Integer.MAX_VALUE >> 2), MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Only stores the adapter; nothing is shown until populateItems runs.
	 */
	public void setAdapter(HeaderTaskAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}
}
