/*
 * Schedules and cancels AlarmManager alarms that start a service. createPendingIntent builds the
 * PendingIntent for a service class and action, startAlarm arms it, and cancelAlarm removes it.
 * The same PendingIntent should be passed to both so the cancel matches the alarm.
 */
package com.alibaba.cchannel.core.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmUtils {
    public static void cancelAlarm(Context context, PendingIntent pIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pIntent);
    }

    public static PendingIntent createPendingIntent(Context context, Class<?> serviceClass, String action) {

        Intent intent = new Intent();
        intent.setClass(context, serviceClass);
        intent.setAction(action);

        // Request code 0 and flags 0 mean that two calls with the same class and action give
        // matching PendingIntents, which AlarmManager treats as one alarm.
        return PendingIntent.getService(context, 0, intent, 0);
    }

    public static void startAlarm(Context context, PendingIntent pIntent, int intervalVal, boolean repeated) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // intervalVal is in seconds: 30 becomes 30000 ms. Values above about 2147483 seconds
        // overflow the int.
        int interval = intervalVal * 1000;
        if (repeated) {
            // The alarm first fires one interval from now and then repeats every interval.
            // RTC_WAKEUP wakes the device if it is asleep.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + interval,
                interval, pIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, pIntent);
        }
    }
}
