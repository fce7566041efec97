/*
 * Singleton that builds image cache options and hands display and load requests to the shared
 * ImageLoader. init creates three size-limited disc caches (normal, head image, big picture) under
 * the app's disk cache directory, pairs the first two with the static LRU memory caches, and
 * builds the option sets that the display and load methods pass to the loader with each URL. init
 * must run before any display, load or cache lookup, because the option sets, the disc cache map
 * and the loader are null or empty until then. loadBitmapBySync skips the loader and reads the
 * memory cache, then the disc cache, on the calling thread.
 */
package com.alibaba.degame.aligame.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.widget.ImageView;

import com.alibaba.degame.aligame.async.AsyncTask.SimpleAsyncTaskListener;
import com.alibaba.degame.aligame.cache.core.ImageCacheOption;
import com.alibaba.degame.aligame.cache.core.ImageLoader;
import com.alibaba.degame.aligame.cache.core.ImageSize;
import com.alibaba.degame.aligame.cache.disc.DiscCacheAware;
import com.alibaba.degame.aligame.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.alibaba.degame.aligame.cache.memory.MemoryCacheAware;
import com.alibaba.degame.aligame.cache.memory.impl.LRULimitedMemoryCache;
import com.alibaba.degame.aligame.cache.utils.CacheKeyUtils;
import com.melvelor.leuu.cache.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageLoaderUtilsTest {

    /**
     * Selects which option set, memory cache and disc cache the type-based lookup methods use.
     */
    public static enum CacheType {
        Normal, Header, BigImage
    }

    /**
     * Created when the class loads, so getInstance never returns null, and the private constructor
     * allows no other instance.
     */
    private static volatile ImageLoaderUtilsTest sInstance = new ImageLoaderUtilsTest();

    private ImageCacheOption sDefaultImageOptions = null;
    private ImageCacheOption sHeadImageOptions = null;
    private ImageCacheOption sGroupHeadImageOptions = null;
    private ImageCacheOption sNormalGroupHeadImageOptions = null;
    private ImageCacheOption sSuggestedContactsHeadImageOptions = null;
    private ImageCacheOption sQuadNewsHeadImageOptions = null;
    private ImageCacheOption sQuadAlbumImageOptions = null;
    private ImageCacheOption sBigImageOptions = null;
    private ImageCacheOption sTopicHeaderImageOptions = null;
    private ImageCacheOption sEventTopicHeaderImageOptions = null;

    /**
     * Taken from ImageLoader.getInstance() at the end of init; every display and load call needs
     * init to have run first.
     */
    private ImageLoader sInnerImageLoader;

    public static final String INVALIDATE_THUMBNAIL_URL = "invalidateUrl";

    /**
     * Size limit 4*1024*1024 = 4,194,304, twice the header cache's 2*1024*1024; both caches are
     * static, so they outlive any single init call.
     */
    private static MemoryCacheAware<String, Bitmap> sDefaultNormalMemoryCache = new LRULimitedMemoryCache(4*1024 * 1024);
    private static MemoryCacheAware<String, Bitmap> sDefaultHeaderMemoryCache = new LRULimitedMemoryCache(2 * 1024 * 1024);

    /**
     * BigImage gets no entry here, so getMemoryCacheByType(BigImage) returns null.
     */
    private static Map<CacheType, MemoryCacheAware<String, Bitmap>> mMemoryCacheSet = new HashMap<>();
    static {
        mMemoryCacheSet.put(CacheType.Normal, sDefaultNormalMemoryCache);
        mMemoryCacheSet.put(CacheType.Header, sDefaultHeaderMemoryCache);
    }

    /**
     * Filled only by init, so getDiscCacheByType returns null for every type before init.
     */
    private static Map<CacheType, DiscCacheAware> mDiscCacheSet = new HashMap<CacheType, DiscCacheAware>();

    public static ImageLoaderUtilsTest getInstance() {
        return sInstance;
    }

    private ImageLoaderUtilsTest() {
    }

    /**
     * Each call creates new disc cache objects and replaces both the map entries and the option
     * sets that refer to them.
     */
    public void init(Context context) {
        //use common
        File defaultCacheDir = StorageUtils.getDiskCacheDir(context.getApplicationContext(), "");
        // The empty subfolder name puts normal images in the cache directory itself, limited to
        // 50*1024*1024 = 52,428,800.
        DiscCacheAware normalDiscCache = new TotalSizeLimitedDiscCache(defaultCacheDir, 50 * 1024 * 1024);
        mDiscCacheSet.put(CacheType.Normal, normalDiscCache);

        // Normal images are cached both in memory and on disc and decoded as RGB_565, which uses 2
        // bytes per pixel instead of 4 for ARGB_8888.
        sDefaultImageOptions = new ImageCacheOption.Builder()
                .showStubImage(0)
                .showImageForEmptyUri(0)
                .resetViewBeforeLoading()
                .cacheInMemory()
                .cacheOnDisc()
                .memoryCache(sDefaultNormalMemoryCache)
                .discCache(normalDiscCache)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        //use head image
        File headImageCacheDir = StorageUtils.getDiskCacheDir(context.getApplicationContext(), "HeadImage");
        // Head images get their own "HeadImage" folder with a 20*1024*1024 = 20,971,520 limit.
        DiscCacheAware headerDiscCache = new TotalSizeLimitedDiscCache(headImageCacheDir, 20 * 1024 * 1024);
        mDiscCacheSet.put(CacheType.Header, headerDiscCache);


        sHeadImageOptions = new ImageCacheOption.Builder()
                .showStubImage(0)
                .showImageForEmptyUri(0)
                .resetViewBeforeLoading()
                .cacheInMemory()
                .cacheOnDisc()
                .memoryCache(sDefaultHeaderMemoryCache)
                .discCache(headerDiscCache)
                .setOptionType(ImageCacheOption.OptionType.OPTION_TYPE_HEAD)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Same settings and the same memory and disc caches as the head image options, marked with
        // the head option type.
        sGroupHeadImageOptions = new ImageCacheOption.Builder()
                .showStubImage(0)
                .showImageForEmptyUri(0)
                .resetViewBeforeLoading()
                .cacheInMemory()
                .cacheOnDisc()
                .memoryCache(sDefaultHeaderMemoryCache)
                .discCache(headerDiscCache)
                .setOptionType(ImageCacheOption.OptionType.OPTION_TYPE_HEAD)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        //use big picture
        File bigPictureCacheDir = StorageUtils.getDiskCacheDir(context.getApplicationContext(), "BigPicture");
        // Largest disc budget, 100*1024*1024 = 104,857,600, in the "BigPicture" folder.
        DiscCacheAware bigImageDiscCache = new TotalSizeLimitedDiscCache(bigPictureCacheDir, 100 * 1024 * 1024);
        mDiscCacheSet.put(CacheType.BigImage, bigImageDiscCache);

        // This builder gets no cacheInMemory or memoryCache call, so big images are cached only on
        // disc.
        sBigImageOptions = new ImageCacheOption.Builder()
                .resetViewBeforeLoading()
                .cacheOnDisc()
                .discCache(bigImageDiscCache)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        sInnerImageLoader = ImageLoader.getInstance();
    }

    public ImageCacheOption getImageCacheOptionByType(CacheType cacheType) {
        // Switching on a null cacheType throws NullPointerException; all three constants are
        // handled, so default is reached only if the enum gains a constant.
        switch (cacheType) {
            case Normal:
                return sDefaultImageOptions;
            case Header:
                return sHeadImageOptions;
            case BigImage:
                return sBigImageOptions;
            default:
                throw new IllegalArgumentException("Unknown cacheType!!!");
        }
    }

    public MemoryCacheAware<String, Bitmap> getMemoryCacheByType(CacheType cacheType) {
        return mMemoryCacheSet.get(cacheType);
    }

    public DiscCacheAware getDiscCacheByType(CacheType cacheType) {
        return mDiscCacheSet.get(cacheType);
    }

    /**
     * Uses the Normal option set.
     */
    public void displayImage(String url, ImageView imageView) {
        sInnerImageLoader.displayImage(url, imageView, sDefaultImageOptions);
    }

    public void displayImage(String url, ImageView imageView, ImageCacheOption option) {
        sInnerImageLoader.displayImage(url, imageView, option);
    }

    public void displayHeadImage(String url, ImageView imageView) {
        sInnerImageLoader.displayImage(url, imageView, sHeadImageOptions);
    }

    public void displayGroupHeadImage(String url, ImageView imageView) {
        sInnerImageLoader.displayImage(url, imageView, sGroupHeadImageOptions);
    }

    public void displayHeadImage(String url, String thumbnailUrl, ImageView imageView) {
        sInnerImageLoader.displayImage(url, thumbnailUrl, imageView, sHeadImageOptions);
    }

    public void displayGroupHeadImage(String url, String thumbnailUrl, ImageView imageView) {
        sInnerImageLoader.displayImage(url, thumbnailUrl, imageView, sGroupHeadImageOptions);
    }

    public void displaySuggestedContactsHeadImage(String url, ImageView imageView) {
        sInnerImageLoader.displayImage(url, imageView, sSuggestedContactsHeadImageOptions);
    }

    public void displayQuadNewsHeadImage(String url, ImageView imageView) {
        sInnerImageLoader.displayImage(url, imageView, sQuadNewsHeadImageOptions);
    }

    public void displayNormalHeadImage(String url, ImageView imageView) {
        sInnerImageLoader.displayImage(url, imageView, sNormalGroupHeadImageOptions);
    }

    public void displayTopicHeadImage(String url, ImageView imageView) {
        sInnerImageLoader.displayImage(url, imageView, sTopicHeaderImageOptions);
    }

    public void displayEventTopicHeadImage(String url, ImageView imageView) {
        sInnerImageLoader.displayImage(url, imageView, sEventTopicHeaderImageOptions);
    }

    public void displayQuadAlbumImage(String url, ImageView imageView) {
        sInnerImageLoader.displayImage(url, imageView, sQuadAlbumImageOptions);
    }

    public void displayHeadImage(String url, ImageView imageView, SimpleAsyncTaskListener<Bitmap> simpleAsyncTaskListener) {
        sInnerImageLoader.displayImage(url, imageView, sHeadImageOptions, simpleAsyncTaskListener);
    }

    public void displayBigImage(String url, ImageView imageView) {
        sInnerImageLoader.displayImage(url, imageView, sBigImageOptions);
    }

    public void displayBigImage(String url, String thumbnailUrl, ImageView imageView) {
        sInnerImageLoader.displayImage(url, thumbnailUrl, imageView, sBigImageOptions);
    }

    /**
     * Asynchronous; the bitmap or the failure reaches the caller through listener.
     */
    public void loadBitmap(String uri, SimpleAsyncTaskListener<Bitmap> listener, CacheType cacheType) {
        sInnerImageLoader.loadImage(uri, getImageCacheOptionByType(cacheType), listener);
    }

    /**
     * Returns null for a null uri, when neither cache holds the image, or when BitmapFactory
     * cannot decode the cached file. A disc hit is decoded at full size and is not copied into the
     * memory cache, so the next call decodes it again.
     */
    public Bitmap loadBitmapBySync(String uri, CacheType cacheType) {
        if (uri == null) {
            return null;
        }
        ImageCacheOption option = getImageCacheOptionByType(cacheType);
        Bitmap bm = null;
        if (option.getMemoryCache() != null) {
            // The memory key comes from CacheKeyUtils.buildKey(uri, null), while the disc cache
            // below is looked up by the raw uri.
            bm = option.getMemoryCache().get(CacheKeyUtils.buildKey(uri, null));
        }
        if (bm != null) {
            return bm;
        }

        if (option.getDiscCache() != null) {
            File imgFile = null;
            imgFile = option.getDiscCache().get(uri);
            // The File from the disc cache is checked for existence, so a path with no file
            // returns null instead of trying to decode it.
            if (imgFile != null && imgFile.exists()) {
                return BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            }
        }

        return null;
    }

    public void loadBitmapFromLocal(String filePath, SimpleAsyncTaskListener<Bitmap> listener) {
        // Local files go through the big image options, so they use only the big picture disc
        // cache.
        sInnerImageLoader.loadImage(filePath, sBigImageOptions, listener);
    }

    public void loadBitmapFromLocal(String filePath, SimpleAsyncTaskListener<Bitmap> listener, ImageSize imageSize) {
        sInnerImageLoader.loadImage(filePath, sBigImageOptions, listener, imageSize);
    }

    /**
     * Moves the file at filePath into the disc cache slot for url; on success the source path no
     * longer exists. File.renameTo returns false on failure, for example across file systems, and
     * the result is passed straight back.
     */
    public boolean updateCache(String url, String filePath, CacheType cacheType) {
        DiscCacheAware discCache = getImageCacheOptionByType(cacheType).getDiscCache();
        if (discCache != null) {
            File file = new File(filePath);
            return file.renameTo(discCache.get(url));
        }
        return false;
    }

    /**
     * Returns an absolute path only when the cached file exists on disc, otherwise null.
     */
    public String getLocalImageCacheFilePathByUrl(String url, CacheType cacheType) {
        DiscCacheAware discCache = getImageCacheOptionByType(cacheType).getDiscCache();
        if (discCache != null) {
            File imageFile = discCache.get(url);
            if (imageFile != null && imageFile.exists()) {
                return imageFile.getAbsolutePath();
            }
        }

        return null;
    }

    /**
     * Clears only the two memory caches and leaves the disc caches as they are; it then requests
     * garbage collection and blocks the calling thread for 1000 ms.
     */
    public static void clearCache() {
        sDefaultNormalMemoryCache.clear();
        sDefaultHeaderMemoryCache.clear();
        System.gc();
        SystemClock.sleep(1000);
    }
}
