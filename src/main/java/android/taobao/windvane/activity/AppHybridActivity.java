package android.taobao.windvane.activity;

import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.file.LocalDataReader;
import android.taobao.windvane.url.AppContainerManager;
import android.taobao.windvane.url.HybridUrl;
import android.taobao.windvane.util.LogUtil;
import android.taobao.windvane.webview.HybridWebViewClient;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

public class AppHybridActivity extends BaseHybridActivity {
	
	/**
	 * Returns true only when the local file could be read. The page is then shown from the local
	 * bytes but under remoteUrl as base and history URL, so relative links still resolve against
	 * the remote site.
	 */
	private boolean loadLocalData(String localUrl, String remoteUrl) {
		boolean isLoadSuccess = false;
		// 如果本地有文件，先加载本地文件
		if (localUrl != null) {
			byte[] data = LocalDataReader.readBytes(localUrl);
			if (data != null) {
				if (LogUtil.isLogEnabled()) {
					LogUtil.debug("AppHybridActivity", "find local data. localUrl: " + localUrl);
				}
				String dataStr = "";
				try {
					// Java always supports utf-8, so this catch is not expected to run.
					dataStr = new String(data, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if (LogUtil.isLogEnabled()) {
					LogUtil.debug("AppHybridActivity", "start loadDataWithBaseURL. url: " + remoteUrl);
				}
				if (Build.VERSION.SDK_INT < 11) {
					remoteUrl = "file://" + localUrl;
				}
				mRootView.getWebview().loadDataWithBaseURL(remoteUrl, dataStr, "text/html", "utf-8", remoteUrl);
				isLoadSuccess = true;
			}
		}
		
		return isLoadSuccess;
	}

	/**
	 * 加载指定的URL,需要注意的是本Activity加载网页
	 * 有一定的特殊性，需要AppContainerManager配合
	 */
	protected boolean loadUrl(String url) {
		// Local loading needs an app URL from AppContainerManager; without one this returns false
		// and onCreate shows the failure toast.
		HybridUrl appUrl = AppContainerManager.getInstance().getAppUrl();

		if (appUrl != null) {
			if (LogUtil.isLogEnabled()) {
				LogUtil.debug("AppHybridActivity", "start load url, find AppContainer.");
			}
			String localUrl = null;
			// With no URL given, both the remote and local index pages of the app are used.
			if (TextUtils.isEmpty(url)) {
				url = appUrl.getRemoteIndexUrl();
				localUrl = appUrl.getLocalIndexUrl();
			} else {
				// 如果url中包含网络前缀，转换成本地URL
				localUrl = appUrl.toLocalUrl(url);
			}
			// 如果本地有文件，先加载本地文件
			if (loadLocalData(localUrl, url)) {
				return true;
			}
			if (!TextUtils.isEmpty(url)) {
				mRootView.getWebview().loadUrl(url);
				return true;
			}
		}
		return false;
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 替换为自己定义的WebViewClient
		mRootView.getWebview().setWebViewClient(new HybridWebViewClient(this));
		
		setContentView(mRootView);
		
		// A missing or empty "URL" extra falls back to the app's index page.
		String url = getIntent().getStringExtra("URL");
		if (!loadUrl(url)) {
			Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
		}
	}
	
}
