package com.alibaba.degame.aligame.cache.disk.naming;

/**
 * Names the cache file of a url.
 */
public interface FileNameGenerator {

	String generate(String url);
}
