/*
 * Called by finishClose only when an open drawer becomes closed.
 */
package com.melvelor.leuu.widgets.dockappcenter;

public interface SemiClosedDrawer$OnDrawerCloseListener {
	void onDrawerClosed();
}
