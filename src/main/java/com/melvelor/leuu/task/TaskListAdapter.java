/*
 * Feeds a ListView with one row per task, with no header and never greyed. Each row is filled by a
 * TaskViewHolder kept as the row view's tag. The public fragment field is handed to each new
 * holder, so it needs to be set before rows are drawn.
 */
package com.melvelor.leuu.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvelor.leuu.R;
import com.melvelor.leuu.database.Task;

import java.util.List;

public class TaskListAdapter extends BaseAdapter {
    private List<Task> tasks;
    private Context context;
    public OrdinaryTaskFragment fragment;
    
    public TaskListAdapter(){}

    public TaskListAdapter(Context context) {
        this.context = context;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give a count of 0.
        return (tasks != null && tasks.size() > 0) ? tasks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No bounds check: the list is indexed directly whenever it is non-empty.
        return (tasks != null && tasks.size() > 0) ? tasks.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Any non-null recycled view is assumed to carry the TaskViewHolder tag set by initViews.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.task_listitem, null);
            new TaskViewHolder(fragment).initViews(convertView);
        }
        TaskViewHolder itemViewHolder = (TaskViewHolder) convertView.getTag();
        // Position is used unshifted, since this adapter has no header row.
        itemViewHolder.bind(position, tasks, false);
        return convertView;
    }

}
