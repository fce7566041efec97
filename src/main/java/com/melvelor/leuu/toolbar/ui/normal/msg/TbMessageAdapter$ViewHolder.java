/*
 * Holds the views of one message list row. makeView looks them up in an inflated row and stores
 * this holder as the row's tag. bindData later fills them from a TbMessage, so makeView must run
 * first or the view fields are still null.
 */
package com.melvelor.leuu.toolbar.ui.normal.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.cache.ImageLoaderUtils;
import com.melvelor.leuu.database.TbMessage;
import com.melvelor.leuu.utils.Logger;

/**
 * view holder of a message list item
 *
 */
public class TbMessageAdapter$ViewHolder {
	TextView mTitle;
	ImageView mIcon;
	TextView mContent;
	ImageView mNewImage;
	TextView mTime;
	
	/**
	 * fill the views with the message
	 * @param sr
	 */
	public void bindData(TbMessage sr) {
		mTitle.setText(sr.getTitle());
		mContent.setText(sr.getContent());
		mTime.setText(TbMessageAdapter.formatTime(sr.getTime()));
		// A null flag counts as read; INVISIBLE rather than GONE keeps the marker's space in the
		// row whether it shows or not.
		if (sr.getIsNewMessage() != null && sr.getIsNewMessage() == true) {
			mNewImage.setVisibility(View.VISIBLE);
		} else {
			mNewImage.setVisibility(View.INVISIBLE);
		}
		ImageLoaderUtils.getInstance().displayHeader(sr.getIconUrl(), mIcon);
	}
	
	public void makeView(View root) {
		if (root == null) {
			Logger.logError(TbMessageAdapter.TAG, "root is null");
		}
		mTitle = (TextView) root.findViewById(R.id.sugg_item_title);
		mContent = (TextView) root.findViewById(R.id.sugg_item_content);
		mTime = (TextView) root.findViewById(R.id.sugg_item_relative_time);
		mIcon = (ImageView) root.findViewById(R.id.sugg_item_icon);
		mNewImage = (ImageView) root.findViewById(R.id.sugg_item_new);
		// Storing the holder as the tag is what lets TbMessageAdapter.getView fetch it back from a
		// recycled row.
		root.setTag(this);
	}
}
