package com.melvelor.leuu.cache;

/**
 * Selects the option in ImageLoaderUtils.getOption. A new constant without a case there throws
 * IllegalArgumentException.
 */
public enum CacheType {
	/**
	 * 普通图片适用
	 */
	Normal,
	/**
	 * 头像图使用
	 */
	Header,
	/**
	 * 大图使用
	 */
	BigImage,
}
