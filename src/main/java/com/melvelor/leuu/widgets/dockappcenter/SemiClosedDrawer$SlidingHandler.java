/*
 * Handler that drives the open and close slide: each MSG_ANIMATE message runs one frame through
 * drawer.doAnimationStep, which schedules the next frame itself.
 */
package com.melvelor.leuu.widgets.dockappcenter;

import android.os.Handler;
import android.os.Message;

class SemiClosedDrawer$SlidingHandler extends Handler {
    /**
     * Shares the value 1000 with the full-close code, which does no harm because each code is sent
     * to its own Handler.
     */
    public static final int MSG_ANIMATE = 1000;

    final SemiClosedDrawer drawer;

    SemiClosedDrawer$SlidingHandler(SemiClosedDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_ANIMATE /*1000*/:
                drawer.doAnimationStep();
                break;
            default:
                break;
        }
    }
}
