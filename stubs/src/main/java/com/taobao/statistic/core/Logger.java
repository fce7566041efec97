/*
 * Stand-in for the analytics SDK's logger (com.taobao.statistic.core.Logger): writes to logcat at the
 * given priority.
 */
package com.taobao.statistic.core;

import android.util.Log;

public class Logger {
    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
