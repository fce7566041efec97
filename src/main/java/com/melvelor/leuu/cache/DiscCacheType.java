package com.melvelor.leuu.cache;

/**
 * Each constant names one way of bounding a disc cache.
 */
public enum DiscCacheType {
	/**
	 * 文件数量限制
	 */
	FILE_COUNT_LIMIT,
	/**
	 * 文件大小限制
	 */
	TOTAL_SIZE_LIMIT,
	/**
	 * 文件过期时间限制
	 */
	AGE_LIMIT,
	/**
	 * 无限制
	 */
	UNLIMITED,
	
}
