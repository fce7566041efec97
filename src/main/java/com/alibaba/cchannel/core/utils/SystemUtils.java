/*
 * Gathers device, app and network facts and can restart the app. Many queries swallow lookup
 * failures and return a fallback such as "", -1, 0, null or false. getNetworkType sorts the
 * connection into wifi, 2g, 3g, 4g or other, and is2G and isUnknowNetwork build on it. restartSelf
 * schedules the launcher activity through AlarmManager and then exits the process.
 */
package com.alibaba.cchannel.core.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public class SystemUtils {

    /**
     * These are the labels getNetworkType returns; is2G and isUnknowNetwork compare its result
     * against them.
     */
    private static final String WIFI = "wifi";
    private static final String NET_2G = "2g";
    private static final String NET_3G = "3g";
    private static final String NET_4G = "4g";
    private static final String OTHER = "other";

    /**
     * Asks PackageManager about this app's own package. Any exception is logged and reported as
     * not granted.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        try {
            result = context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable t) {
            Log.e("AliPush", "checkPermission error", t);
        }

        return result;
    }

    public static int getAndroidSDKVersion () {
        int version = 0;
        try {
            // Build.VERSION.SDK holds the API level as a string; a non-numeric value gives 0.
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return version;
    }

    /**
     * Returns "" when the package is not installed. It can still return null when the package
     * declares no versionName.
     */
    public static String getAppVersionName(Context context, String packageName) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            if (pi != null) {
                versionName = pi.versionName;
            }
        } catch (NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * Finds the entry whose pid matches this process. Returns null when the service or the process
     * list is unavailable, or when no entry matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (null == activityManager) {
            return null;
        }

        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
        if (null == list || list.isEmpty()) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : list) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }

        return null;
    }

    public static String getDeviceId(Context context) {
        String finalIMEI = "";
        if (context == null) {
            return finalIMEI;
        }
        // Only a null context gives ""; otherwise the result is whatever TelephonyManager reports,
        // which may be null.
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        finalIMEI = mTelephonyMgr.getDeviceId();
        return finalIMEI;
    }

    /**
     * Returns the first non-loopback address in the order the interfaces are listed, which may be
     * IPv4 or IPv6. Returns null when there is none or on SocketException.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = intf.getInetAddresses(); enumIpAddress.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress()) { return inetAddress.getHostAddress().toString(); }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // The active connection is checked for Wi-Fi first. Otherwise the radio type decides, even
        // when no network is active: with no active network and an LTE radio, this method returns
        // 4g.
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return WIFI;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = tm.getNetworkType();
        // HSPAP maps to 3g and LTE to 4g. Any type not listed, including NETWORK_TYPE_UNKNOWN,
        // gives other.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NET_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NET_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NET_4G;
            default:
                return OTHER;
        }
    }

    /**
     * -1 means the app's own package info could not be found.
     */
    public static int getVerCode(Context context) {
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (NameNotFoundException e) {
        }
        return verCode;
    }

    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (NameNotFoundException e) {
        }
        return verName;
    }

    public static String getWifiMacAddress(Context context) {
        String result = "";

        // Without ACCESS_WIFI_STATE the result stays "" and only a log line is written.
        if (SystemUtils.checkPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            try {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifi == null) {
                    return result;
                }

                // Any exception from here on is logged and the method returns "".
                WifiInfo info = wifi.getConnectionInfo();
                result = info.getMacAddress();
            } catch (Exception e) {
                Log.e("AliPush", "get wifi address error", e);
                return result;
            }
        } else {
            Log.e("AliPush", "Could not get permission of android.permission.ACCESS_WIFI_STATE");
        }

        return result;
    }

    /**
     * True only when getNetworkType reports 2g, so a Wi-Fi connection never counts as 2G, even on
     * a 2G radio.
     */
    public static boolean is2G(Context context) {

        String tmpNetworkType = getNetworkType(context);
        if (NET_2G.equals(tmpNetworkType)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A package counts as installed when PackageManager can return its info; only
     * NameNotFoundException marks it as absent.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean result = true;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (NameNotFoundException e) {
            result = false;
        }

        return result;
    }

    public static boolean isRemoteProcess(Context context) {
        String currentProcessName = getCurProcessName(context);
        // Android names secondary processes "package:suffix", so a colon marks a process other
        // than the main one. A null or empty name gives false.
        return !TextUtils.isEmpty(currentProcessName) && currentProcessName.indexOf(":") != -1;
    }

    public static boolean isTopActivity(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the front task is inspected. On newer Android versions this list may hold only the
        // caller's own tasks.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        if (runningTaskInfo.size() > 0) {

            // Compares package names of the top activity; an empty task list falls through to
            // false.
            if (packageName.equals(runningTaskInfo.get(0).topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for any radio type that getNetworkType does not map, as long as the active connection
     * is not Wi-Fi.
     */
    public static boolean isUnknowNetwork(Context context) {

        String tmpNetworkType = getNetworkType(context);
        if (OTHER.equals(tmpNetworkType)) {
            return true;
        } else {
            return false;
        }
    }

    public static void restartSelf(Context context) {

        Log.w("AliPush", "try to restart [" + context.getPackageName() + "] ...");

        if (context != null) {
            try {

                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    // With no launch intent nothing is scheduled, and the process keeps running.
                    Intent startActivity = pm.getLaunchIntentForPackage(context.getPackageName());
                    if (startActivity != null) {
                        startActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        // FLAG_CANCEL_CURRENT replaces any earlier pending restart with this
                        // request code, so repeated calls leave only one relaunch scheduled.
                        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 223344, startActivity,
                            PendingIntent.FLAG_CANCEL_CURRENT);
                        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        // RTC does not wake the device. The alarm fires 100 ms from now, after the
                        // exit below has ended the process, so it starts a fresh one.
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                        System.exit(0);
                    }
                }
            } catch (Exception e) {
                Log.e("AliPush", "Was not able to restart application", e);
            }
        }
    }

}
