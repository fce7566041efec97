package com.alibaba.degame.aligame.cache.memory;

public interface MemoryCacheAware<K, V> {

    V get(K key);

    void put(K key, V value);

    void clear();
}
