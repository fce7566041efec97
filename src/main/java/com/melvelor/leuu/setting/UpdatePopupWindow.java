/*
 * Content view of the update popup, which wires three of its children to itself after XML
 * inflation. The update button goes to OnUpdateListener. The cancel button and the content area
 * both go to the dismiss listener and then close the shared popup dialog. The update button does
 * not close the dialog itself, so the listener must do it, as SettingsFragment's onUpdate does.
 */
package com.melvelor.leuu.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melvelor.leuu.R;
import com.melvelor.leuu.utils.StatisticsManager;
import com.melvelor.leuu.view.BottomPopupDialog;

public class  UpdatePopupWindow extends LinearLayout implements View.OnClickListener {
	/** 取消按钮 */
	private BottomPopupDialog.OnPopViewDismissListener dismissListener;
	/** 点击更新 */
	private OnUpdateListener updateListener;

	public UpdatePopupWindow(Context context) {
		super(context);
	}
	
	public UpdatePopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs from onFinishInflate, so only views inflated from XML get these handlers.
	 */
	private void bindClickListeners(){
		findViewById(R.id.dialog_update_update_content).setOnClickListener(this);
		findViewById(R.id.dialog_update_cancel).setOnClickListener(this);
		findViewById(R.id.dialog_update_update).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// 点击更新
		case R.id.dialog_update_update:
			StatisticsManager.trackButtonClick("sz-bbgx-ljgx");
			if (updateListener != null) {
				updateListener.onUpdate();
			}
			break;
		// 取消
		case R.id.dialog_update_cancel:
			StatisticsManager.trackButtonClick("sz-bbgx-qx");
			if (dismissListener != null) {
				dismissListener.onDismiss();
			}
			PopupDialogManager.instance.dismissDialog();
			break;
		// 关闭弹窗
		case R.id.dialog_update_update_content:
			StatisticsManager.trackButtonClick("sz-bbgx-shzs");
			
			if (dismissListener != null) {
				dismissListener.onDismiss();
			}
			PopupDialogManager.instance.dismissDialog();

			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindClickListeners();
	}
	
	/**
	 * 
	 * 设置监听器, 点击取消按钮后的操作
	 *
	 * @param listener
	 */
	public void setOnDismissListener(BottomPopupDialog.OnPopViewDismissListener listener) {
		// May be null, in which case taps skip the callback but still close the dialog.
		this.dismissListener = listener;
	}
	/**
	 * 
	 * 设置Update的监听器
	 * @param listener
	 */
	public void setOnUpdateListener(OnUpdateListener listener) {
		// May be null, in which case the update tap only logs the event.
		this.updateListener = listener;
	}
	
	public interface OnUpdateListener {
		/** 点击更新 */
		public void onUpdate();
	}
	
}
