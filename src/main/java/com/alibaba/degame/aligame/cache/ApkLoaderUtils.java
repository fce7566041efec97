/*
 * Process-wide singleton that queues APK download tasks and lets at most two of them reach the
 * shared AsyncTaskPool at a time. init must run first, because it builds the cache option that
 * every LoadApkTask receives. postApkDownloadTasks adds tasks to a waiting list, and
 * postTaskToPool moves them from its head into the loading list and submits them. onTaskComplete
 * and onTaskFail free a slot and refill it. loadApk skips both lists and submits straight to the
 * pool. pause only stops new tasks from moving, and resume clears the flag and posts again.
 */
package com.alibaba.degame.aligame.cache;

import android.content.Context;
import android.os.Handler;

import com.alibaba.degame.aligame.async.AsyncTask.AsyncTaskListener;
import com.alibaba.degame.aligame.async.AsyncTask.AsyncTaskPool;
import com.alibaba.degame.aligame.cache.core.ApkCacheOption;
import com.alibaba.degame.aligame.cache.core.ApkLoadingInfo;
import com.alibaba.degame.aligame.cache.core.LoadApkTask;
import com.alibaba.degame.aligame.cache.disc.DiscCacheAware;
import com.alibaba.degame.aligame.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.alibaba.degame.aligame.cache.utils.CacheKeyUtils;
import com.melvelor.leuu.cache.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class ApkLoaderUtils {

	/**
	 * volatile so that double-checked locking never lets another thread see a reference before
	 * construction has finished.
	 */
	private static volatile ApkLoaderUtils instance = null;

	/** 最大额外提交下载线程数 */
	private static final int MAX_DOWNLOAD_THREAD = 2;

	/** 默认最大文件缓存50M */
	private static final int MAX_DISC_CACHE_SIZE = 50 * 1024 * 1024;

	private AsyncTaskPool mAsyncTaskPool; // 异步操作池
	private ApkCacheOption mApkCacheOption;
	private ArrayList<LoadApkTask> mPostLoadApkList; // 正在等待的包列表
	private ArrayList<LoadApkTask> mLoadingApkList; // 正在下载的包列表

	/**
	 * Checked only by postTaskToPool, so tasks already handed to the pool keep running; resume
	 * also wakes any thread waiting on this object's monitor.
	 */
	private final AtomicBoolean mPaused = new AtomicBoolean();

	/**
	 * Maps each URI string to one lock, created on first request.
	 */
	private static HashMap<String, ReentrantLock> mUriLocks = new HashMap<String, ReentrantLock>();

	public static ApkLoaderUtils getInstance() {
		if (instance == null) {
			synchronized (ApkLoaderUtils.class) {
				if (instance == null) {
					instance = new ApkLoaderUtils();
				}
			}
		}
		return instance;
	}

	private ApkLoaderUtils() {
		mAsyncTaskPool = new AsyncTaskPool(null);
		mPostLoadApkList = new ArrayList<LoadApkTask>(4);
		mLoadingApkList = new ArrayList<LoadApkTask>(4);
	}

	public void init(Context mContext) {
		File defaultApkCacheDir = StorageUtils.getDiskCacheDir(mContext, "apk");// 默认缓存到 “apk”目录
		DiscCacheAware apkDiscCache = new TotalSizeLimitedDiscCache(defaultApkCacheDir, MAX_DISC_CACHE_SIZE);
		mApkCacheOption = new ApkCacheOption.Builder().cacheOnDisc().discCache(apkDiscCache).build();
	}

	/**
	 * Example: one task loading and five waiting gives postSize = min(5, 2 - 1) = 1, so one task
	 * moves from the head of the waiting list and is submitted.
	 */
	private synchronized void postTaskToPool() {
		if (mPaused.get())
			return;

		int currentDownloadingSize = mLoadingApkList.size();
		if (currentDownloadingSize >= MAX_DOWNLOAD_THREAD)
			return;// 当前正在下载的数量已经超过最大值

		int postSize = Math.min(mPostLoadApkList.size(), MAX_DOWNLOAD_THREAD - currentDownloadingSize);
		for (int i = 0; i < postSize; i++) {
			LoadApkTask task = mPostLoadApkList.remove(0);
			mLoadingApkList.add(task);
			mAsyncTaskPool.postAsyncTask(task);
		}
	}

	public void postapkDownloadTask(ApkLoadingInfo vlInfo) {
		List<ApkLoadingInfo> vlInfoList = new ArrayList<ApkLoadingInfo>(1);
		vlInfoList.add(vlInfo);

		postApkDownloadTasks(vlInfoList);
	}

	/**
	 * 提交下载任务
	 * 
	 * @param vlInfoList
	 */
	public synchronized void postApkDownloadTasks(List<ApkLoadingInfo> vlInfoList) {
		int totalSize = vlInfoList.size();
		for (int i = 0; i < totalSize; i++) {
			ApkLoadingInfo vlInfo = vlInfoList.get(i);
			// new Handler() binds to the calling thread's Looper, so on Android this must be
			// called from a thread that has one, or it throws.
			LoadApkTask task = new LoadApkTask(mApkCacheOption, vlInfo, new Handler());
			mPostLoadApkList.add(task);
		}
		// getEmptyPoolSize never drops below 0 here, so this passes even when all pool threads are
		// busy; the two-download limit in postTaskToPool is what actually holds tasks back.
		if (mAsyncTaskPool.getEmptyPoolSize() >= 0) {
			postTaskToPool();
		}
	}

	/**
	 * Every finished task must reach this method or onTaskFail; otherwise its slot in
	 * mLoadingApkList stays taken and fewer downloads can start.
	 */
	public synchronized void onTaskComplete(LoadApkTask task) {
		mLoadingApkList.remove(task);
		postTaskToPool();
	}

	public void loadApk(String uri, AsyncTaskListener<String> listener) {
		if (listener == null) {
			throw new NullPointerException("没有指定listener调用该方法没有任何意义，请确保listener不为空！！！");
		}
		CacheKeyUtils.buildKey(uri, null);
		ApkLoadingInfo apkLoadingInfo = new ApkLoadingInfo(uri, listener, getLockForUri(uri));
		LoadApkTask loadApkTask = new LoadApkTask(mApkCacheOption, apkLoadingInfo, new Handler());
		// This goes straight to the pool, so it is not counted against the two-download limit and
		// pause does not hold it back.
		mAsyncTaskPool.postAsyncTask(loadApkTask);
	}

	public synchronized void onTaskFail(LoadApkTask task) {
		mLoadingApkList.remove(task);
		postTaskToPool();
	}

	public synchronized void removeTask(ApkLoadingInfo apkInfo) {
		// The new task serves only as a lookup key; ArrayList.remove and the pool's remove match
		// by equals, so whether anything is removed depends on how LoadApkTask defines equality.
		LoadApkTask task = new LoadApkTask(mApkCacheOption, apkInfo, new Handler());
		removeTask(task);
	}

	public synchronized void removeTask(LoadApkTask task) {
		// Removes the task from both lists and from the pool's queue; a task already running keeps
		// going.
		mLoadingApkList.remove(task);
		mPostLoadApkList.remove(task);
		mAsyncTaskPool.cancleAsyncTask(task);
	}

	public void pause() {
		mPaused.set(true);
	}

	public void resume() {
		// Only the call that actually changes the flag from true to false reposts, so a repeated
		// resume does nothing.
		boolean shouldPost = mPaused.compareAndSet(true, false);
		if (shouldPost) {
			// notifyAll needs mPaused's monitor, or it throws IllegalMonitorStateException.
			synchronized (mPaused) {
				mPaused.notifyAll();
			}
			postTaskToPool();
		}
	}

	public AtomicBoolean getPause() {
		return mPaused;
	}

	public String getLocalApkCacheFilePathByUrl(String url) {
		File apkFile = mApkCacheOption.getDiscCache().get(url);
		// Returns null when the cache has no entry for this URL or the file no longer exists on
		// disk.
		if (apkFile != null && apkFile.exists()) {
			return apkFile.getAbsolutePath();
		} else {
			return null;
		}
	}

	public ReentrantLock getLockForUri(String uri) {
		// The same URI string always gets the same lock, so tasks that loadApk creates for one URI
		// share it.
		ReentrantLock lock = mUriLocks.get(uri);
		if (lock == null) {
			lock = new ReentrantLock();
			mUriLocks.put(uri, lock);
		}
		return lock;
	}
}
