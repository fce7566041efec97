/*
 * Sends asynchronous GET and POST requests through one AsyncHttpClient owned by a lazily created
 * singleton. Each request gets its own AsyncJsonHttpResponseHandlerImpl, which passes the outcome
 * to the caller's INetReponse.
 */
package com.melvelor.leuu.asynchttp.impl;

import com.melvelor.leuu.asynchttp.AsyncHttpClient;
import com.melvelor.leuu.asynchttp.RequestParams;

import java.io.InputStream;
import java.util.Map;

/**
 * 异步
 *
 */
public class AsyncHttpHelperImpl implements IHttpHelper {
	private AsyncHttpClient mHttpClient;
	private static AsyncHttpHelperImpl instance;
	private AsyncHttpHelperImpl(){
		mHttpClient = new AsyncHttpClient();
	}
	
	public static synchronized AsyncHttpHelperImpl getInstance(){
		if(instance == null){
			instance = new AsyncHttpHelperImpl();
		}
		return instance;
	}
	
	@Override
	public void release(){
		// Clears only the static reference. The next getInstance call builds a new helper and
		// client, and callers still holding the old instance keep using it.
		instance = null;
	}

	@Override
	public void sendPostAsyncRequest(String url,
			Map<String, String> params, INetReponse response) {

		AsyncJsonHttpResponseHandlerImpl handler = new AsyncJsonHttpResponseHandlerImpl(response);
		// The string map is wrapped in RequestParams because the client's post call takes that
		// type.
		RequestParams requestParams = new RequestParams(params);
		mHttpClient.post(url, requestParams, handler);
	}
	
	@Override
	public InputStream sendPostSyncRequest(String url, Map<String, String> params) {
		return null;// to do nothing,concentrate on sync request for httphelper
	}

	@Override
	public void sendGetAsyncRequest(String url, INetReponse response) {
		AsyncJsonHttpResponseHandlerImpl handler = new AsyncJsonHttpResponseHandlerImpl(response);
		mHttpClient.get(url, handler);
		
	}
}
