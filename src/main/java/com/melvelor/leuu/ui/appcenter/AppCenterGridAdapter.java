/*
 * Adapts a list of AppInfo records into grid item views, binding one record per position onto a
 * reusable or freshly inflated AppCenterGridItem.
 */
package com.melvelor.leuu.ui.appcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.melvelor.leuu.R;
import com.melvelor.leuu.database.AppInfo;

import java.util.List;

public class AppCenterGridAdapter extends ArrayAdapter<AppInfo> {

	public AppCenterGridAdapter(Context context, List<AppInfo> objects) {
		// The layout resource id is 0 because getView below inflates the item layout itself and
		// never uses the base class's resource.
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppCenterGridItem currentView = null;
		// A recycled view is only reused when it already is an AppCenterGridItem; any other view
		// type is ignored and a new one is inflated.
		if (convertView != null && (convertView instanceof AppCenterGridItem))
			currentView = (AppCenterGridItem) convertView;
		if(currentView == null)
			currentView = (AppCenterGridItem) LayoutInflater.from(getContext())
					.inflate(R.layout.appcenterfeatureitem, null);
		AppInfo appInfo = this.getItem(position);
		currentView.setAppInfo(appInfo);
		return currentView;
	}

}
