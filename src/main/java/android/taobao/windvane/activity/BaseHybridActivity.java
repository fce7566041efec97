package android.taobao.windvane.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.taobao.windvane.filter.RequestFilter;
import android.taobao.windvane.webview.HybridRootView;
import android.taobao.windvane.webview.HybridWebView;

/**
 * 混合页面activity的基类：在onCreate中建好根视图和webview，子类决定放入界面的方式和要加载的页面。
 */
public abstract class BaseHybridActivity extends Activity {

	protected HybridRootView mRootView;

	protected HybridWebView mWebView;

	protected RequestFilter mFilter;

	protected Handler mHandler;

	/**
	 * @return 截获请求的client，null表示用默认的
	 */
	protected RequestFilter createRequestFilter() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHandler = new Handler();
		mFilter = createRequestFilter();
		mRootView = new HybridRootView(this);
		mWebView = mRootView.getWebview();
	}

	@Override
	protected void onDestroy() {
		mWebView.destroy();
		super.onDestroy();
	}
}
