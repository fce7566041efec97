package com.alibaba.degame.aligame.cache.core;

/**
 * One voice download request, tagged with the session it belongs to.
 */
public final class VoiceLoadingInfo {

	final String uri;
	public final long sessionId;

	public VoiceLoadingInfo(String uri, long sessionId) {
		this.uri = uri;
		this.sessionId = sessionId;
	}
}
