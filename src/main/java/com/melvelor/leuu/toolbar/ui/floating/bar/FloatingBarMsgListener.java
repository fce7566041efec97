/*
 * Moves message events onto the manager's handler. A read event posts MsgReadRunnable, and a
 * new-message event posts MsgReceivedRunnable. While the handler is null, events are dropped and
 * nothing is posted.
 */
package com.melvelor.leuu.toolbar.ui.floating.bar;

import com.melvelor.leuu.msg.aliyun.events.MsgListener;

class FloatingBarMsgListener implements MsgListener {
    final FloatingBarManager manager;

    FloatingBarMsgListener(FloatingBarManager manager) {
        this.manager = manager;
    }

    public void onMsgReaded() {
        if (this.manager.handler != null) {
            this.manager.handler.post(new MsgReadRunnable(this));
        }

    }

    /**
     * The two counts are not used; only the fact that a message arrived matters here.
     */
    public void onReceiveNewMsg(int first, int second) {
        if (this.manager.handler != null) {
            this.manager.handler.post(new MsgReceivedRunnable(this));
        }

    }
}
