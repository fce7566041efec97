/*
 * Immutable cache settings shared by the concrete option types, built through a generic builder
 * whose type parameter E lets chained setters return the subclass builder. Setters only record
 * values. A subclass build() must call initEmptyAttributeIfNeeded() before passing the builder to
 * the protected constructor, which copies each field once. When memory caching is requested
 * without a cache object, that step creates an LRU limited cache, so the flag and the cache stay
 * consistent.
 */
package com.alibaba.degame.aligame.cache.core;

import com.alibaba.degame.aligame.cache.disc.DiscCacheAware;
import com.alibaba.degame.aligame.cache.disc.naming.HashCodeFileNameGenerator;
import com.alibaba.degame.aligame.cache.disk.naming.FileNameGenerator;
import com.alibaba.degame.aligame.cache.memory.MemoryCacheAware;
import com.alibaba.degame.aligame.cache.memory.impl.LRULimitedMemoryCache;

public abstract class CacheOption<T> {

    //是否需要缓存到内存
    final boolean mCacheInMemory;
    //是否需要缓存到磁盘
    final boolean mCacheOnDisc;
    final MemoryCacheAware<String, T> mMemoryCache;
    final DiscCacheAware mDiscCache;
    /**
     * Milliseconds to wait before loading starts; zero or a negative value means no delay, as
     * isDelayBeforeLoading() shows.
     */
    final int mDelayBeforeLoading;

    protected CacheOption(Builder<?,T> builder) {
        mCacheInMemory = builder.cacheInMemory;
        mCacheOnDisc = builder.cacheOnDisc;
        mDiscCache = builder.discCache;
        mMemoryCache = builder.memoryCache;
        mDelayBeforeLoading = builder.delayBeforeLoading;
    }

    public boolean isCacheInMemory() {
        return mCacheInMemory;
    }

    public boolean isCacheOnDisc() {
        return mCacheOnDisc;
    }

    public MemoryCacheAware<String, T> getMemoryCache() {
        return mMemoryCache;
    }

    public DiscCacheAware getDiscCache() {
        return mDiscCache;
    }

    public boolean isDelayBeforeLoading() {
        return mDelayBeforeLoading > 0;
    }

    public int getDelayBeforeLoading() {
        return mDelayBeforeLoading;
    }

    /**
     * E is the concrete builder type. realObj is this builder cast to E, so every setter returns
     * the subclass builder and a chain can still reach subclass methods.
     */
    public static class Builder<E extends Builder, T> {

        /**
         * 2 * 1024 * 1024 = 2,097,152, the limit given to the default LRU memory cache.
         */
        protected static final int DEFAULT_MEMORY_CACHE_SIZE = 2 * 1024 * 1024;
        protected boolean cacheInMemory = false;
        protected boolean cacheOnDisc = false;

        protected MemoryCacheAware<String, T> memoryCache = null;
        protected DiscCacheAware discCache = null;
        protected FileNameGenerator discCacheFileNameGenerator = null;
        private int delayBeforeLoading = 0;

        protected E realObj;

        public Builder() {
            //强制类型转换为子类对象,以实现链式调用
            realObj = (E) this;
        }

        public E cacheInMemory() {
            cacheInMemory = true;
            return realObj;
        }

        public E cacheOnDisc() {
            cacheOnDisc = true;
            return realObj;
        }

        public E memoryCache(MemoryCacheAware<String, T> memoryCache) {
            this.memoryCache = memoryCache;
            return realObj;
        }

        public E discCache(DiscCacheAware discCache) {
            this.discCache = discCache;
            return realObj;
        }

        public E delayBeforeLoading(int delayInMillis) {
            this.delayBeforeLoading = delayInMillis;
            return realObj;
        }

        public E discCacheFileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.discCacheFileNameGenerator = fileNameGenerator;
            return realObj;
        }

        /**
         * Copies the five base settings from an existing option so a caller can change a few and
         * build again. The memory and disc cache objects are shared by reference, not duplicated.
         */
        public E cloneFrom(CacheOption<T> options) {
            this.cacheInMemory = options.mCacheInMemory;
            this.cacheOnDisc = options.mCacheOnDisc;
            this.memoryCache = options.mMemoryCache;
            this.discCache = options.mDiscCache;
            this.delayBeforeLoading = options.mDelayBeforeLoading;
            return realObj;
        }

        /**
         * Runs from build(). The default memory cache is made only when cacheInMemory is set and
         * none was supplied. A hash-code file name generator is set whenever none was given.
         */
        void initEmptyAttributeIfNeeded() {
            if (memoryCache == null && cacheInMemory) {
                memoryCache = new LRULimitedMemoryCache<>(DEFAULT_MEMORY_CACHE_SIZE);
            }
            if (discCacheFileNameGenerator == null) {
                discCacheFileNameGenerator = new HashCodeFileNameGenerator();
            }
        }

        protected Object build() {
            initEmptyAttributeIfNeeded();
            return null;
        }

    }
}
