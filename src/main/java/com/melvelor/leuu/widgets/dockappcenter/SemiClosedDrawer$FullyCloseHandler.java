/*
 * Handler that drives the full-hide animation. Each message with
 * SemiClosedDrawer.MSG_FULL_CLOSE_ANIMATOR_DURATION as its code runs one frame through
 * doFullAnimationStep, which posts the next frame itself; any other message is ignored.
 */
package com.melvelor.leuu.widgets.dockappcenter;

import android.os.Handler;
import android.os.Message;

class SemiClosedDrawer$FullyCloseHandler extends Handler {
    final SemiClosedDrawer drawer;

    SemiClosedDrawer$FullyCloseHandler(SemiClosedDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case SemiClosedDrawer.MSG_FULL_CLOSE_ANIMATOR_DURATION /*1000*/:
                drawer.doFullAnimationStep();
                break;
            default:
                break;
        }
    }
}
