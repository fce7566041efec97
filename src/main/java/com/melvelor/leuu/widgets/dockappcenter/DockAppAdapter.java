/*
 * Turns a list of AppInfo records into DockAppGridItem views, giving each item the shared click
 * listener and the adapter's current AppTaskStatus. Until setTaskStatus is called, every bound
 * item receives a null status.
 */
package com.melvelor.leuu.widgets.dockappcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

import com.melvelor.leuu.R;
import com.melvelor.leuu.database.AppInfo;
import com.melvelor.leuu.task.AppTaskStatus;

import java.util.List;

public class DockAppAdapter extends ArrayAdapter<AppInfo> {

    private DockAppGridItem.GridItemOnClickListener clickListener = null;
    private AppTaskStatus taskStatus = null;

    public DockAppAdapter(Context context, List<AppInfo> data,
                          DockAppGridItem.GridItemOnClickListener clickListener) {
        // Layout resource 0 is passed because getView inflates its own layout and never falls back
        // to ArrayAdapter's default view creation.
        super(context, 0, data);

        this.clickListener = clickListener;
    }

    public void setTaskStatus(AppTaskStatus status) {
        taskStatus = status;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled view is reused only when it is a DockAppGridItem; any other view is ignored
        // and a fresh item is inflated.
        DockAppGridItem gridItem =
                convertView != null && convertView instanceof DockAppGridItem ?
                ((DockAppGridItem)convertView) : null;
        if(gridItem == null)
            gridItem = (DockAppGridItem) LayoutInflater.from(getContext()).inflate(R.layout.grid_item_dock_app, null);

        AppInfo appInfo = getItem(position);

        // Listener and data are set on every call, because a recycled item still holds whatever
        // position it showed before.
        gridItem.setGridItemOnClickListener(clickListener);
        gridItem.setData(taskStatus, appInfo);

        return gridItem;
    }

    public static class DockAppCenterViewHolder {
        public ProgressBar downloadProgress;
    }
}
