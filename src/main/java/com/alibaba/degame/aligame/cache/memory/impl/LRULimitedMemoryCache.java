package com.alibaba.degame.aligame.cache.memory.impl;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.alibaba.degame.aligame.cache.memory.MemoryCacheAware;

/**
 * Evicts the least recently used entries once the total exceeds sizeLimit. A bitmap counts its
 * bytes, any other value counts 1.
 */
public class LRULimitedMemoryCache<K, V> implements MemoryCacheAware<K, V> {

    private final LruCache<K, V> cache;

    public LRULimitedMemoryCache(int sizeLimit) {
        cache = new LruCache<K, V>(sizeLimit) {
            @Override
            protected int sizeOf(K key, V value) {
                return value instanceof Bitmap ? ((Bitmap) value).getByteCount() : 1;
            }
        };
    }

    @Override
    public V get(K key) {
        return cache.get(key);
    }

    @Override
    public void put(K key, V value) {
        cache.put(key, value);
    }

    @Override
    public void clear() {
        cache.evictAll();
    }
}
