/*
 * Stand-in for the analytics SDK's TBS entry point (com.taobao.statistic.TBS), with the members that
 * StatisticsManager calls. It records and uploads nothing.
 */
package com.taobao.statistic;

import android.content.Context;

public class TBS {
    public static void setEnvironment(Context context) {
    }

    public static void setKey(String appKey, String appSecret) {
    }

    public static void turnOnSecuritySDKSupport() {
    }

    public static void setChannel(String channel) {
    }

    public static void init() {
    }

    public static void updateUserAccount(String userName) {
    }

    public static class Adv {
        public static void forceUpload() {
        }
    }

    public static class CrashHandler {
        public static void turnOff() {
        }
    }

    public static class Page {
        public static void enter(String pageName) {
        }

        public static void leave(String pageName) {
        }

        public static void ctrlClicked(CT type, String controlName) {
        }
    }
}
