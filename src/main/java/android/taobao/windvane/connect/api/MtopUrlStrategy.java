package android.taobao.windvane.connect.api;

import android.net.Uri;
import android.taobao.windvane.config.Environment;
import android.taobao.windvane.config.AppEnvironment;

import java.util.Map;

import org.json.JSONObject;

/**
 * 接口网关的url：基础参数（api、v等）作为query参数，extras合成json放在"data"，再加上appKey、ttid和时间t。
 */
public class MtopUrlStrategy implements UrlStrategy {

	@Override
	public String buildUrl(RequestParams params) {
		if (params == null) {
			return "";
		}
		Uri.Builder builder = Uri.parse(Environment.ONLINE.getApiUrl()).buildUpon();
		for (Map.Entry<String, String> param : params.getParams().entrySet()) {
			builder.appendQueryParameter(param.getKey(), param.getValue());
		}
		builder.appendQueryParameter("data", new JSONObject(params.getExtras()).toString());
		builder.appendQueryParameter("appKey", AppEnvironment.getInstance().getAppKey());
		builder.appendQueryParameter("ttid", AppEnvironment.getInstance().getTtid());
		builder.appendQueryParameter("t", String.valueOf(System.currentTimeMillis() / 1000));
		return builder.build().toString();
	}

	@Override
	public String buildFallbackUrl(RequestParams params) {
		return "";
	}
}
