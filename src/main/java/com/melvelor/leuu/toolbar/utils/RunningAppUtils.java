/*
 * Reads state from ActivityManager: available memory, the package or component of the foreground
 * task, and the package of the task below it. It can also kill background processes. Methods that
 * return a package give " " rather than null when the task list is too short.
 */
package com.melvelor.leuu.toolbar.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.melvelor.leuu.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class RunningAppUtils {
    private static final String TAG = RunningAppUtils.class.getSimpleName();

    private static HashSet<String> whitelist = null;

    public static long getAvailableMemoryMb(Context context) {

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        // 1048576 is 1024 * 1024 bytes per megabyte, and integer division truncates, e.g.
        // 1610612736 bytes gives 1536.
        long availableMegs = memoryInfo.availMem / 1048576L;
        return availableMegs;
    }

    public static String getTopPackageName(ActivityManager activityManager) {
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        return runningTaskInfo.isEmpty() ? " " : runningTaskInfo.get(0).topActivity.getPackageName();
    }

    public static ComponentName getTopComponent(ActivityManager activityManager) {
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        // null when there is no running task.
        return runningTaskInfo.isEmpty() ? null : runningTaskInfo.get(0).topActivity;
    }

    public static String getSecondPackageName(ActivityManager activityManager) {
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(2);
        // Only exactly two results give a package: the second task, the one just below the
        // foreground task; one result gives " ".
        return (runningTaskInfo.isEmpty() || runningTaskInfo.size() != 2) ? " " : runningTaskInfo.get(1).topActivity.getPackageName();
    }

    public static void killBackgroundApps(final Context context, ArrayList<String> whitelist) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (final ActivityManager.RunningAppProcessInfo runningAppProcessInfo :
                activityManager.getRunningAppProcesses()) {
            // a protected package stops killing the remaining packages of that process
            for (final String pkg : runningAppProcessInfo.pkgList) {
                // A null whitelist leaves only the own-package and com.android checks.
                if (whitelist != null && whitelist.contains(pkg)) {
                    break;
                }

                // The own package is matched case-insensitively; any package starting with
                // com.android also stops the loop.
                if (pkg.equalsIgnoreCase(context.getPackageName()) ||
                        pkg.startsWith("com.android")) {
                    break;
                }

                // kill
                Logger.logDebug(TAG, " " + pkg + "  has been killed !!");
                // Packages listed before a protected one are already killed, e.g. [a, b protected,
                // c] kills a only.
                activityManager.killBackgroundProcesses(pkg);
            }
        }
    }
}
