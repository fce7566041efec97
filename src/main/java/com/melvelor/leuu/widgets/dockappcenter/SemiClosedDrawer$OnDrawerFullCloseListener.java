/*
 * Called when the full-hide animation reaches its hidden end.
 */
package com.melvelor.leuu.widgets.dockappcenter;

public interface SemiClosedDrawer$OnDrawerFullCloseListener {
	void onDrawerFullClosed();
}
