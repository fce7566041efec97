/*
 * Called around drags and the animateOpened and animateClosed calls.
 */
package com.melvelor.leuu.widgets.dockappcenter;

public interface SemiClosedDrawer$OnDrawerScrollListener {
	void onScrollEnded();

	void onScrollStarted();
}
