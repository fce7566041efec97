package com.alibaba.cchannel.core.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The single pool runs CloudPush's calls one after another, in order; the multi pool runs queued
 * channel tasks side by side.
 */
public class ThreadPoolFactory {
    private static final ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();
    private static final ExecutorService multiThreadPool = Executors.newCachedThreadPool();

    public static ExecutorService getSingleThreadPool() {
        return singleThreadPool;
    }

    public static ExecutorService getMultiThreadPool() {
        return multiThreadPool;
    }
}
