/*
 * Funnels all three TopCallback outcomes into the single onTopResponse. Both error kinds pass a
 * null result and null data, with isAuthError telling them apart. Success passes the JSON, the
 * converted object and a null error.
 */
package com.melvelor.leuu.top;

import com.melvelor.leuu.top.model.TopRspError;

import org.json.JSONObject;

// 提供onTopResponse接口
public abstract class TopCallbackAdapter extends TopCallback {

	public TopCallbackAdapter(Object targetDoClass) {
		super(targetDoClass);
	}

	public TopCallbackAdapter(Object targetDoClass, Object context) {
		super(targetDoClass, context);
	}

	public abstract void onTopResponse(JSONObject result, Object objData,
			boolean isAuthError, TopRspError topRspError);

	@Override
	public void onAuthError(TopRspError topRspError) {
		onTopResponse(null, null, true, topRspError);
	}

	@Override
	public void onError(TopRspError topRspError) {
		onTopResponse(null, null, false, topRspError);
	}

	@Override
	public void onSuccess(JSONObject result, Object objData) {
		onTopResponse(result, objData, false, null);
	}

}
