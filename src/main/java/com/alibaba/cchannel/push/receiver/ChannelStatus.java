package com.alibaba.cchannel.push.receiver;

/**
 * The channel states, as ChannelConstants.CONNECTED / DISCONNECTED / CONNECTING name them in the
 * CHANNEL_STATUS broadcast.
 */
public enum ChannelStatus {
    CONNECTED, DISCONNECTED, CONNECTING
}
