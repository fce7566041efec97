/*
 * Handles the award button on a task list row. It logs the task's state and sends a tracking event
 * whose tag depends on which page hosts the list. It then requests the award when the user is
 * logged in, or asks the hosting fragment to show its bottom dialog when not.
 */
package com.melvelor.leuu.task;

import android.view.View;

import com.melvelor.leuu.database.Task;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.tab.mainpage.TabMainPageFragment;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.StatisticsManager;

class TaskViewHolderClickListener implements View.OnClickListener {
    final TaskViewHolder holder;
    final Task task;

    TaskViewHolderClickListener(TaskViewHolder taskviewholder, Task task) {
        holder = taskviewholder;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Logger.verbose("dev task status:" + task.getStatus());
        Logger.verbose(new StringBuilder().append("dev task progress:").append(task.getProgress()).toString());
        Logger.verbose("dev clicked getTaskReward");
        // fragment is static, so it is shared by all holders. Any other fragment type sends no
        // tracking event.
        if (TaskViewHolder.fragment instanceof TabMainPageFragment) {
            StatisticsManager.trackButtonClick("sy-yxrw-lj-" + task.getId() + "-" + task.getName());
        } else if (TaskViewHolder.fragment instanceof TodayTaskFragment) {
            StatisticsManager.trackButtonClick("rwlb-jrrw-lj-" + task.getId() + "-" + task.getName());
        } else if (TaskViewHolder.fragment instanceof OrdinaryTaskFragment) {
            StatisticsManager.trackButtonClick("rwlb-gdrw-lj-" + task.getId() + "-" + task.getName());
        }

        if (Login.isLoggedIn()) {
            TaskManager.getInstance().requestAward(task.getTaskId().intValue());
            // While the request runs, the button loses focus and the progress bar appears, and
            // nothing in this listener hides it again.
            holder.actionButton.setFocusable(false);
            holder.progressBar.setVisibility(View.VISIBLE);
        } else if (TaskViewHolder.fragment != null) {
            TaskViewHolder.fragment.showBottomDialog();
        } else {
            Logger.info("dev taskItemViewHolder fatherFragment is null");
        }

    }
}
