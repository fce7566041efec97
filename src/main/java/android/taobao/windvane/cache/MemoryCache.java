package android.taobao.windvane.cache;

import android.util.LruCache;

/**
 * 最近用过的缓存内容（最多20条）。
 */
public class MemoryCache {

	private static MemoryCache instance;

	private final LruCache<String, CacheResponse> cache = new LruCache<String, CacheResponse>(20);

	public static synchronized MemoryCache getInstance() {
		if (instance == null) {
			instance = new MemoryCache();
		}
		return instance;
	}

	public boolean isEnabled() {
		return true;
	}

	public CacheResponse get(String key) {
		return cache.get(key);
	}

	public void put(String key, CacheResponse response) {
		cache.put(key, response);
	}

	public void remove(String key) {
		cache.remove(key);
	}
}
