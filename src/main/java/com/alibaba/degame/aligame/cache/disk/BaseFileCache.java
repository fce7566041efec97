/*
 * Maps a URI to a file inside the cache directory, named by the FileNameGenerator; getFile only
 * builds the path and neither checks nor creates the file, leaving putFile to subclasses.
 */
package com.alibaba.degame.aligame.cache.disk;

import com.alibaba.degame.aligame.cache.disk.naming.FileNameGenerator;

import java.io.File;

public abstract class BaseFileCache implements FileCache {
    private File cacheDir;
    private FileNameGenerator fileNameGenerator;

    public BaseFileCache(File cacheDir, FileNameGenerator fileNameGenerator) {
        this.cacheDir = cacheDir;
        this.fileNameGenerator = fileNameGenerator;
    }

    protected File getCacheDir() {
        return cacheDir;
    }

    @Override
    public File getFile(String imageUri) {
        String fileName = fileNameGenerator.generate(imageUri);
        return new File(cacheDir, fileName);
    }
}
