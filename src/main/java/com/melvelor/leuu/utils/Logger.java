/*
 * Static logging helpers; the one-argument methods tag messages "aligame" and pass them to the
 * tag-taking methods.
 */
package com.melvelor.leuu.utils;

import android.content.Context;
import android.util.Log;

public class Logger {
	
    private static final String TAG_ALIGAME = "aligame";
    /**
     * Off by default, so verbose output stays silent until a caller sets this to true.
     */
    public static boolean enabled = false;
    
    /**
     * Verbose output prints only while this is 0 or below, and nothing shown here changes it.
     */
    private static int level = 0;
    private static Context context = null;

    public static void verbose(String message) {
        logVerbose(TAG_ALIGAME, message);
    }

    public static void logVerbose(String tag, String message) {
        if (enabled && level <= 0) {
            Log.v(tag, message);
        }
    }
    
    public static void debug(String message) {
        logDebug(TAG_ALIGAME, message);
    }

    public static void logDebug(String tag, String message) {
    }
    
    public static void info(String message) {
        logInfo(TAG_ALIGAME, message);
    }

    public static void logInfo(String tag, String message) {
    }

    public static void logWarn(String tag, String message) {
    }

    public static void logError(String tag, String message) {
    }
    
}
