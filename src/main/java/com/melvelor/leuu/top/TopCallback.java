/*
 * Receives the outcome of one API call. The one-argument onSuccess converts the reply JSON into an
 * instance of targetDoClass with fastjson and passes the raw JSON and that object to the abstract
 * two-argument onSuccess. A conversion failure goes to onError instead. context and apiName ride
 * along with the callback, and TopManager sets apiName before it sends a request.
 */
package com.melvelor.leuu.top;

import com.alibaba.fastjson.JSON;
import com.melvelor.leuu.top.model.TopRspError;

import org.json.JSONObject;

public abstract class TopCallback<T> {

    private Object targetDoClass;
    private Object context;
    private String apiName;

    public TopCallback() {
    }

    public TopCallback(Object targetDoClass) {
        this.targetDoClass = targetDoClass;
    }

    public TopCallback(Object targetDoClass, Object context) {
        this.targetDoClass = targetDoClass;
        this.context = context;
    }

    public Object getContext() {
        return context;
    }

    public Object getTargetDoClass() {
        return targetDoClass;
    }

    public abstract void onAuthError(TopRspError topRspError);

    public abstract void onError(TopRspError topRspError);

    //成功反馈JSON
    public void onSuccess(JSONObject result) {
        T o = null;
        // Conversion runs only when targetDoClass is a Class. A null result or any other
        // targetDoClass value leaves o null, so subclasses receive onSuccess(result, null).
        if (result != null && targetDoClass != null && targetDoClass instanceof Class) {
            try {
                //根据模型，将json转化成对象
                o = (T) JSON.parseObject(result.toString(), ((Class) targetDoClass));
            } catch (Exception e) {
                e.printStackTrace();
                // Returns here so that the two-argument onSuccess is never called after a failed
                // parse.
                this.onError(new TopRspError("1", "JsonParseError"));
                o = null;
                return;
            }
        }
        onSuccess(result, o);
    }

    public abstract void onSuccess(JSONObject result, T object);

    protected void setApiName(String apiName) {
        this.apiName = apiName;
    }

    protected String getApiName() {
        return this.apiName;
    }

    public void setContext(Object context) {
        this.context = context;
    }

    public void setTargetDoClass(Object targetDoClass) {
        this.targetDoClass = targetDoClass;
    }
}
