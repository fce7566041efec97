/*
 * Clears ToolbarMgr.pending when the floating bar finishes hiding or showing, which lets the next
 * outside touch hide it again.
 */
package com.melvelor.leuu.toolbar;

import com.melvelor.leuu.toolbar.floatingframework.view.FloatingViewListener;

class ToolbarViewListener implements FloatingViewListener {

  final ToolbarMgr toolbarMgr;

  ToolbarViewListener(ToolbarMgr m) {
    toolbarMgr = m;
  }

  @Override
  public void hided() {
    toolbarMgr.pending = false;
  }

  @Override
  public void positionUpdated(int i, int j, int k, int l) {

  }

  @Override
  public void shown() {
    toolbarMgr.pending = false;

  }
}
