package com.alibaba.degame.aligame.cache.core;

/**
 * Options for voice files, which are cached on disc only.
 */
public class VoiceCacheOption extends CacheOption<String> {

    public static class Builder extends CacheOption.Builder<Builder, String> {

        @Override
        public VoiceCacheOption build() {
            initEmptyAttributeIfNeeded();
            return new VoiceCacheOption(this);
        }
    }

    protected VoiceCacheOption(Builder builder) {
        super(builder);
    }
}
