package android.taobao.windvane.webview;

import android.content.Context;
import android.os.Handler;
import android.taobao.windvane.filter.RequestFilter;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 混合页面activity的根视图，包着一个HybridWebView。
 */
public class HybridRootView extends FrameLayout {

	private final HybridWebView webview;

	public HybridRootView(Context context) {
		super(context);
		webview = new HybridWebView(context);
		addView(webview, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public HybridWebView getWebview() {
		return webview;
	}

	/**
	 * @param filter 截获请求的client，为null时用默认的HybridWebViewClient
	 * @param handler 接收webview的容器消息
	 */
	public void setup(RequestFilter filter, Handler handler) {
		webview.setWebViewClient(filter != null ? filter : new HybridWebViewClient(getContext()));
		webview.messageHandler = handler;
	}
}
