/*
 * Names two queue orderings, first-in-first-out and last-in-first-out.
 */
package com.alibaba.degame.aligame.cache.core;

public enum QueueOrder {
	/**
	 * 先进先出队列
	 */
	FIFO,
	/**
	 * 后进先出队列
	 */
	LIFO;
}
