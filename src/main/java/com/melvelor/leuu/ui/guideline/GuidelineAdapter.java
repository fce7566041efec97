/*
 * Supplies guideline rows to a list view. setGuidlines swaps in a new list and triggers a redraw.
 * getView inflates a row only when no recycled view is offered, and stores a ViewHolder as the
 * row's tag so that recycled rows skip the child-view lookups. Each bind writes the title and a
 * source line built from a string-resource format.
 */
package com.melvelor.leuu.ui.guideline;

import android.content.Context;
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

public class GuidelineAdapter extends BaseAdapter {
	static final String logTag = GuidelineAdapter.class.getSimpleName();
	private Context context = null;
	private List<Guidline> guidlines = null;

	public GuidelineAdapter(Context context) {
		this.context = context;
	}

	public View createView(LayoutInflater inflater) {
		View root = inflater.inflate(R.layout.guidline_list_item, null);
		new ViewHolder().makeView(root);
		return root;
	}

	public void setGuidlines(List<Guidline> guidlines) {
		this.guidlines = guidlines;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Zero until setGuidlines is first called, so the adapter can be attached before any data
		// arrives.
		return guidlines == null ? 0 : guidlines.size();
	}

	@Override
	public Object getItem(int position) {
		return guidlines.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the guideline id, which the list fragment's click handler passes on to the
		// detail screen as its database key.
		return guidlines.get(position).getGuidlineId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createView(LayoutInflater.from(context));
		}

		// The tag is present here because every row comes from createView, whose makeView call
		// sets it on the root.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		Guidline guidline = guidlines.get(position);
		holder.bindData(guidline);

		return convertView;
	}

	public static class ViewHolder {
		View mRecommend;
		TextView mTitle;
		TextView mHotCount;
		TextView mSource;

		public void bindData(Guidline data) {
			mTitle.setText(data.getTitle());
			String sourceFormat = AligameApplication.getApplication()
					.getResources()
					.getString(R.string.toolbar_guide_source_format);
			// String.format fills the resource's format with the sources value, so the label text
			// around the sources comes from resources.
			mSource.setText(String.format(sourceFormat, data.getSources()));

			Logger.logInfo(GuidelineAdapter.logTag, "date:" + data.getDate());
			Logger.logInfo(GuidelineAdapter.logTag, "source:" + data.getSources());

		}

		public void makeView(View root) {
			if (root == null) {
				Logger.logDebug(logTag, "root is null");
			}

			mTitle = (TextView) root.findViewById(R.id.guidline_title);
			mHotCount = (TextView) root.findViewById(R.id.hot_count);
			mSource = (TextView) root.findViewById(R.id.guidline_source);
			mRecommend = root.findViewById(R.id.guidline_recomend);
			// The recommend marker and hot count are hidden once at creation and bindData never
			// touches them, so they stay hidden on recycled rows as well.
			mRecommend.setVisibility(View.INVISIBLE);
			mHotCount.setVisibility(View.INVISIBLE);

			root.setTag(this);
		}

	}
}
