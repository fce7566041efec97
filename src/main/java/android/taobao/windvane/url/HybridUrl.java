package android.taobao.windvane.url;

import android.text.TextUtils;

import java.io.File;

public class HybridUrl extends AppDomain {

	private String rootDir;
	private String baseUrl;
	private String remoteIndexUrl;
	private String localIndexUrl;
	private String localDir;
	
	/**
	 * Built once and kept; the scheme is fixed by isHttps() on the first call, so later changes to
	 * the domain or scheme are not picked up.
	 */
	private String getBaseUrl() {
		if (this.baseUrl == null) {
			if (isHttps()) {
				baseUrl = "https://" + getDomain();
			}
			else {
				baseUrl = "http://" + getDomain();
			}
		}
		return baseUrl;
	}
	
	public String getLocalDir() {
		if (localDir == null) {
			localDir = rootDir + File.separator + getDomain();
		}
		return localDir;
	}
	
	public String toLocalUrl(String url) {
		if (TextUtils.isEmpty(url))
			return null;
		return url.replace(getBaseUrl(), getLocalDir());
	}
	
	public String getRemoteIndexUrl() {
		if (remoteIndexUrl == null) {
			remoteIndexUrl = getBaseUrl() + "/index.html";
		}
		return remoteIndexUrl;
	}
	
	public String getLocalIndexUrl() {
		if (localIndexUrl == null) {
			localIndexUrl = getLocalDir() + "/index.html";
		}
		return localIndexUrl;
	}
	
}
