package android.taobao.windvane.connect;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP应答：状态码、小写名字的响应头和内容。
 */
public class Response {

	int code;

	byte[] data;

	final Map<String, String> headers = new HashMap<String, String>();

	public byte[] getData() {
		return data;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	/**
	 * @return true：状态码2xx
	 */
	public boolean isSuccess() {
		return code >= 200 && code < 300;
	}
}
