package android.taobao.windvane.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 缓存键与内容校验值。
 */
public class CacheKeyUtil {

	private static String hex(String algorithm, byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance(algorithm).digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}

	/**
	 * url去掉"#"后面的部分再取md5，作为缓存文件名
	 */
	public static String toKey(String url) {
		int hash = url.indexOf('#');
		return hex("MD5", (hash < 0 ? url : url.substring(0, hash)).getBytes());
	}

	public static String computeSha(byte[] data) {
		return hex("SHA-1", data);
	}

	public static String buildKey(String source) {
		return hex("MD5", source.getBytes());
	}
}
