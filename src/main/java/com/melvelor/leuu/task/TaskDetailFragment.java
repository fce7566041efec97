/*
 * Shows the detail page for one task passed in the arguments Bundle. onCreate reads the Task and
 * builds the step adapter from its content. createContentView inflates the layout, sets the title
 * and fills the view holder. It then registers a state listener with TaskManager, and
 * onDestroyView removes that listener again. Status updates and failed award claims change the
 * shared task object in place and redraw through the view holder. The task must be read before the
 * adapter, page name or views can use it.
 */
package com.melvelor.leuu.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.database.Task;
import com.melvelor.leuu.imageloader.ImageAsyncLoader;
import com.melvelor.leuu.main.CustomTitleFragment;
import com.melvelor.leuu.main.CustomTitleOption;
import com.melvelor.leuu.toolbar.ui.normal.FloatingContentActivity;
import com.melvelor.leuu.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailFragment extends CustomTitleFragment {
    /**
     * Shared with the view holder, which loads the thumbnail through it.
     */
    ImageAsyncLoader imageLoader = new ImageAsyncLoader();
    /**
     * Changed in place by status updates, by failed award claims and by the view holder's
     * setViewData.
     */
    Task             task;
    TaskDetailStepListAdapter stepListAdapter;
    TaskDetailFragment$ViewHolder viewHolder;

    /**
     * Callbacks registered with TaskManager while the content view exists.
     */
    private TaskStateWatcher taskStateListener = new TaskStateWatcher() {
        @Override
        public void onTasksStateChanged(List<AppTaskStatus> tasks) {
            Logger.verbose("task state changed = " + JSON.toJSONString(tasks));
            // A null or empty list is ignored.
            if (null != tasks && tasks.size() > 0) {
                Logger.verbose("dev call TaskStateChangedListener");
                // Unlike the failure callback below, this path redraws on whatever thread delivers
                // the callback.
                updateTaskStatus(tasks);
            }
        }

        @Override
        public void onTaskGetAwardFailed(Integer taskId, String errCodeFromServer, String message,
                boolean scoredFailed) {
            // Only a failed scoring on this page's task counts as already awarded, and it is then
            // marked status 3 with progress 100. With a null taskId this is skipped.
            if (scoredFailed && taskId != null && taskId.equals(task.getTaskId())) {
                task.setProgress(100);
                task.setStatus(3);
            }
            /**  refresh the view on the main thread */
            AligameApplication.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The redraw runs even when the condition above did not match, so the view
                    // returns to the mode set by the task's current status.
                    viewHolder.setViewData(task);
                }
            });
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Inside FloatingContentActivity the page is popped off its host's stack. Anywhere
            // else, the whole activity finishes.
            if (getActivity() instanceof FloatingContentActivity) {
                ((FloatingContentActivity) getActivity()).getHost().popFragment();
            } else {
                getActivity().finish();
            }
        }
    };

    private Context context = AligameApplication.getApplication();

    /** shows a back title only when opened from the app; from the toolbar the title bar keeps its layout */
    private void initCustomTitle() {
        if (getFrom().equals("app")) {
            setTitleOption(new CustomTitleOption.Builder()
                    .setLeftIcon(CustomTitleOption.CustomTitleResource.LEFT_ICON_BACK.getResId())
                    .setTitle("任务详情").setLeftClickListener(backClickListener).build());
        }
    }

    /**
     * Uses the same "args" key as createArguments. Without a bundle the task stays null.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            task = (Task) bundle.get("args");
        }
    }

    /**
     * Task goes in as a Parcelable, and readArguments reads it back under the same key.
     */
    public static Bundle createArguments(Task task) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("args", task);
        return bundle;
    }

    @Override
    public String getPageName() {
        // The page name is a fixed prefix plus the task's id and name.
        return "rwxq-" + task.getId() + "-" + task.getName();
    }

    /** steps in the task content are separated by '@' */
    public List<String> splitContentSteps(Task task) {
        // Empty pieces are skipped. For example, "a@@b" splits to ["a","","b"] and gives
        // ["a","b"], and "@a" gives ["a"]. Trailing empty pieces are already dropped by
        // String.split.
        String[] stepSrings = task.getContent().split("@");
        List<String> steps = new ArrayList<String>();
        for (int i = 0; i < stepSrings.length; i++) {
            if (!TextUtils.isEmpty(stepSrings[i])) {
                steps.add(stepSrings[i]);
            }
        }
        return steps;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        // Built here, before the content view exists, so initViewHolder can attach it on the first
        // draw.
        stepListAdapter = new TaskDetailStepListAdapter(getActivity(), splitContentSteps(task));
    }

    /**
     * Each status entry whose task id equals this page's task id, compared as ints, overwrites the
     * amounts, progress and status. Status 3 also schedules the award page with the reward points
     * as an int. The redraw runs even when no entry matched.
     */
    public void updateTaskStatus(List<AppTaskStatus> statusForTasks) {
        /** copy the status of the matching task into the current task */
        for (AppTaskStatus ts : statusForTasks) {
            if (ts.getTaskId() == task.getTaskId().intValue()) {
                Logger.verbose("dev task id:" + ts.getTaskId() + " task status:" + ts.getStatus());
                task.setCurrentAmount(ts.getCurrentAmount());
                task.setTotalAmount(ts.getTotoalAmount());
                task.setProgress(ts.getProgress());
                task.setStatus(ts.getStatus());
                if (ts.getStatus() == 3) {
                    showAwardPageDelayed(Integer.valueOf(task.getRewardPoints()).intValue());
                }
            }
        }
        viewHolder.setViewData(task);
    }

    /**
     * The click only logs, but setting a listener makes the container clickable, so taps on it are
     * consumed here.
     */
    public void setupRewardClick(View rootView) {
        RelativeLayout rewardLayout = (RelativeLayout) rootView.findViewById(R.id.task_widget_reward_container_rl);
        rewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.verbose("dev click fragment");
            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_task_detail, null);
        setupRewardClick(rootView);
        // Order matters: the title comes first, then the view holder draws with the adapter built
        // in onCreate. Only after that does the listener start receiving TaskManager updates.
        initCustomTitle();
        initViewHolder(rootView);
        TaskManager.getInstance().addStateListener(taskStateListener);
        // Tells the listener which task id this page shows.
        taskStateListener.addTaskId(task.getTaskId());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with addStateListener in createContentView, so TaskManager lets go of this page.
        TaskManager.getInstance().removeStateListener(taskStateListener);
    }

    /**
     * The holder is created, bound to the inflated views and drawn once from the current task.
     */
    public void initViewHolder(View rootView) {
        viewHolder = new TaskDetailFragment$ViewHolder(this);
        viewHolder.initView(rootView);
        viewHolder.setViewData(task);
    }

}
