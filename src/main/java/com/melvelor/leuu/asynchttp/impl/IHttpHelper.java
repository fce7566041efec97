package com.melvelor.leuu.asynchttp.impl;

import java.io.InputStream;
import java.util.Map;

/**
 * HTTP请求接口
 *
 */
public interface IHttpHelper {
	/**
	 * 发起Post异步请求
	 */
    public void sendPostAsyncRequest(String url, Map<String, String> params, INetReponse response);
    /**
     * 发起Get异步请求
     * @param url
     * @param response
     */
    public void sendGetAsyncRequest(String url, INetReponse response);
    
    /**
     * 发送post的同步请求
     * @param url
     * @param params
     * @return
     */
    public InputStream sendPostSyncRequest(String url, Map<String, String> params);
    
    
    /**
     * In the shown implementations this only drops the singleton. The next lookup creates a fresh
     * helper.
     */
    public void release();
}
