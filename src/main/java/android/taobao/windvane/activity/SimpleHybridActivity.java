package android.taobao.windvane.activity;

import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.filter.RequestFilter;
import android.taobao.windvane.jsbridge.api.WVCamera;
import android.view.ViewGroup;

/**
 * 简单的一个Activity容器，自定义添加ViewGroup集成WindvaneActivity
 * 
 * 需要自己处理网页加载成功和失败的逻辑
 * 
 */
public class SimpleHybridActivity extends BaseHybridActivity {
	
	protected ViewGroup container;

	/**
	 * 设置其他的RequestFilter
	 */
	@Override
	protected RequestFilter createRequestFilter() {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 转交给WVCamera处理的请求码
		if (requestCode == 4001 || requestCode == 4002) {
			// The result reaches the camera only when the object registered under "WVCamera"
			// really is a WVCamera.
			Object camera = mWebView.getJsObject("WVCamera");
			if (camera != null && camera instanceof WVCamera) {
				((WVCamera) camera).onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		container = mRootView;
		setContentView(container);

		// Runs after setContentView, with the filter and handler prepared by the base class.
		mRootView.setup(mFilter, mHandler);
	}

	@Override
	protected void onDestroy() {
		// Child views are detached before the base class tears down.
		container.removeAllViews();
		super.onDestroy();
	}

}
