/*
 * Wraps a full-screen PopupWindow so it can be used like a dialog. setupPopup or showWithLayout
 * builds the window for an anchor and a content view, show centres it over the anchor's window,
 * and dismiss closes it, clears both views and notifies the listener. Setup must come before show,
 * because show uses popupWindow and anchorView without null checks and each dismiss clears them.
 */
package com.melvelor.leuu.widgets;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

/**
 * Dialog-like popup, implemented as a wrapped PopupWindow.
 */
public class PopupDialog {

	public interface onDismissListener {

		void onDismiss();

	}

	protected View contentView;

	protected View anchorView;

	protected PopupWindow popupWindow;

	protected onDismissListener dismissListener;

	private boolean showing;

	
	public PopupDialog() {
	}
	
	public void show() {
		popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		showing = true;
	}

	public void showWithLayout(View anchorView, int layoutId) {
		LayoutInflater inflater = LayoutInflater.from(anchorView.getContext());
		// Inflated with a null parent, so layout params on the layout's root are not applied; the
		// window sets its own MATCH_PARENT size instead.
		View contentView = inflater.inflate(layoutId, null);
		setupPopup(anchorView, contentView);
	}

	public void setupPopup(View anchorView, View contentView) {
		// Closes any earlier window first, which also fires the dismiss listener before the new
		// window exists.
		dismiss();
		this.contentView = contentView;
		this.anchorView = anchorView;
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		anchorView = null;
		contentView = null;
		showing = false;
		if (dismissListener != null)
			dismissListener.onDismiss();
	}

	public boolean isShowing() {
		return showing;
	}
	
}
