/*
 * Called on every finishOpen, including when already open.
 */
package com.melvelor.leuu.widgets.dockappcenter;

public interface SemiClosedDrawer$OnDrawerOpenListener {
	void onDrawerOpened();
}
