package android.taobao.windvane.connect;

import com.alibaba.cchannel.core.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 同步的HTTP GET；网络错误时返回code为0的Response。
 */
public class HttpConnector {

	public Response get(String url) {
		return get(url, null);
	}

	public Response send(HttpRequest request) {
		return get(request.url);
	}

	/**
	 * @param requestHeaders 附加的请求头，可为null
	 */
	Response get(String url, Map<String, String> requestHeaders) {
		Response response = new Response();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (requestHeaders != null) {
				for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			response.code = conn.getResponseCode();
			for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
				if (header.getKey() != null && !header.getValue().isEmpty()) {
					response.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
				}
			}
			if (response.isSuccess()) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				FileUtils.copyStream(in, out, false);
				in.close();
				response.data = out.toByteArray();
			}
		} catch (IOException e) {
			response.code = 0;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return response;
	}
}
