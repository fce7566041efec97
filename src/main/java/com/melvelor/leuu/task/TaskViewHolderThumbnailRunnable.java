/*
 * Loads a task row's thumbnail into the holder's image view through the shared static image
 * loader.
 */
package com.melvelor.leuu.task;

import android.text.TextUtils;

import com.melvelor.leuu.utils.Logger;

class TaskViewHolderThumbnailRunnable implements Runnable {
    final TaskViewHolder holder;
    final String thumbnailUrl;

    TaskViewHolderThumbnailRunnable(TaskViewHolder taskviewholder, String s) {
        holder = taskviewholder;
        thumbnailUrl = s;
    }

    @Override
    public void run() {
        try {
            // A null or empty URL leaves the image view unchanged.
            if (!TextUtils.isEmpty(thumbnailUrl)) {
                TaskViewHolder.imageLoader.loadImage(thumbnailUrl, holder.thumbnailView);
            }
        } catch (Exception e) {
            // A failing load is logged here instead of propagating to the thread that runs this
            // task.
            e.printStackTrace();
            Logger.info((new StringBuilder()).append("setTaskContent = ").append(e.toString()).toString());
        }
    }
}
