/*
 * Forwards direction changes from ToolbarPosHelper to BarFragment, which then shows the left or
 * right item row. BarFragment registers it on start and removes it on stop.
 */
package com.melvelor.leuu.toolbar.ui.floating.bar;

import com.melvelor.leuu.toolbar.ToolbarPosHelper.Direction;
import com.melvelor.leuu.toolbar.ToolbarPosHelper.IDirectionChangeListener;

class BarFragmentDirectionListener implements IDirectionChangeListener {
    final BarFragment fragment;

    BarFragmentDirectionListener(BarFragment fragment) {
        this.fragment = fragment;
    }

    public void onDirectionChanged(Direction direction) {
        this.fragment.switchToolbarView(direction);
    }
}
