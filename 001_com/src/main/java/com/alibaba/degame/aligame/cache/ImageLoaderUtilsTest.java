/*
 * Holds one eagerly created instance and static bitmap memory caches grouped by cache category.
 * The static block registers the normal and header caches in cacheByType and creates an empty map
 * for file caches, so looking up BigImage in cacheByType yields null.
 */
package com.alibaba.degame.aligame.cache;

import android.graphics.Bitmap;

import com.alibaba.degame.aligame.cache.disk.FileCache;
import com.alibaba.degame.aligame.cache.memory.MemoryCache;
import com.alibaba.degame.aligame.cache.memory.impl.LruMemoryCache;
import com.alibaba.degame.aligame.cache.core.ImageCacheOption;

import java.util.HashMap;
import java.util.Map;

public class ImageLoaderUtilsTest {
    private static volatile ImageLoaderUtilsTest instance = new ImageLoaderUtilsTest();

    /**
     * The limits passed are 4 * 1024 * 1024 = 4194304 and 2 * 1024 * 1024 = 2097152, in whatever
     * unit LruMemoryCache measures.
     */
    private static MemoryCache<String, Bitmap> normalCache = new LruMemoryCache<>(4 * 1024 * 1024);
    private static MemoryCache<String, Bitmap> headerCache = new LruMemoryCache<>(2 * 1024 * 1024);

    private static Map<CacheType, MemoryCache<String, Bitmap>> cacheByType = new HashMap<>();
    private static Map<CacheType, FileCache> bigImageCacheByType;

    static {
        cacheByType.put(CacheType.Normal, normalCache);
        cacheByType.put(CacheType.Header, headerCache);


        bigImageCacheByType = new HashMap<>();

    }

    public enum CacheType {
        Normal, Header, BigImage
    }

    private ImageLoaderUtilsTest() {
    }

    /**
     * Every per-category option starts null; a caller must not assume a default exists.
     */
    private ImageCacheOption normalOption = null;
    private ImageCacheOption headerOption = null;
    private ImageCacheOption bigImageOption = null;
    private ImageCacheOption avatarOption = null;
    private ImageCacheOption iconOption = null;
    private ImageCacheOption bannerOption = null;
    private ImageCacheOption previewOption = null;
    private ImageCacheOption coverOption = null;
    private ImageCacheOption emojiOption = null;
    private ImageCacheOption stickerOption = null;
    
}
