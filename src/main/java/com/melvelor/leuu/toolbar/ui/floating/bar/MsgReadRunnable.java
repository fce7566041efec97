/*
 * Runs on the manager's handler after messages are read and refreshes the bar items, passing
 * false.
 */
package com.melvelor.leuu.toolbar.ui.floating.bar;

class MsgReadRunnable implements Runnable {
    final FloatingBarMsgListener listener;

    MsgReadRunnable(FloatingBarMsgListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.manager.refreshItems(false);
    }
}
