/*
 * Abstract relative layout for a title that can shrink; subclasses report the smallest height it
 * may collapse to through getTitleMinHeight.
 */
package com.melvelor.leuu.widgets.mainpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class ScalableTitle extends RelativeLayout {

	public ScalableTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScalableTitle(Context context) {
		super(context);
	}

	public abstract int getTitleMinHeight();
}
