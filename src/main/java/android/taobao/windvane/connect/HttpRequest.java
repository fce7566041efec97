package android.taobao.windvane.connect;

public class HttpRequest {

	final String url;

	public HttpRequest(String url) {
		this.url = url;
	}
}
