package com.alibaba.cchannel.push.receiver;

/**
 * A message pushed through the channel: its id and its payload bytes (getContext).
 */
public class CPushMessage {
    private final long messageId;
    private final byte[] context;

    public CPushMessage(long messageId, byte[] context) {
        this.messageId = messageId;
        this.context = context;
    }

    public byte[] getContext() {
        return context;
    }

    public long getMessageId() {
        return messageId;
    }
}
