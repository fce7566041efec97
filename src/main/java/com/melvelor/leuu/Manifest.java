package com.melvelor.leuu;

/**
 * Stub class for Manifest references. This is so that client code may
 * reference any path in the merged manifests.
 */
public final class Manifest {
    /**
     * Permission name constants whose values are the literal strings declared in the merged
     * manifest.
     */
    public static final class permission {
        public static final String GET_TASKSS = "android.permission.GET_TASKSS";
        public static final String DEVICE_STATE = "com.ut.permission.DEVICE_STATE";
    }
}
