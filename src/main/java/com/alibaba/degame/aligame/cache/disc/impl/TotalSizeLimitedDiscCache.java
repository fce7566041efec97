package com.alibaba.degame.aligame.cache.disc.impl;

import com.alibaba.degame.aligame.cache.disc.DiscCacheAware;
import com.alibaba.degame.aligame.cache.disc.naming.HashCodeFileNameGenerator;
import com.alibaba.degame.aligame.cache.disk.SizeLimitedFileCache;

import java.io.File;

/**
 * Keeps the files in cacheDir under maxSize bytes in total, evicting the least recently used.
 */
public class TotalSizeLimitedDiscCache extends SizeLimitedFileCache implements DiscCacheAware {

    public TotalSizeLimitedDiscCache(File cacheDir, int maxSize) {
        super(cacheDir, new HashCodeFileNameGenerator(), maxSize);
    }

    @Override
    protected int sizeOf(File file) {
        return (int) file.length();
    }

    @Override
    public File get(String url) {
        return getFile(url);
    }
}
