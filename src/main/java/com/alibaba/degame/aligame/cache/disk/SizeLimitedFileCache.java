/*
 * Disk cache with a size cap: it tracks each file's size and last-use time, counts files already
 * present at construction, and on putFile evicts the least recently used file until the new one
 * fits. getFile refreshes a hit's time both on disk and in memory. Sizes come from the subclass's
 * sizeOf, in its own unit.
 */
package com.alibaba.degame.aligame.cache.disk;

import com.alibaba.degame.aligame.cache.disk.naming.FileNameGenerator;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class SizeLimitedFileCache extends BaseFileCache {
    private int maxSize;
    private int currentSize = 0;
    /**
     * Synchronized because getFile updates it without the instance lock; eviction iterates it
     * inside synchronized(fileTimes).
     */
    private final Map<File, Long> fileTimes = Collections.synchronizedMap(
            new HashMap<File, Long>());
    private final Map<File, Integer> fileSizes = new HashMap<File, Integer>();

    public SizeLimitedFileCache(File cacheDir, FileNameGenerator fileNameGenerator,
                                int maxSize) {
        super(cacheDir, fileNameGenerator);
        this.maxSize = maxSize;
        loadExisting();
    }

    private void loadExisting() {
        File[] files = getCacheDir().listFiles();
        int size = 0;
        // Every entry already in the directory is counted, with its modification time as last use.
        for (File file : files) {
            int fileSize = sizeOf(file);
            size += fileSize;
            fileSizes.put(file, fileSize);
            fileTimes.put(file, file.lastModified());
        }
        currentSize = size;
    }

    protected abstract int sizeOf(File file);

    private int evictOldest() {
        int evictedSize;
        if (fileTimes.isEmpty()) {
            evictedSize = 0;
        } else {
            Set<Map.Entry<File, Long>> timesCopy;
            File toRemove = null;
            Long youngestTime = null;
            timesCopy = fileTimes.entrySet();
            synchronized (fileTimes) {
                // Linear scan for the smallest time, the least recently used file: times 100, 40
                // and 70 select the file at 40.
                for (Map.Entry<File, Long> entry : timesCopy) {
                    if (toRemove == null) {
                        toRemove = entry.getKey();
                        youngestTime = entry.getValue();
                    } else {
                        Long lastValueUsage = entry.getValue();
                        if (lastValueUsage < youngestTime) {
                            toRemove = entry.getKey();
                            youngestTime = lastValueUsage;
                        }
                    }
                }
            }
            evictedSize = sizeOf(toRemove);
            // A file whose delete fails leaves the usage times, but its size stays counted.
            fileTimes.remove(toRemove);
            if (toRemove.delete()) {
                fileSizes.remove(toRemove);
            } else {
                evictedSize = 0;
            }
        }
        return evictedSize;
    }

    @Override
    public File getFile(String imageUri) {
        File file = super.getFile(imageUri);
        Long now = System.currentTimeMillis();
        if (file.exists()) {
            // Writing the time to disk keeps the recency order for a later loadExisting.
            file.setLastModified(now);
            fileTimes.put(file, now);
        }
        return file;
    }

    @Override
    public synchronized void putFile(String imageUri, File file) {
        int number = sizeOf(file);
        // Re-putting a tracked file first subtracts its old size so it is not counted twice.
        Integer oldSize = fileSizes.remove(file);
        if (oldSize != null) currentSize -= oldSize;
        // Example: maxSize 100, currentSize 90 and a new file of 30 evict until currentSize is at
        // most 70 or nothing more can be freed.
        while (currentSize + number > maxSize) {
            int freedSize = evictOldest();
            // Zero means an empty map or a failed delete; the file is still added even if that
            // leaves the cap exceeded.
            if (freedSize == 0) break;
            currentSize -= freedSize;
        }
        currentSize += number;
        fileSizes.put(file, number);

        Long now = System.currentTimeMillis();
        // Stamping the time makes this file the most recently used, on disk and in fileTimes.
        file.setLastModified(now);
        fileTimes.put(file, now);
    }
}
