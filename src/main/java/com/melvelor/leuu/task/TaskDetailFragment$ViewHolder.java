/*
 * Binds one Task to the detail page's views and picks one of three display modes from its status:
 * award can be claimed, award received, or still in progress. initView must run first to look up
 * the views in the fragment's layout. setViewData then fills the title, description, reward
 * points, done marker, action button and progress text. It also attaches the fragment's step
 * adapter to the list and posts the thumbnail load to the UI thread. A back reference to the
 * owning fragment supplies the task for tracking tags, the image loader, the adapter, the activity
 * and the login dialog.
 */
package com.melvelor.leuu.task;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.database.Task;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.StatisticsManager;
import com.melvelor.leuu.view.RoundImagevView;

public class TaskDetailFragment$ViewHolder {
    /**
     * Owning fragment. Its task field is only read here for the tracking tags, while the handlers
     * act on the task passed to setViewData.
     */
    final TaskDetailFragment fragment;

    public TaskDetailFragment$ViewHolder(TaskDetailFragment taskDetailFragment) {
        fragment = taskDetailFragment;
    }

    /**
     * The view fields stay null until initView has run.
     */
    TextView taskTitleTv;
    TextView taskDstTv;
    ListView taskDetailLv;
    Button goToCompleteTaskBtn;
    RoundImagevView thumbnail;
    ImageView taskIsDoneIv;
    TextView taskRewardPointsTv;
    TextView taskProgressTv;

    /**
     * Mode for status 0. The button becomes an orange claim button whose click sends a tracking
     * event, then requests the award if the user is logged in, or shows the fragment's bottom
     * dialog if not.
     */
    @SuppressLint("NewApi")
    private void getTaskCompleted(final Task task) {
        taskTitleTv.setText(task.getName());
        taskDstTv.setText(task.getDescription());
        taskRewardPointsTv.setText(String.valueOf(task.getRewardPoints()));
        taskIsDoneIv.setVisibility(View.VISIBLE);
        goToCompleteTaskBtn.setText("领奖");
        // setBackground(Drawable) needs API 16, which is why this method suppresses the NewApi
        // lint check.
        goToCompleteTaskBtn.setBackground(AligameApplication.getApplication().getResources().getDrawable(R.drawable.rectangle_orange));
        goToCompleteTaskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsManager.trackButtonClick("rwxq-lj-" + fragment.task.getId() + "-" + fragment.task.getName());
                Logger.verbose("dev clicked getTaskReward");
                if (Login.isLoggedIn()) {
                    // The click only sends the request, and no view is changed here.
                    TaskManager.getInstance().requestAward(task.getTaskId().intValue());
                } else {
                    fragment.showBottomDialog();
                }
            }
        });
        int current = task.getCurrentAmount();
        int total = task.getTotalAmount();
        // The shown count is capped at the total. For example, current 7 of total 5 shows 5/5, and
        // current 3 of total 5 shows 3/5.
        int finCount = (current > total) ? total : current;
        taskProgressTv.setText("完成度:" + finCount + "/" + total);
    }

    /**
     * Mode for statuses other than 0 and 3. The button's label and background are not set here, so
     * they keep whatever the layout or an earlier setViewData call left.
     */
    private void getTaskGoing(final Task task) {
        taskTitleTv.setText(task.getName());
        taskDstTv.setText(task.getDescription());
        taskRewardPointsTv.setText(String.valueOf(task.getRewardPoints()));
        taskIsDoneIv.setVisibility(View.INVISIBLE);
        goToCompleteTaskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsManager.trackButtonClick("rwxq-qzrw-" + fragment.task.getId() + "-" + fragment.task.getName());
                // ext1 holds the launcher key that TaskMappingController uses to pick the
                // navigation target for this task.
                String launcher = task.getExt1();
                TaskMappingController.instance.navigate(fragment.getActivity(), launcher);
            }
        });
        int current = task.getCurrentAmount();
        int total = task.getTotalAmount();
        int finCount = (current > total) ? total : current;
        taskProgressTv.setText("完成度:" + finCount + "/" + total);
    }

    /**
     * Mode for status 3. The button stays visible with a gray background, but it has no action.
     */
    private void getTaskHaveGotAward(final Task task) {
        taskTitleTv.setText(task.getName());
        taskDstTv.setText(task.getDescription());
        taskRewardPointsTv.setText(String.valueOf(task.getRewardPoints()));
        taskIsDoneIv.setVisibility(View.VISIBLE);
        goToCompleteTaskBtn.setText("已领奖");
        goToCompleteTaskBtn.setVisibility(View.VISIBLE);
        goToCompleteTaskBtn.setFocusable(false);
        // Drops any handler left from an earlier mode, so tapping the button does nothing.
        goToCompleteTaskBtn.setOnClickListener(null);
        goToCompleteTaskBtn.setBackgroundResource(R.drawable.rectangle_gray);
        int current = task.getCurrentAmount();
        int total = task.getTotalAmount();
        int finCount = (current > total) ? total : current;
        taskProgressTv.setText("完成度:" + finCount + "/" + total);
    }

    /**
     * Must run before setViewData, because every view field is looked up here from the inflated
     * detail layout.
     */
    public void initView(View rootView) {
        thumbnail = (RoundImagevView) rootView.findViewById(R.id.task_widget_image_view);
        taskTitleTv = (TextView) rootView.findViewById(R.id.task_title_tv);
        taskRewardPointsTv = (TextView) rootView.findViewById(R.id.task_reward_points_tv);
        taskProgressTv = (TextView) rootView.findViewById(R.id.task_progess_tv);
        taskIsDoneIv = (ImageView) rootView.findViewById(R.id.task_isfinish_iv);
        taskDstTv = (TextView) rootView.findViewById(R.id.task_subtitle_dst_tv);
        taskDetailLv = (ListView) rootView.findViewById(R.id.task_details_tv);
        goToCompleteTaskBtn = (Button) rootView.findViewById(R.id.task_buttton);
    }

    /**
     * The load is posted through the activity, so it runs on the UI thread whatever thread calls
     * this method.
     */
    public void setTaskThumbnailContent(final String thunbnailUrl) {
        FragmentActivity activity = fragment.getActivity();
        // Once the fragment is detached there is no activity, so the thumbnail is skipped and only
        // a log line is written.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        fragment.imageLoader.loadImage(thunbnailUrl, thumbnail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.info("setTaskContent = " + e.toString());
                    }
                }
            });
        } else {
            Logger.info("dev task detail fragment get activity is null");
        }
    }

    /**
     * Task status: 0 means finished and the award can be requested, 3 means the award was received,
     * anything else means the task is still going.
     */
    public void setViewData(final Task task) {
        // A null task leaves every view as it was.
        if (task == null) {
            Logger.verbose("devmData postion is null");
            return;
        }
        int progress = task.getProgress().intValue();
        int status = task.getStatus();
        if (status == 0) {
            // Statuses 0 and 3 force progress to 100 on the Task object itself, which the fragment
            // shares, so the change outlives this draw.
            task.setProgress(100);
            getTaskCompleted(task);
        } else if (status == 3) {
            task.setProgress(100);
            getTaskHaveGotAward(task);
        } else {
            getTaskGoing(task);
        }
        // The adapter was built from the task content in onCreate, so the listed steps do not
        // change when the status does.
        taskDetailLv.setAdapter(fragment.stepListAdapter);
        setTaskThumbnailContent(task.getThunbnailUrl());
    }
}
