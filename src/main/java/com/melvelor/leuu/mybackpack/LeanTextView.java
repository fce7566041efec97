/*
 * Text view whose content is drawn tilted by 45 degrees.
 */
package com.melvelor.leuu.mybackpack;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倾斜文字控件
 *
 */
public class LeanTextView extends TextView {
    public LeanTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LeanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The negative angle turns counterclockwise about the view's center; the measured size is
        // not changed by the rotation.
        canvas.rotate(-45f, getMeasuredWidth()/2, getMeasuredHeight()/2);
        super.onDraw(canvas);
    }
}
