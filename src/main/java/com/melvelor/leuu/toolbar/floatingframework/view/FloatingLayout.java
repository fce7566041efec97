/*
 * Declares the contract for a floating window placed by its top-left corner in pixels. In
 * FloatingView, the setters only record a position or size, requestLayout pushes pending changes
 * to the window, and listeners hear of each applied layout.
 */
package com.melvelor.leuu.toolbar.floatingframework.view;

import com.melvelor.leuu.toolbar.floatingframework.widgets.FloatingFocusView.ITouchOutsideListener;

public interface FloatingLayout {

    public void setLeftTopX(int x);

    public void setLeftTop(int left, int top);

    public void moveTo(int x, int y, int duration);

    public void addListener(FloatingViewListener floatingViewListener);

    public void setTouchOutsideListener(ITouchOutsideListener touchOutsideListener);

    public void getLocationOnScreen(int offset[]);

    public void setLeftTopY(int y);

    public void removeListener(FloatingViewListener floatingViewListener);

    public void setWidth(int width);

    public void setHeight(int height);

    public void requestLayout();

    public boolean isShown();

    public int getLeftTopX();

    public int getLeftTopY();

    public int getWidth();

    public int getHeight();

}
