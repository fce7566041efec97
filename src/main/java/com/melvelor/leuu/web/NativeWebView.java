/*
 * A hybrid web view that stores its native helper in the view tag. The public getTag and setTag
 * are final and fail an assertion, so the tag is reached only through the helper accessors, which
 * call the superclass methods.
 */
package com.melvelor.leuu.web;

import android.content.Context;
import android.taobao.windvane.webview.HybridWebView;
import android.view.ViewDebug;

import junit.framework.Assert;

public class NativeWebView extends HybridWebView {

	public NativeWebView(Context context) {
		super(context);
	}

	public WvNativeHelper getNativeHelper() {
		return (WvNativeHelper) super.getTag();
	}

	public void setNativeHelper(WvNativeHelper nativeHelper) {
		super.setTag(nativeHelper);
	}
	
	@Override
	@ViewDebug.ExportedProperty
	public final Object getTag() {
		Assert.fail("getTag 方法已被占用，请使用其他方法");
		return null;
	}

	@Override
	public final void setTag(Object tag) {
		Assert.fail("settag 方法已被占用，请使用其他方法");
	}

	
}
