/*
 * Sets up image caching and passes display and load requests to ImageLoaderCore. Two LRU memory
 * caches are created when the class loads. init then builds three size-limited disc caches and
 * four ImageCacheOption sets that link each CacheType to its caches and placeholders. init must
 * run before any display, load or getOption call, because the options and imageLoader stay null
 * until then. loadBitmap only reads the memory and disc caches and does no fetching of its own.
 */
package com.melvelor.leuu.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.alibaba.degame.aligame.async.AsyncTask.TaskListener;
import com.alibaba.degame.aligame.cache.disc.DiscCacheAware;
import com.alibaba.degame.aligame.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.alibaba.degame.aligame.cache.memory.MemoryCacheAware;
import com.alibaba.degame.aligame.cache.memory.impl.LRULimitedMemoryCache;
import com.alibaba.degame.aligame.cache.core.ImageCacheOption;
import com.alibaba.degame.aligame.cache.core.ImageLoaderCore;
import com.alibaba.degame.aligame.cache.utils.CacheKeyUtils;
import com.melvelor.leuu.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageLoaderUtils {
	private static volatile ImageLoaderUtils instance = new ImageLoaderUtils();

	public static ImageLoaderUtils getInstance() {
		return instance;
	}

	/**
	 * The limits are 8*1024*1024/2 = 4,194,304 for normal images and 2,097,152 for headers, in
	 * whatever unit LRULimitedMemoryCache counts.
	 */
	private static MemoryCacheAware<String, Bitmap> normalMemoryCache = new LRULimitedMemoryCache<String, Bitmap>(8 * 1024 * 1024 / 2);
	private static MemoryCacheAware<String, Bitmap> headerMemoryCache = new LRULimitedMemoryCache<String, Bitmap>(4 * 1024 * 1024 / 2);

	/**
	 * Holds only the Normal and Header caches; BigImage has no entry.
	 */
	private static Map<CacheType, MemoryCacheAware<String, Bitmap>> memoryCacheMap = new HashMap<CacheType, MemoryCacheAware<String, Bitmap>>();
	static {
		memoryCacheMap.put(CacheType.Normal, normalMemoryCache);
		memoryCacheMap.put(CacheType.Header, headerMemoryCache);
	}

	/**
	 * init fills this with one disc cache per CacheType.
	 */
	private static Map<CacheType, DiscCacheAware> discCacheMap = new HashMap<CacheType, DiscCacheAware>();

	private ImageLoaderCore imageLoader;
	private ImageCacheOption normalOption = null;
	private ImageCacheOption headerOption = null;
	private ImageCacheOption bigImageOption = null;
	private ImageCacheOption headerDiscOption = null;

	private ImageLoaderUtils() {
	}

	public void init(Context context) {

		// An empty path puts normal images directly in the cache root chosen by StorageUtils, with
		// a limit of 50*1024*1024 = 52,428,800.
		File normalDiscFile =  StorageUtils.getDiskCacheDir(context.getApplicationContext(), "");
		TotalSizeLimitedDiscCache lruDiscCache = new TotalSizeLimitedDiscCache(normalDiscFile, 50 * 1024 * 1024);
		discCacheMap.put(CacheType.Normal, lruDiscCache);
		// RGB_565 uses 2 bytes per pixel where ARGB_8888 uses 4, which halves bitmap memory but
		// drops alpha.
		normalOption = new ImageCacheOption.Builder().showStubImage(0).showImageForEmptyUri(0).resetViewBeforeLoading().cacheInMemory().cacheOnDisc().memoryCache(normalMemoryCache).discCache(lruDiscCache).bitmapConfig(Config.RGB_565).build();

		File headDiscFile = StorageUtils.getDiskCacheDir(context.getApplicationContext(), "HeadImage");
		// The lruDiscCache variable is reused, so headerDiscOption below must be built before the
		// variable is reassigned to the big-image cache.
		lruDiscCache = new TotalSizeLimitedDiscCache(headDiscFile, 20 * 1024 * 1024);
		discCacheMap.put(CacheType.Header, lruDiscCache);
		headerOption = new ImageCacheOption.Builder().showStubImage(R.drawable.header_cache_default_iv).showImageForEmptyUri(R.drawable.header_cache_default_iv).resetViewBeforeLoading().cacheInMemory().cacheOnDisc().memoryCache(headerMemoryCache).discCache(lruDiscCache).setOptionType(ImageCacheOption.OptionType.OPTION_TYPE_HEAD).bitmapConfig(Config.RGB_565).build();
		
		// Uses the same header disc and memory caches as headerOption, but does not enable
		// cacheInMemory and shows a different placeholder drawable.
		headerDiscOption = new ImageCacheOption.Builder().showStubImage(R.drawable.default_photo_80).showImageForEmptyUri(R.drawable.default_photo_80).resetViewBeforeLoading().cacheOnDisc().discCache(lruDiscCache).memoryCache(headerMemoryCache).setOptionType(ImageCacheOption.OptionType.OPTION_TYPE_HEAD).bitmapConfig(Config.RGB_565).build();
		
		File bigImageFile = StorageUtils.getDiskCacheDir(context.getApplicationContext(), "BigPicture");
		lruDiscCache = new TotalSizeLimitedDiscCache(bigImageFile, 100 * 1024 * 1024);
		discCacheMap.put(CacheType.BigImage, lruDiscCache);

		// Big images have no memory cache and no placeholders, only the 100*1024*1024 disc cache.
		bigImageOption = new ImageCacheOption.Builder().resetViewBeforeLoading().cacheOnDisc().discCache(lruDiscCache).bitmapConfig(Config.RGB_565).build();
		
		// Assigned last, so a display call made before init finishes finds imageLoader null.
		imageLoader = ImageLoaderCore.getInstance();
	}

	public void display(String url, ImageView imageView) {
		imageLoader.display(url, imageView, normalOption);
	}

	public void loadAsync(String url, TaskListener<Bitmap> listener, CacheType cacheType) {
		
         imageLoader.loadBitmap(url, getOption(cacheType),listener);
	}
	
	public Bitmap loadBitmap(final String url, CacheType cacheType){
		if (url == null) {
			return null;
		}
        Bitmap bitmap = null;
        ImageCacheOption option = getOption(cacheType);
        
		// memory cache first, then the disc cache file
		if (option.getMemoryCache() != null) {
			// The memory key is built from the URL by CacheKeyUtils, while the disc cache below is
			// looked up by the raw URL.
			String key = CacheKeyUtils.buildKey(url, null);
			bitmap = option.getMemoryCache().get(key);
		}
		
		if (bitmap == null) {
			if (option.getDiscCache() != null) {
				File file = option.getDiscCache().get(url);
				if (file != null && file.exists()) {
					// Decodes at full size with default options rather than the option's RGB_565
					// config. A file that cannot be decoded yields null.
					bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				}
			}
		}
		return bitmap;
	}
	
	public ImageCacheOption getOption(CacheType cacheType){
		ImageCacheOption option = null;
		// A null cacheType makes the switch throw NullPointerException. The default branch is
		// reached only by a constant other than the three handled.
		switch (cacheType) {
		case Normal:
			option = normalOption;
			break;
		case Header:
			option = headerOption;
			break;
		case BigImage:
			option = bigImageOption;
			break;
		default:
			throw new IllegalArgumentException("Unknown cacheType!!!");
		}
		return option;
	}
	
	
	public void displayHeader(String url, ImageView imageView) {
		imageLoader.display(url, imageView, headerOption);
	}
    
	public void displayBigImage(String url, ImageView imageView) {
        imageLoader.display(url, imageView, bigImageOption);
	}
    
	/**
	 * Uses headerDiscOption, which still caches on disc and only leaves cacheInMemory off.
	 */
	public void displayHeaderNoCache(String url, ImageView imageView) {
		imageLoader.display(url, imageView, headerDiscOption);
	}
}
