/*
 * Adapts a list of Guidline records to list rows. setGuidlines swaps the data and notifies the
 * list. getView reuses or inflates row views whose tag holds a ViewHolder, and it binds the
 * guideline at that position into the row.
 */
package com.melvelor.leuu.toolbar.ui.normal.guidline;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.database.Guidline;
import com.melvelor.leuu.utils.Logger;

import java.util.List;

public class TbGuidlineAdapter extends BaseAdapter {
	
	static final String TAG = TbGuidlineAdapter.class.getSimpleName();
	
	private Context context = null;
	
	private List<Guidline> guidlines = null;

	public TbGuidlineAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * makeView stores the holder as the view's tag. getView depends on that tag to recover the
	 * holder when a row is recycled.
	 */
	public View createItemView(LayoutInflater inflater) {
		View itemView = inflater.inflate(R.layout.fragment_toolbar_guidline_item, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.makeView(itemView);
		return itemView;
	}
	
	public void setGuidlines(List<Guidline> guidlines) {
		this.guidlines = guidlines;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Until setGuidlines is called with a non-null list, the adapter reports no rows.
		return guidlines == null ? 0: guidlines.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions are expected to be below getCount(), and the guideline list is expected to be
		// non-null here.
		return guidlines.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the guidelines' own ids rather than their positions.
		return guidlines.get(position).getGuidlineId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			convertView = createItemView(layoutInflater);
		}
		// Holds for every row, because each row view is created through createItemView.
		ViewHolder viewHolder = (ViewHolder)convertView.getTag();
		Guidline guidline = guidlines.get(position);
		viewHolder.bindData(guidline);
		return convertView;
	}
	
	public static class ViewHolder {
		
		TextView mTitle;
		TextView mHotCount;
		TextView mSource;
		View mRecommend;
		
		/**
		 * Sets the title, then fills the source text by passing getSources() into the relative-day
		 * format string. The hot-count and recommend views are left as makeView set them.
		 */
		public void bindData(Guidline guidline) {
			mTitle.setText(guidline.getTitle());
			Resources resources = AligameApplication.getApplication().getResources();
			String date = resources.getString(R.string.format_time_day_relative);
			
			mSource.setText(String.format(date, guidline.getSources()));
			
			Logger.logInfo(TAG, "date:" + guidline.getDate());
			Logger.logInfo(TAG, "source:" + guidline.getSources());
			
		}
		
		/**
		 * Finds the four row views, hides the recommend and hot-count views and attaches this
		 * holder to the root as its tag.
		 */
		public void makeView(View root) {
			if (root == null) {
				Logger.logError(TAG, "root is null");
			}
			
			mTitle = (TextView) root
					.findViewById(R.id.list_guidline_item_title);
			
			mHotCount = (TextView) root
					.findViewById(R.id.list_guidine_highlight);
			
			mSource = (TextView) root.findViewById(R.id.list_guidline_item_source);
			
			mRecommend = root
					.findViewById(R.id.list_guidline_item_recommend);
			
			mRecommend.setVisibility(View.INVISIBLE);
			mHotCount.setVisibility(View.INVISIBLE);
			
			root.setTag(this);
		}
	}

}
