package com.alibaba.degame.aligame.cache.disc;

import com.alibaba.degame.aligame.cache.disk.FileCache;

import java.io.File;

/**
 * The disc cache as the options hold it. get is FileCache.getFile under this dialect's name.
 */
public interface DiscCacheAware extends FileCache {

    File get(String url);
}
