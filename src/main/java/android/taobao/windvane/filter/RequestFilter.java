package android.taobao.windvane.filter;

import android.content.Context;
import android.taobao.windvane.webview.HybridWebViewClient;

/**
 * 混合页面activity可提供的请求截获client（BaseHybridActivity.createRequestFilter）。
 */
public class RequestFilter extends HybridWebViewClient {

	public RequestFilter(Context context) {
		super(context);
	}
}
