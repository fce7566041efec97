/*
 * Holds the widgets of one task row and fills them from a Task according to its status: claimable,
 * completed or still in progress. initViews must run first: it finds the widgets, records their
 * original text colors and stores the holder as the view's tag, where adapters fetch it when a
 * view is recycled. bind then picks one of three layouts, loads the thumbnail on the main thread,
 * and either greys the row or restores the recorded colors. The image loader and the fragment are
 * static, so all holders share them.
 */
package com.melvelor.leuu.task;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.database.Task;
import com.melvelor.leuu.imageloader.BitmapCallback;
import com.melvelor.leuu.imageloader.ImageAsyncLoader;
import com.melvelor.leuu.main.BaseFragment;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.view.RoundImagevView;

import java.util.List;

public class TaskViewHolder {
    RoundImagevView thumbnailView;
    TextView nameView;
    TextView descriptionView;
    TextView rewardView;
    TextView progressText;
    TextView labelView;
    TextView hintView;
    Button actionButton;
    ImageView iconView;
    ProgressBar progressBar;
    View footerView;
    /**
     * These colors are captured in initViews. Greyed binding overwrites text colors, so they are
     * needed to bring a recycled row back to its normal look.
     */
    ColorStateList progressTextColors;
    ColorStateList rewardColors;
    ColorStateList labelColors;
    ColorStateList descriptionColors;
    ColorStateList hintColors;
    static ImageAsyncLoader imageLoader = new ImageAsyncLoader();
    /**
     * Static: each constructor call replaces the fragment seen by every existing holder.
     */
    static BaseFragment fragment;

    public TaskViewHolder(BaseFragment fragment) {
        TaskViewHolder.fragment = fragment;
    }

    private void bindProgress(Task task) {
        nameView.setText(task.getName());
        descriptionView.setText(task.getDescription());
        rewardView.setText(String.valueOf(task.getRewardPoints()));
        iconView.setVisibility(View.INVISIBLE);
        actionButton.setVisibility(View.INVISIBLE);

        progressText.setVisibility(View.VISIBLE);
        int currentAmount = task.getCurrentAmount();
        int totalAmount = task.getTotalAmount();
        // Clamps progress so it never exceeds the goal: current 7 of total 5 shows "5/5", and
        // current 2 of total 5 shows "2/5".
        currentAmount = ((currentAmount > totalAmount) ? totalAmount : currentAmount);

        progressText.setText(String.valueOf(currentAmount) + "/" + String.valueOf(totalAmount));

        // In-progress rows hide the icon and the button and show only the count text.
        progressBar.setVisibility(View.GONE);
        
    }

    private void bindClaimable(final Task task) {
        nameView.setText(task.getName());
        descriptionView.setText(task.getDescription());
        rewardView.setText(String.valueOf(task.getRewardPoints()));

        iconView.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        // Only this state makes the button focusable and gives it a listener. bindCompleted clears
        // both, which matters because a recycled view may carry a previous task's listener.
        actionButton.setFocusable(true);
        progressBar.setVisibility(View.INVISIBLE);

        actionButton.setBackgroundResource(R.drawable.selector_select_button);
        actionButton.setText(R.string.claim_award);
        // When logged in, asks TaskManager to claim the award for this task id and shows the row's
        // progress bar; otherwise the host's login dialog opens.
        actionButton.setOnClickListener(new TaskViewHolderClickListener(this, task));

        progressText.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.GONE);

    }

    private void bindCompleted(Task task) {
        nameView.setText(task.getName());
        descriptionView.setText(task.getDescription());
        rewardView.setText(String.valueOf(task.getRewardPoints()));

        iconView.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        // Completed rows keep the button visible as a "claimed" marker with no listener, so a
        // reused row cannot start a claim.
        actionButton.setFocusable(false);
        actionButton.setOnClickListener(null);
        actionButton.setBackgroundResource(R.drawable.task_completed_button_background);
        actionButton.setText(R.string.claimed);
        progressText.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.GONE);
        
    }

    public void bind(int pos, List<Task> tasks, boolean greyed) {
        // Reads tasks.get(pos) directly, so pos must be a valid index into a non-null list.
        if (tasks.get(pos) == null) {
            Logger.verbose("kimjData postion is null");
        } else {
            Task task = tasks.get(pos);
            int status = task.getStatus();
            // Status 0 means claimable and 3 means completed; any other value is drawn as
            // progress. States 0 and 3 also set the progress of the Task object itself to 100.
            if (status == 0) {
                task.setProgress(100);
                bindClaimable(task);
            } else if (status == 3) {
                task.setProgress(100);
                bindCompleted(task);
            } else {
                bindProgress(task);
            }
            if (tasks != null && tasks.size() > 0) {
                loadThumbnail(tasks.get(pos).getThunbnailUrl());
            } else {
                Logger.verbose("kimjData is null");
            }
        }

        // Runs after the status layout because it overrides icon visibility and text colors.
        // Non-greyed rows get back the colors recorded by initViews, and their icon visibility was
        // already set by the status branch.
        if (greyed) {
            footerView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            // Greyed rows use fixed resource colors: the hint color for the description and the
            // content color for the other texts.
            progressText.setTextColor(AligameApplication.getApplication().getResources().getColor(R.color.contentcolor));
            rewardView.setTextColor(AligameApplication.getApplication().getResources().getColor(R.color.contentcolor));
            labelView.setTextColor(AligameApplication.getApplication().getResources().getColor(R.color.contentcolor));
            descriptionView.setTextColor(AligameApplication.getApplication().getResources().getColor(R.color.hintcontentcolor));
            hintView.setTextColor(AligameApplication.getApplication().getResources().getColor(R.color.contentcolor));
        } else {
            footerView.setVisibility(View.VISIBLE);
            progressText.setTextColor(progressTextColors);
            rewardView.setTextColor(rewardColors);
            labelView.setTextColor(labelColors);
            descriptionView.setTextColor(descriptionColors);
            hintView.setTextColor(hintColors);
        }
    }

    public void initViews(View convertView) {
        thumbnailView = (RoundImagevView) convertView.findViewById(R.id.thumbnail);
        nameView = (TextView) convertView.findViewById(R.id.letter_name);
        descriptionView = (TextView) convertView.findViewById(R.id.section_header);
        rewardView = (TextView) convertView.findViewById(R.id.reward_points);
        progressText = (TextView) convertView.findViewById(R.id.progress_text);
        actionButton = (Button) convertView.findViewById(R.id.action_button);
        iconView = (ImageView) convertView.findViewById(R.id.icon);
        progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
        footerView = convertView.findViewById(R.id.footer_view);
        labelView = (TextView) convertView.findViewById(R.id.reward);
        hintView = (TextView) convertView.findViewById(2131362173);
        progressTextColors = progressText.getTextColors();
        rewardColors = rewardView.getTextColors();
        labelColors = labelView.getTextColors();
        descriptionColors = descriptionView.getTextColors();
        hintColors = hintView.getTextColors();
        // Adapters read this tag to reuse the holder; in HeaderTaskAdapter a view without it is
        // inflated again.
        convertView.setTag(this);
    }

    public void loadThumbnail(final String iconUrl) {
        // The work is posted to the main handler so the views are touched on the UI thread,
        // whatever thread called bind.
        AligameApplication.getMainHandler().post(new Runnable() {
            public void run() {
                if (!TextUtils.isEmpty(iconUrl)) {
                    // Tagging the view with its URL lets the callback below skip a bitmap that
                    // arrives after the row was rebound to another URL.
                    thumbnailView.setTag(iconUrl);
                    imageLoader.loadImage(iconUrl, new BitmapCallback() {
                        @Override
                        public void setImage(Bitmap bmp) {
                            Logger.debug("loadThumbnail, bitmap: " + (bmp == null) + ", tag: " + (thumbnailView.getTag() == null));
                            // Example: a row reused from URL A for URL B holds tag B, so a late
                            // bitmap for A fails the equality check and is discarded.
                            if (bmp != null && thumbnailView.getTag() != null && TextUtils.equals((String) thumbnailView.getTag(), iconUrl)) {
                                thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                thumbnailView.setImageBitmap(bmp);
                            }
                        }
                    });
                } else {
                    // Clearing the tag also makes the callback of any pending load for a previous
                    // URL ignore its bitmap.
                    thumbnailView.setTag(null);
                    thumbnailView.setImageDrawable(null);
                }

            }
        });

    }

}
