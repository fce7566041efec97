/*
 * Bottom popup content view that confirms logout; after inflation it binds back, cancel and logout
 * buttons to itself. Back and cancel act the same: they notify the optional dismiss listener, then
 * close the shared dialog through PopupDialogManager. Logout only calls the optional logout
 * listener and leaves the dialog open.
 */
package com.melvelor.leuu.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melvelor.leuu.R;
import com.melvelor.leuu.view.BottomPopupDialog;

public class LogoutPopupWindow extends LinearLayout implements View.OnClickListener {

	private BottomPopupDialog.OnPopViewDismissListener dismissListener;

	private OnLogoutListener logoutListener;

	public LogoutPopupWindow(Context context) {
		super(context);
	}

	public LogoutPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
				PopupDialogManager.instance.dismissDialog();
				break;
			case R.id.btn_back:
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
				PopupDialogManager.instance.dismissDialog();
				break;
			// Closing the popup is left to the logout listener; with no listener set, this click
			// does nothing.
			case R.id.btn_logout:
				if (logoutListener != null) {
					logoutListener.onLogout();
				}
				break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindClicks();
	}

	private void bindClicks() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_logout).setOnClickListener(this);
	}

	public void setOnDismissListener(BottomPopupDialog.OnPopViewDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	public void setOnLogoutListener(OnLogoutListener logoutListener) {
		this.logoutListener = logoutListener;
	}

	/**
	 * 退出登录的回调
	 */
	public interface OnLogoutListener {
		public void onLogout();
	}
}
