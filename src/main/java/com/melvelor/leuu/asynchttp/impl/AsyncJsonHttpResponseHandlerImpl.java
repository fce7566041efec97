/*
 * Passes the JSON client's outcomes to an INetReponse. A JSONObject success goes to onSuccess, and
 * every failure overload calls onFailed with null, so the error and any error body are dropped.
 */
package com.melvelor.leuu.asynchttp.impl;

import com.melvelor.leuu.asynchttp.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncJsonHttpResponseHandlerImpl extends JsonHttpResponseHandler {
	private INetReponse mResponse;
	public AsyncJsonHttpResponseHandlerImpl(INetReponse response){
		mResponse = response;
	}
	@Override
	public void onFailure(Throwable error, String content) {
		// A null callback is allowed, and each override then does nothing.
		if(mResponse != null)
		  mResponse.onFailed(null);
	}
	@Override
	public void onFailure(Throwable e, JSONArray errorResponse) {
		if(mResponse != null)
		    mResponse.onFailed(null);
	}
	@Override
	public void onFailure(Throwable e, JSONObject errorResponse) {
		if(mResponse != null)
		    mResponse.onFailed(null);
	}
	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		if(mResponse != null)
			mResponse.onSuccess(response);
	}
}
