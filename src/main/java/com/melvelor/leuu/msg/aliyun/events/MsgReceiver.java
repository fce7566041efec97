/*
 * Entry point through which a new message's type and count are delivered.
 */
package com.melvelor.leuu.msg.aliyun.events;

public interface MsgReceiver {

    public void receiveNewMsg(int msgType, int msgCount);
}
