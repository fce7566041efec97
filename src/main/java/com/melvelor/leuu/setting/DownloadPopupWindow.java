/*
 * Bottom popup content view with a cancel button and a confirm button, both bound to this view
 * once inflation finishes. Each click records a statistics event, calls the matching optional
 * listener, then closes the shared dialog through PopupDialogManager. Cancel notifies the dismiss
 * listener and confirm notifies the back-download listener; either listener may stay null.
 */
package com.melvelor.leuu.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melvelor.leuu.R;
import com.melvelor.leuu.utils.StatisticsManager;
import com.melvelor.leuu.view.BottomPopupDialog;

public class DownloadPopupWindow extends LinearLayout implements View.OnClickListener {

	private BottomPopupDialog.OnPopViewDismissListener dismissListener;

	private OnBackDownloadListener backDownloadListener;

	public DownloadPopupWindow(Context context) {
		super(context);
	}

	public DownloadPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				StatisticsManager.trackButtonClick("sz-bbgx-ljgx-qx");
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
				PopupDialogManager.instance.dismissDialog();
				break;
			// The dialog is closed only after OnBackStage returns, so the callback runs while the
			// popup is still showing.
			case R.id.btn_confirm:
				StatisticsManager.trackButtonClick("sz-bbgx-ljgx-htxz");
				if (backDownloadListener != null) {
					backDownloadListener.OnBackStage();
				}
				PopupDialogManager.instance.dismissDialog();
				break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The buttons are looked up here because the layout's children exist only after XML
		// inflation completes.
		bindClicks();
	}

	private void bindClicks() {
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
	}

	public void setOnDismissListener(BottomPopupDialog.OnPopViewDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	public void setOnBackDownloadListener(OnBackDownloadListener backDownloadListener) {
		this.backDownloadListener = backDownloadListener;
	}

	/**
	 * 返回下载的回调
	 */
	public interface OnBackDownloadListener {
		public void OnBackStage();
	}
}
