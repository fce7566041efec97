/*
 * A WindVane plugin base class that sends each JavaScript call, by name and through reflection, to
 * a public method of the concrete subclass. That method takes params, a callback, a context and a
 * web view. execute hands every call to callMethod, which sends a fixed error JSON to the callback
 * when the lookup or the call fails. wvReportTaskAction lets a page name an event class in the
 * task events package, which is then created and has its reportEvent run.
 */
package com.melvelor.leuu.web;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallback;
import android.webkit.WebView;

import com.melvelor.leuu.gamecenter.utils.GcJsonUtils;
import com.melvelor.leuu.task.events.EventInfo;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.obfuscate.DonotObfuscateClass;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * jsbridge 与native联络
 * 
 * */
@DonotObfuscateClass
public abstract class WvNativeAgent extends android.taobao.windvane.jsbridge.WVPlugin {

	/**
	 * 回调中error参数的一些约定。
	 */
	public static final String GC_WV_RSP_TAG_ERR_CODE = "gc_wv_err_code";
	public static final String GC_WV_RSP_TAG_ERR_MSG = "gc_wv_err_msg";

	public static final int GC_WV_RSP_ERR_CODE_INVOKE_METHOD_ERROR_CODE = 1001;
	public static final String GC_WV_RSP_ERR_CODE_INVOKE_METHOD_ERROR_MSG = "invoke wv method error";

	public static final int GC_WV_RSP_ERR_CODE_WRONG_RSP = 1002;
	public static final String GC_WV_RSP_ERR_MSG_WRONG_RSP = "rsp error";

	public abstract void goHome(String params, WVCallback callback,
			Context context, WebView webView);

	public abstract void goBack(String params, WVCallback callback,
			Context context, WebView webView);

	public void wvReportTaskAction(String eventName, WVCallback callback,
			Context context, WebView webView) {
		// 打点上报任务
		callTaskReportMethod(eventName);
		// Success is sent without checking whether an event was reported, since
		// callTaskReportMethod returns quietly when the class cannot be found, built or run.
		callback.success(GcJsonUtils.makeBoolResult(true).toString());
	}

	/** 调用上报 */
	private void callTaskReportMethod(String methodName) {
		Class reportClass = null;
		Object reportObject = null;
		try {
			// The event name is used as the simple class name, so "Foo" loads
			// com.melvelor.leuu.task.events.Foo. That class needs a no-argument constructor that
			// newInstance can call and must be an EventInfo, or nothing is reported.
			reportClass = Class.forName("com.melvelor.leuu.task.events."
					+ methodName);
			reportObject = reportClass.newInstance();

			if (reportObject == null) {
				return;
			}
			if (!(reportObject instanceof EventInfo)) {
				return;
			}
		} catch (Exception localException1) {
			return;
		}
		try {
			// Only a public reportEvent that takes no parameters is found.
			Method method = reportClass.getMethod("reportEvent", new Class[0]);
			method.setAccessible(true);
			method.invoke(reportObject, new Object[0]);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public static String makeError(int code, String msg) {
		JSONObject obj = new JSONObject();
		// The code is passed as a string, for example "1001" rather than 1001.
		GcJsonUtils.put(obj, GC_WV_RSP_TAG_ERR_CODE, String.valueOf(code));
		GcJsonUtils.put(obj, GC_WV_RSP_TAG_ERR_MSG, msg);
		return obj.toString();
	}

	public void callMethod(String methodName, String params,
			WVCallback callback) {
		Class classObject = getClass();
		Logger.debug("wv callMethod : " + methodName);
		// 仅在调用失败时回调错误
		boolean invoked = false;
		try {
			// getMethod finds only public methods, including inherited ones, whose parameters are
			// exactly String, WVCallback, Context and WebView. goHome, goBack and
			// wvReportTaskAction all have this shape.
			Method argMeth = classObject.getMethod(methodName,
					new Class[] { String.class, WVCallback.class,
							Context.class, WebView.class });
			argMeth.setAccessible(true);
			argMeth.invoke(this, new Object[] { params, callback, mContext,
					mWebView });
			// invoked is set only after invoke returns, so an exception thrown inside the target
			// method, which arrives wrapped in InvocationTargetException, also leads to the 1001
			// error callback.
			invoked = true;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} finally {
			if (!invoked) {
				callback.failure(makeError(
						GC_WV_RSP_ERR_CODE_INVOKE_METHOD_ERROR_CODE,
						GC_WV_RSP_ERR_CODE_INVOKE_METHOD_ERROR_MSG));
			}
		}
	}

	@Override
	public boolean execute(String methodName, String params, WVCallback callback) {
		callMethod(methodName, params, callback);
		// Returns true even for unknown method names; those callers receive the 1001 error through
		// the callback instead.
		return true;
	}

}
