package com.melvelor.leuu.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelor.leuu.R;

import java.util.List;

/**
 * Lists the steps of a task on the detail page, one numbered row per step.
 */
public class TaskDetailStepListAdapter extends BaseAdapter {
    private Context context;
    private List<String> steps;

    public TaskDetailStepListAdapter(Context context, List<String> steps) {
        this.context = context;
        this.steps = steps;
    }

    @Override
    public int getCount() {
        return steps.size();
    }

    @Override
    public Object getItem(int position) {
        return steps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.task_detail_step_item, parent, false);
        }
        ((TextView) convertView).setText((position + 1) + ". " + steps.get(position));
        return convertView;
    }
}
