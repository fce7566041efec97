/*
 * Callbacks from FloatingView for each applied layout and for each show or hide call.
 */
package com.melvelor.leuu.toolbar.floatingframework.view;

public interface FloatingViewListener {
    public void positionUpdated(int leftTopX, int leftTopY, int width,
                                int height);

    public void shown();

    public void hided();
}
