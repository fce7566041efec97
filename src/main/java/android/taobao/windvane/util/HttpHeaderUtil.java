package android.taobao.windvane.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTP头的解析与格式化。
 */
public class HttpHeaderUtil {

	private static final Pattern MAX_AGE = Pattern.compile("max-age=(\\d+)");

	private static SimpleDateFormat httpDateFormat() {
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format;
	}

	public static String formatDate(long time) {
		return httpDateFormat().format(new Date(time));
	}

	/**
	 * @return 毫秒时间，空或无法解析时为0
	 */
	public static long parseDate(String date) {
		if (TextUtils.isEmpty(date)) {
			return 0L;
		}
		try {
			return httpDateFormat().parse(date).getTime();
		} catch (ParseException e) {
			return 0L;
		}
	}

	/**
	 * @return Cache-Control中max-age的毫秒数，没有时为0
	 */
	public static long getMaxAge(String cacheControl) {
		if (cacheControl != null) {
			Matcher matcher = MAX_AGE.matcher(cacheControl);
			if (matcher.find()) {
				return Long.parseLong(matcher.group(1)) * 1000L;
			}
		}
		return 0L;
	}

	/**
	 * "text/html; charset=gbk" -> "text/html"
	 */
	public static String getMimeType(String contentType) {
		if (contentType == null) {
			return null;
		}
		int semicolon = contentType.indexOf(';');
		return (semicolon < 0 ? contentType : contentType.substring(0, semicolon)).trim().toLowerCase(Locale.US);
	}

	/**
	 * "text/html; charset=gbk" -> "gbk"；没有charset时为null
	 */
	public static String getCharset(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase(Locale.US).startsWith("charset=")) {
					return part.substring("charset=".length());
				}
			}
		}
		return null;
	}

	public static boolean isImageMimeType(String mimeType) {
		return mimeType != null && mimeType.startsWith("image/");
	}
}
