package com.alibaba.degame.aligame.cache.disc.naming;

import com.alibaba.degame.aligame.cache.disk.naming.FileNameGenerator2;

/**
 * Names a cache file after the url's hashCode.
 */
public class HashCodeFileNameGenerator implements FileNameGenerator2 {

    @Override
    public String generate(String url) {
        return String.valueOf(url.hashCode());
    }
}
