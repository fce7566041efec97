/*
 * Static accessors for three on/off user settings kept in one private shared-preferences file.
 * Each getter reads the stored flag, defaulting to true when it is absent, and copies it into a
 * static field. Each setter commits the new value and then re-reads it into the same field.
 */
package com.melvelor.leuu.UserInfo;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSettings {
    private static String prefsName    = "Setting_user_infos";

    /**
     * Last value read or written. The getters never consult these fields; they read preferences
     * every time.
     */
    private static Boolean msgInAppEnabled      = null;
    private static Boolean msgNoticeEnabled     = null;
    private static Boolean autoDockUpdated     = null;

    public static Boolean isMsgInAppEnabled(Context context)
    {
        SharedPreferences sharedPref = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);

        msgInAppEnabled = sharedPref.getBoolean("action_enable_msg_in_app", true);

        return msgInAppEnabled;
    }

    public static void setMsgInAppEnabled(Context context, Boolean enabled)
    {
        SharedPreferences sharedPref = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        // commit() writes synchronously, so the read that follows sees the new value. A null
        // Boolean would fail when unboxed by putBoolean.
        sharedPref.edit().putBoolean("action_enable_msg_in_app", enabled).commit();

        msgInAppEnabled = sharedPref.getBoolean("action_enable_msg_in_app", true);
    }

    public static Boolean isMsgNoticeEnabled(Context context)
    {
        SharedPreferences sharedPref = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        msgNoticeEnabled = sharedPref.getBoolean("action_enable_msg_notice", true);

        return msgNoticeEnabled;
    }

    public static void setMsgNoticeEnabled(Context context, Boolean enabled)
    {
        SharedPreferences sharedPref = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        sharedPref.edit().putBoolean("action_enable_msg_notice", enabled).commit();

        msgNoticeEnabled = sharedPref.getBoolean("action_enable_msg_notice", true);
    }

    public static Boolean isAutoDockUpdated(Context context)
    {
        SharedPreferences sharedPref = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        autoDockUpdated = sharedPref.getBoolean("action_auto_dock_updated", true);

        return autoDockUpdated;
    }

    public static void setAutoDockUpdated(Context context, Boolean enabled) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        sharedPref.edit().putBoolean("action_auto_dock_updated", enabled).commit();

        // This re-read uses false as the default, unlike the getter's true. Because the key was
        // committed just above, the default does not take effect.
        autoDockUpdated = sharedPref.getBoolean("action_auto_dock_updated", false);
    }
}
