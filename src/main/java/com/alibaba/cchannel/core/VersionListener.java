package com.alibaba.cchannel.core;

/**
 * Held by AbstractDynamicService for the kernel it hosts; nothing calls it.
 */
public interface VersionListener {
}
