package com.melvelor.leuu.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * On/off switch of the settings rows.
 */
public class UISwitchButton extends Switch {

	public UISwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
