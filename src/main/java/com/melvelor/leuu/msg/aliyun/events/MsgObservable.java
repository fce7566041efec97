/*
 * The side of the message manager where listeners register and where a read is reported.
 */
package com.melvelor.leuu.msg.aliyun.events;

public interface MsgObservable {

    public void notifyMsgReaded();

    public void addListener(MsgListener listener);

    public void removeListener(MsgListener listener);
}
