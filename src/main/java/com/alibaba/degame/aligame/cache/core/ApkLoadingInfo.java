package com.alibaba.degame.aligame.cache.core;

import com.alibaba.degame.aligame.async.AsyncTask.AsyncTaskListener;

import java.util.concurrent.locks.ReentrantLock;

/**
 * One apk download request. Requests for the same uri share loadFromUriLock.
 */
public final class ApkLoadingInfo {

	final String uri;
	final AsyncTaskListener<String> listener;
	final ReentrantLock loadFromUriLock;

	public ApkLoadingInfo(String uri, AsyncTaskListener<String> listener, ReentrantLock loadFromUriLock) {
		this.uri = uri;
		this.listener = listener;
		this.loadFromUriLock = loadFromUriLock;
	}
}
