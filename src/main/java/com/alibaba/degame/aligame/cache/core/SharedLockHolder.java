package com.alibaba.degame.aligame.cache.core;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Carries the lock that tasks for the same url share.
 */
final class SharedLockHolder {

	final ReentrantLock lock;

	SharedLockHolder(ReentrantLock lock) {
		this.lock = lock;
	}
}
