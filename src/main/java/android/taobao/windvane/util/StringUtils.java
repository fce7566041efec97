package android.taobao.windvane.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 按url路径的扩展名判断资源类型等url工具。
 */
public class StringUtils {

	/**
	 * @return 扩展名（小写，不含query和fragment），没有时为""
	 */
	private static String getExtension(String url) {
		String path = Uri.parse(url).getPath();
		if (path == null) {
			return "";
		}
		int dot = path.lastIndexOf('.');
		return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1).toLowerCase();
	}

	/**
	 * @return 由扩展名得出的MIME类型，不认识时为""
	 */
	public static String getMimeType(String url) {
		String ext = getExtension(url);
		if ("js".equals(ext)) {
			return "application/x-javascript";
		} else if ("css".equals(ext)) {
			return "text/css";
		} else if ("html".equals(ext) || "htm".equals(ext)) {
			return "text/html";
		} else if ("jpg".equals(ext) || "jpeg".equals(ext)) {
			return "image/jpeg";
		} else if ("png".equals(ext) || "gif".equals(ext) || "webp".equals(ext)) {
			return "image/" + ext;
		}
		return "";
	}

	public static boolean isJsOrCss(String url) {
		String ext = getExtension(url);
		return "js".equals(ext) || "css".equals(ext);
	}

	public static boolean isImage(String url) {
		return getMimeType(url).startsWith("image/");
	}

	public static boolean isHtml(String url) {
		return "text/html".equals(getMimeType(url));
	}

	/**
	 * 把url中参数key的值换成value（原样放入，不编码）；url中没有该参数时追加。url的其余部分保持原样。
	 */
	public static String replaceQueryParam(String url, String key, String value) {
		Matcher matcher = Pattern.compile("([?&]" + Pattern.quote(key) + "=)[^&#]*").matcher(url);
		if (matcher.find()) {
			return url.substring(0, matcher.end(1)) + value + url.substring(matcher.end());
		}
		int hash = url.indexOf('#');
		String fragment = hash < 0 ? "" : url.substring(hash);
		String base = hash < 0 ? url : url.substring(0, hash);
		return base + (base.indexOf('?') < 0 ? "?" : "&") + key + "=" + value + fragment;
	}

	/**
	 * @return true：普通的http/https网址
	 */
	public static boolean isCommonUrl(String url) {
		return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
	}
}
