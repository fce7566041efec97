package com.melvelor.leuu.toolbar.widget;

class CheckForLongPress implements Runnable {
	/** The view to check long press state. */
	final BaseDragView dragView;

	/**
	 * Constructor.
	 * 
	 * @param dragView 
	 *            The view to check long press state.
	 */
	CheckForLongPress(final BaseDragView dragView) {
		this.dragView = dragView;
	}

	/** @see Runnable#run() */
	public void run() {
		// Counts as a long press only if no move, up or cancel cleared the pressed flag before the
		// delay ran out.
		if (dragView.isVPressed() && dragView.performLongClick()) {
			dragView.longPressTriggered = true;
		}
	}
}
