/*
 * Contract for a URL-keyed file store: look up a file and record a stored one.
 */
package com.alibaba.degame.aligame.cache.disk;

import java.io.File;

public interface FileCache {

    File getFile(String url);

    void putFile(String url, File file);
}
