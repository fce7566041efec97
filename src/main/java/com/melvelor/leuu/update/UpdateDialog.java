/*
 * Shows update content in a bottom popup that can't be dismissed with the back key or an outside
 * touch.
 */
package com.melvelor.leuu.update;

import android.content.Context;
import android.view.View;

import com.melvelor.leuu.view.BottomPopupDialog;

public class UpdateDialog extends BottomPopupDialog {
	public UpdateDialog(Context context, View contentView) {
		super(context, contentView);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		setContentView(contentView);
	}
}
