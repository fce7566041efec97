package com.alibaba.degame.aligame.cache.disc.naming;

import com.alibaba.degame.aligame.cache.disk.naming.FileNameGenerator;

/**
 * Names a cache file after the url's hashCode.
 */
public class HashCodeFileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String url) {
        return String.valueOf(url.hashCode());
    }
}
