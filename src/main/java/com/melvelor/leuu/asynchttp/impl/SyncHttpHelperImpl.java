/*
 * A lazily created singleton that sends synchronous POST requests through a MySyncHttpClient and
 * returns the response body as an InputStream.
 */
package com.melvelor.leuu.asynchttp.impl;

import java.io.InputStream;
import java.util.Map;

/**
 * 同步
 *
 */
public class SyncHttpHelperImpl implements IHttpHelper {
	private MySyncHttpClient mHttpClient;
	private static SyncHttpHelperImpl instance;


	private SyncHttpHelperImpl(){
		mHttpClient = new MySyncHttpClient(this);
	}

	public static synchronized SyncHttpHelperImpl getInstance(){
		if(instance == null){
			instance = new SyncHttpHelperImpl();
		}
		return instance;
	}

	@Override
	public void release(){
		// Clears only the static reference, so getInstance then builds a new helper with a new
		// client.
		instance = null;
	}

	@Override
	public void sendPostAsyncRequest(String url,
			Map<String, String> params, INetReponse response) {

	}


	@Override
	public void sendGetAsyncRequest(String url, INetReponse response) {

	}

	@Override
	public InputStream sendPostSyncRequest(String url, Map<String, String> params) {
		return mHttpClient.doPost(url, params, null);
	}
}
