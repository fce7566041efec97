package android.taobao.windvane.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 混合页面的WebViewClient：证书有问题时询问用户继续还是取消；取消时通知HybridWebView消息402。
 */
public class HybridWebViewClient extends WebViewClient {

	protected Context mContext;

	public HybridWebViewClient(Context context) {
		mContext = context;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		new AlertDialog.Builder(mContext)
				.setTitle("安全警告")
				.setMessage("该网站的安全证书有问题，是否继续访问？")
				.setPositiveButton("继续", new SslProceedClickListener(this, handler))
				.setNegativeButton("取消", new SslCancelClickListener(this, handler, view))
				.setOnCancelListener(new SslCancelListener(this, handler, view))
				.show();
	}
}
