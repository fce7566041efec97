/*
 * Shows a popup progress dialog anchored to a view after a delay, posting the show on the anchor's
 * handler; dismiss cancels any show still pending. bindView must run first, because it lays out
 * the content and picks the handler; with no handler, show posts nothing.
 */
package com.melvelor.leuu.widgets;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.melvelor.leuu.R;

public class LoadingDialog extends PopupDialog {
	private ProgressBar progressBar;
	private Handler handler;
	private Runnable showRunnable = new Runnable() {
		@Override
		public void run() {
			showNow();
		}
	};
	private Runnable hideRunnable;

	@Override
	public void show() {
		// Already on screen: any pending showRunnable is dropped and reposted 15 ms out.
		if (isShowing()) {
			if (handler == null)
				return;
			handler.removeCallbacks(showRunnable);
			handler.postDelayed(showRunnable, 15);
		} else {
			// Not yet showing: showNow runs after 500 ms, and a dismiss within that window
			// prevents it.
			hideRunnable = new Runnable() {
				@Override
				public void run() {
					showNow();
				}
			};
			if (handler != null)
				handler.postDelayed(hideRunnable, 500);
		}
	}

	final void showNow() {
		super.show();
	}

	public void bindView(View anchorView) {
		// Dismissing first also removes runnables posted on the previous handler before it is
		// replaced.
		dismiss();
		showWithLayout(anchorView, R.layout.layout_loading_dialog_view);
		handler = anchorView.getHandler();
		if (handler == null)
			handler = new Handler();
		progressBar = (ProgressBar) contentView.findViewById(R.id.progressbar);
	}

	@Override
	public void dismiss() {
		if (handler != null){
			handler.removeCallbacks(showRunnable);
			handler.removeCallbacks(hideRunnable);
		}
		super.dismiss();
	}
}
