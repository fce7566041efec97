/*
 * Cache options whose memory cache holds String values. The builder only fills defaults through
 * the base builder, then wraps itself in an ApkCacheOption.
 */
package com.alibaba.degame.aligame.cache.core;

public class ApkCacheOption extends CacheOption<String> {

    public static class Builder extends CacheOption.Builder<Builder, String> {

        @Override
        void initEmptyAttributeIfNeeded() {
            super.initEmptyAttributeIfNeeded();
        }

        @Override
        public ApkCacheOption build() {
            initEmptyAttributeIfNeeded();
            return new ApkCacheOption(this);
        }

    }

    protected ApkCacheOption(Builder builder) {
        super(builder);
    }
}
