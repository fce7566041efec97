/*
 * Bitmap cache options that add display settings to the shared cache flags: placeholder resources,
 * reset-before-load, scale type, bitmap config, displayer, size limits and disc compression. The
 * nested builder collects these with chained setters. Its build() fills base defaults before the
 * private constructor copies every builder field into final fields. createSimpleImageCache()
 * builds from an untouched builder, so neither caching flag is set and only the defaults below
 * apply.
 */
package com.alibaba.degame.aligame.cache.core;

import android.graphics.Bitmap;

import com.alibaba.degame.aligame.cache.core.displayer.BitmapDisplayer;
import com.alibaba.degame.aligame.cache.core.displayer.SimpleBitmapDisplayer;

public class ImageCacheOption extends CacheOption<Bitmap> {


    /**
     * Category tag carried through unchanged; the builder leaves it null unless setOptionType is
     * called.
     */
    public enum OptionType {
        OPTION_TYPE_NONE,
        OPTION_TYPE_HEAD
    }



    public static class Builder extends CacheOption.Builder<Builder, Bitmap> {

        private OptionType optionType;

        /**
         * Drawable resource ids where 0 means no image, so isShowStubImage() and
         * isShowImageForEmptyUri() return false until a non-zero id is set.
         */
        private int stubImage = 0;
        private int imageForEmptyUri = 0;
        private boolean resetViewBeforeLoading = false;
        private ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        /**
         * Separate from the base builder's private delay. Only cloneFrom writes it, and the
         * constructor copies this value into the option's own delayBeforeLoading field.
         */
        private int delayBeforeLoading = 0;
        /**
         * Shared by every builder that does not set its own displayer, so the display task has one
         * unless displayer(null) is called.
         */
        private static final BitmapDisplayer DEFAULT_DISPLAYER = new SimpleBitmapDisplayer();
        private BitmapDisplayer displayer = DEFAULT_DISPLAYER;
        private int maxImageWidthForMemoryCache;
        private int maxImageHeightForMemoryCache;
        private int maxImageWidthForDiscCache;
        private int maxImageHeightForDiscCache;
        /**
         * Compression used when writing to disc, PNG by default. The four size limits and the
         * quality stay 0 unless set.
         */
        private Bitmap.CompressFormat imageCompressFormatForDiscCache = Bitmap.CompressFormat.PNG;
        private int imageQualityForDiscCache;

        public OptionType getOptionType() {
            return optionType;
        }

        public Builder setOptionType(OptionType optionType) {
            this.optionType = optionType;
            return this;
        }

        public Builder showStubImage(int stubImageRes) {
            this.stubImage = stubImageRes;
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            this.imageForEmptyUri = imageRes;
            return this;
        }

        public Builder resetViewBeforeLoading() {
            resetViewBeforeLoading = true;
            return this;
        }

        public Builder imageScaleType(ImageScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            this.bitmapConfig = bitmapConfig;
            return this;
        }


        public Builder displayer(BitmapDisplayer displayer) {
            this.displayer = displayer;
            return this;
        }

        public Builder maxMemoryCacheImgSize(int maxWidth, int maxHeight) {
            this.maxImageWidthForMemoryCache = maxWidth;
            this.maxImageHeightForMemoryCache = maxHeight;
            return this;
        }

        public Builder maxDiscCacheImgSize(int maxWidth, int maxHeight) {
            this.maxImageWidthForDiscCache = maxWidth;
            this.maxImageHeightForDiscCache = maxHeight;
            return this;
        }

        public Builder imgCompressFormat(Bitmap.CompressFormat format) {
            this.imageCompressFormatForDiscCache = format;
            return this;
        }

        public Builder imageQualityForDiscCache(int imgQuality) {
            this.imageQualityForDiscCache = imgQuality;
            return this;
        }

        /**
         * Copies the display settings and both caching flags from an existing option. The delay
         * goes to this builder's field and, through delayBeforeLoading(), to the base builder's
         * field, which is the one the base constructor reads.
         */
        public Builder cloneFrom(ImageCacheOption options) {
            this.stubImage = options.stubImage;
            this.imageForEmptyUri = options.imageForEmptyUri;
            this.resetViewBeforeLoading = options.resetViewBeforeLoading;
            this.cacheInMemory = options.mCacheInMemory;
            this.cacheOnDisc = options.mCacheOnDisc;
            this.imageScaleType = options.imageScaleType;
            this.bitmapConfig = options.bitmapConfig;
            this.delayBeforeLoading = options.delayBeforeLoading;
            delayBeforeLoading(options.getDelayBeforeLoading());
            this.displayer = options.displayer;
            return this;

        }

        @Override
        void initEmptyAttributeIfNeeded() {
            super.initEmptyAttributeIfNeeded();
        }

        /**
         * Covariant override, so callers get an ImageCacheOption directly. Defaults are filled
         * first so the constructor sees a memory cache whenever cacheInMemory was set.
         */
        @Override
        public ImageCacheOption build() {
            initEmptyAttributeIfNeeded();
            return new ImageCacheOption(this);
        }
    }

    final OptionType optionType;
    final int stubImage;
    final int imageForEmptyUri;
    final boolean resetViewBeforeLoading;

    final ImageScaleType imageScaleType;
    final Bitmap.Config bitmapConfig;
    final int delayBeforeLoading;

    final BitmapDisplayer displayer;
    final int maxImageWidthForMemoryCache;
    final int maxImageHeightForMemoryCache;
    final int maxImageWidthForDiscCache;
    final int maxImageHeightForDiscCache;
    final Bitmap.CompressFormat imageCompressFormatForDiscCache;
    final int imageQualityForDiscCache;


    /**
     * Private, so options come only from Builder. super(builder) copies the shared cache flags,
     * the caches and the base delay before the display fields are set.
     */
    private ImageCacheOption(ImageCacheOption.Builder builder) {
        super(builder);
        this.stubImage = builder.stubImage;
        this.imageForEmptyUri = builder.imageForEmptyUri;
        this.resetViewBeforeLoading = builder.resetViewBeforeLoading;

        this.imageScaleType = builder.imageScaleType;
        this.bitmapConfig = builder.bitmapConfig;
        this.delayBeforeLoading = builder.delayBeforeLoading;

        this.displayer = builder.displayer;

        this.maxImageWidthForMemoryCache = builder.maxImageWidthForMemoryCache;
        this.maxImageHeightForMemoryCache = builder.maxImageHeightForMemoryCache;
        this.maxImageWidthForDiscCache = builder.maxImageWidthForDiscCache;
        this.maxImageHeightForDiscCache = builder.maxImageHeightForDiscCache;
        this.imageCompressFormatForDiscCache = builder.imageCompressFormatForDiscCache;
        this.imageQualityForDiscCache = builder.imageQualityForDiscCache;

        this.optionType = builder.optionType;
    }

    boolean isShowStubImage() {
        return stubImage != 0;
    }

    boolean isShowImageForEmptyUri() {
        return imageForEmptyUri != 0;
    }

    /**
     * Boxes the id. Callers check isShowStubImage() first, since 0 comes back when none is set.
     */
    Integer getStubImage() {
        return stubImage;
    }

    Integer getImageForEmptyUri() {
        return imageForEmptyUri;
    }

    boolean isResetViewBeforeLoading() {
        return resetViewBeforeLoading;
    }

    ImageScaleType getImageScaleType() {
        return imageScaleType;
    }

    Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    BitmapDisplayer getDisplayer() {
        return displayer;
    }

    public static ImageCacheOption createSimpleImageCache(){
        return new Builder().build();
    }

}
