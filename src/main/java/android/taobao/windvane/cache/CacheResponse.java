package android.taobao.windvane.cache;

import java.io.InputStream;

/**
 * 交给webview的缓存内容：描述加上内容流。
 */
public class CacheResponse extends CacheEntry {

	public InputStream stream;

	public long contentLength;

	public static CacheResponse fromEntry(CacheEntry entry) {
		CacheResponse response = new CacheResponse();
		response.setKey(entry.getKey());
		response.setMimeType(entry.getMimeType());
		response.setEncoding(entry.getEncoding());
		response.setETag(entry.getETag());
		response.setLastModified(entry.getLastModified());
		response.setExpireTime(entry.getExpireTime());
		response.setSha(entry.getSha());
		return response;
	}
}
