package com.melvelor.leuu.asynchttp.impl;

import org.json.JSONObject;

/**
 * onFailed may receive null when the failure carried no parsed body.
 */
public interface INetReponse {
     /**
      * 请求成功
      * @param response
      */
	 public void onSuccess(JSONObject response);
	    /**
	     * 请求失败
	     * @param response
	     */
	 public void onFailed(JSONObject response);
	
}
