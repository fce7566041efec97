package com.melvelor.leuu.asynchttp.impl;

import com.melvelor.leuu.asynchttp.BinaryHttpResponseHandler;
import com.melvelor.leuu.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports every failure to the callback: with the body when it parses as a JSON object, else with
 * null.
 */
public class AsyncBinaryHttpResponseHandlerImpl extends BinaryHttpResponseHandler {
	private INetReponse mResponse;
    
	public AsyncBinaryHttpResponseHandlerImpl(INetReponse response){
		mResponse = response;
	}
	@Override
	public void onFailure(Throwable error, String content) {
		// The base class is notified before parsing, so its handling runs even when the body is
		// not valid JSON.
		super.onFailure(error);
		try {
			JSONObject json = new JSONObject(content);
			mResponse.onFailed(json);
		} catch (JSONException e) {
			Logger.verbose(e.toString());
			mResponse.onFailed(null);
		}
	}

}
