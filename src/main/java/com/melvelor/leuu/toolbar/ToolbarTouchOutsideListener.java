/*
 * Hides the floating toolbar when a touch lands outside it while it is shown.
 */
package com.melvelor.leuu.toolbar;

import com.melvelor.leuu.toolbar.floatingframework.widgets.FloatingFocusView;

class ToolbarTouchOutsideListener implements FloatingFocusView.ITouchOutsideListener {

  final ToolbarMgr toolbarMgr;

  ToolbarTouchOutsideListener(ToolbarMgr m) {
    toolbarMgr = m;
  }

  @Override
  public void onTouchOutside() {
    // pending blocks repeated hide calls until ToolbarViewListener clears it on hided or shown.
    if(toolbarMgr.barFloating != null && toolbarMgr.barFloating.getFloatingViewContext().isShown() && !toolbarMgr.pending) {
        toolbarMgr.pending = true;
        toolbarMgr.barFloating.hide();
    }
  }

}
