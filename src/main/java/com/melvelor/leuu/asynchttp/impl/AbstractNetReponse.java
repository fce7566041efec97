/*
 * Adapts INetReponse's two callbacks into one abstract onReponse call that gets the JSON body plus
 * true for success or false for failure.
 */
package com.melvelor.leuu.asynchttp.impl;

import org.json.JSONObject;

public abstract class AbstractNetReponse implements INetReponse {
	@Override
	public void onFailed(JSONObject json) {
		onReponse(json,false);

	}

	/**
	 * 用于服务器响应
	 * @param json
	 * @param flag
	 */
	public abstract void onReponse(JSONObject json, boolean flag);

	@Override
	public void onSuccess(JSONObject json) {
		onReponse(json,true);
	}
	
	
}
