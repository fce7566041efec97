/*
 * A GridView that measures its full height instead of scrolling itself, which suits placement
 * inside another scrolling container.
 */
package com.melvelor.leuu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class UnscrollGridView extends GridView {
	public UnscrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public UnscrollGridView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    } 
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits the measure spec's size bits.
		// Passed with AT_MOST, it lets the grid report the height of all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
