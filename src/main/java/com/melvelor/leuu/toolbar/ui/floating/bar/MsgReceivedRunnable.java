/*
 * Runs on the manager's handler after a new message arrives. It refreshes the items with true only
 * if ToolbarMgr reports message notices enabled when it runs, not when it was posted.
 */
package com.melvelor.leuu.toolbar.ui.floating.bar;

import com.melvelor.leuu.toolbar.ToolbarMgr;

class MsgReceivedRunnable implements Runnable {
    final FloatingBarMsgListener listener;

    MsgReceivedRunnable(FloatingBarMsgListener listener) {
        this.listener = listener;
    }

    public void run() {
        if (ToolbarMgr.instance.isMsgNoticeEnabled()) {
            this.listener.manager.refreshItems(true);
        }

    }
}
