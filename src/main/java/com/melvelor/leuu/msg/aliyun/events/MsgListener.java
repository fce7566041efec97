/*
 * Callbacks that a listener implements to hear that new messages arrived or were read.
 */
package com.melvelor.leuu.msg.aliyun.events;

public interface MsgListener {

    public void onReceiveNewMsg(int msgType, int msgCount);

    public void onMsgReaded();
}
