package android.taobao.windvane.connect.api;

/**
 * 按给定的UrlStrategy把请求参数拼成url。
 */
public class ApiUrlFactory {

	/**
	 * @return url，策略无法创建时为""
	 */
	public static String buildUrl(RequestParams params, Class<? extends UrlStrategy> strategy) {
		try {
			return strategy.newInstance().buildUrl(params);
		} catch (Exception e) {
			return "";
		}
	}
}
