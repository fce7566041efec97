/*
 * Feeds a ListView with task rows, optionally preceded by one fixed header view at position 0, and
 * can draw every task row in a greyed style. When a header is present, task positions are shifted
 * by one. Each row is filled by a TaskViewHolder stored as the row view's tag. Callers set the
 * task list and the public fragment field before the list asks for views; setTasks only stores the
 * reference and does not refresh the list.
 */
package com.melvelor.leuu.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvelor.leuu.R;
import com.melvelor.leuu.database.Task;
import com.melvelor.leuu.imageloader.ImageAsyncLoader;
import com.melvelor.leuu.main.BaseFragment;
import com.melvelor.leuu.utils.Logger;

import java.util.List;

public class HeaderTaskAdapter extends BaseAdapter {
    private List<Task> tasks;
    private Context context;
    private View headerView;
    private ImageAsyncLoader imageLoader = new ImageAsyncLoader();
    private boolean greyed;
    public BaseFragment fragment;

    public HeaderTaskAdapter(){}
    
    public HeaderTaskAdapter(Context context) {
        this.context = context;
    }
    
    public HeaderTaskAdapter(Context context, View headerView){
        this.context = context;
        this.headerView = headerView;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }

    public void setGreyed(boolean greyed) {
        this.greyed = greyed;
    }

    @Override
    public int getCount() {
        // Returns 0 while tasks is null, even when a header exists, so the header only appears
        // once a list is set; with a header and 4 tasks the count is 5.
        int totalCount = 0;
        if (tasks == null) {
            Logger.verbose("kimdata is null in getCount");
        } else {
            if (headerView != null) {
                totalCount = 1;
            }
            totalCount += tasks.size();
        }
        return totalCount;
    }

    @Override
    public Object getItem(int position) {
        // With a header, position 3 maps to task index 2; the header position and out-of-range
        // positions yield null.
        int index = position - (headerView != null ? 1 : 0);
        return (tasks != null && index >= 0 && index < tasks.size()) ? tasks.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean sectionHeader = headerView != null;
        // The header view is returned as it is, never bound as a task row.
        if (position == 0 && sectionHeader) {
            convertView = headerView;
        } else {
            // A recycled view without a holder tag is inflated afresh instead of being cast.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.task_listitem, null);
                // initViews tags the new view with its holder, which the cast below reads.
                new TaskViewHolder(fragment).initViews(convertView);
            }
            TaskViewHolder itemViewHolder = (TaskViewHolder) convertView.getTag();
            // Uses the same header-adjusted index as getItem, together with the adapter-wide
            // greyed flag.
            itemViewHolder.bind(position - (sectionHeader ? 1 : 0), tasks, greyed);

        }
        return convertView;
    }

}
