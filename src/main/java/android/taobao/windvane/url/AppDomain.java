package android.taobao.windvane.url;

/**
 * 一个离线应用所在的域名及其协议。
 */
public class AppDomain {

	private String domain;

	private boolean https;

	public String getDomain() {
		return domain;
	}

	public boolean isHttps() {
		return https;
	}
}
