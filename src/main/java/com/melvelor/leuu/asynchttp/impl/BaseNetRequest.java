/*
 * Holds a request URL, a map of string parameters and an ecode string, read through INetRequest
 * and changed through the setters.
 */
package com.melvelor.leuu.asynchttp.impl;

import java.util.HashMap;
import java.util.Map;

public class BaseNetRequest  implements INetRequest{
	public Map<String, String> mParams;
    public String mUrl;
    public String ecode;
    
    /**
     * The URL stays null until setUrl is called.
     */
    public BaseNetRequest(){
    	mParams = new HashMap<String, String>();
    }
    
    public BaseNetRequest(String url){
    	mUrl = url;
    	mParams = new HashMap<String, String>();
    }
	
	/**
	 * A non-null map is stored by reference, so later addParam calls also change the caller's map.
	 * A null map is replaced by a new empty HashMap.
	 */
	public BaseNetRequest(String url, Map<String, String> params){
        mUrl = url;
        if(params != null)
            mParams =params;
        else
        	mParams = new HashMap<String, String>();
    }
	 
	@Override
	public void addParam(String key, String value) {
		mParams.put(key, value);
	}
	
	@Override
	public void addParams(Map<String, String> params) {
		mParams.putAll(params);
	}
	
	public String getEcode() {
		return ecode;
	}
	
	@Override
	public Map<String, String> getParams() {
		return mParams;
	}

	@Override
	public String getUrl() {
		return mUrl;
	}

	@Override
	public Object getValue(String key) {
		return mParams.get(key);
	}
	
	public void setEcode(String s) {
		ecode = s;
	}

	/**
	 * Unlike the constructor, this stores a null map as given, and later addParam, addParams or
	 * getValue calls would then throw NullPointerException.
	 */
	public void setParams(Map<String, String> params) {
		mParams = params;
	}
	
	public void setUrl(String url) {
		mUrl = url;
	}
	
    
    
}
