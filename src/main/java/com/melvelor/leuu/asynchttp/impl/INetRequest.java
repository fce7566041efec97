package com.melvelor.leuu.asynchttp.impl;

import java.util.Map;

/**
 * 网络请求定义
 */
public interface INetRequest {
	/**
	 * 添加参数
	 * @param key
	 * @param value
	 */
	public void addParam(String key, String value);
	/**
	 * 批量添加
	 * @param params
	 */
	public void addParams(Map<String, String> params);
	
	/**
	 * 获取此次请求的所有参数
	 * @return
	 */
	public Map<String, String> getParams();
	
	/**
	 * 获取此次请求的url
	 * @return
	 */
	public String getUrl();
	
	/**
	 * 获取某个参数的值
	 * @param key
	 * @return
	 */
	public Object getValue(String key);
	
}
