/*
 * Builds a URL by appending two path segments to AppEnvironment.baseUrl. The first joins the app
 * name, app version, fixed SDK version and each indexed extra with dashes, and the second is the
 * api name. buildUrl stores params in a field before building. An empty base URL yields "".
 */
package android.taobao.windvane.connect.api;

import android.net.Uri;
import android.taobao.windvane.config.AppEnvironment;

public class PathUrlStrategy implements UrlStrategy {
	private RequestParams params;

	private String appendPaths(String url) {
		if (null != url && url.length() > 0) {
			Uri.Builder builder = Uri.parse(url).buildUpon();
			StringBuilder path = new StringBuilder();
			path.append(AppEnvironment.getInstance().getAppName()).append("-");
			path.append(AppEnvironment.getInstance().getAppVersion()).append("-");
			path.append("4.0.3");
			// Extras are looked up by the keys "0" up to size-1. For example, app "app", version
			// "1.2" and extra "0"="x" give base/app-1.2-4.0.3-x/waplugin.json.
			int size = this.params.getExtras().size();
			for (int i = 0; i < size; ++i) {
				String param = this.params.getExtra(String.valueOf(i));
				path.append("-").append(param);
			}
			builder.appendPath(path.toString());
			builder.appendPath(this.params.getParam("api"));
			return builder.toString();
		} else {
			return "";
		}
	}

	@Override
	public String buildFallbackUrl(RequestParams params) {
		return "";
	}
	
	@Override
	public String buildUrl(RequestParams params) {
		if (params == null) {
			return "";
		}
		this.params = params;
		return appendPaths(AppEnvironment.baseUrl);
	}

}
