/*
 * Draws outlined text by pairing itself with a second TextView built from the same attributes.
 * setupOutline turns that twin's paint into an 8-pixel stroke in a fixed color, and each measure,
 * layout and draw pass is mirrored onto it. onDraw paints the twin's stroked text first and the
 * normal fill on top, so the stroke shows as a border around each glyph. Text is copied to the
 * twin only in onMeasure.
 */
package com.melvelor.leuu.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class StrokeTextView extends TextView
{
    /**
     * The twin is never added to the view hierarchy; it is only drawn by hand from onDraw.
     */
    private TextView outlineView = null;
	
	public StrokeTextView(Context context)
	{
		super(context);
		outlineView = new TextView(context);
		setupOutline();
	}
	
	public StrokeTextView(Context context, AttributeSet attrs)
	{
		super(context,attrs);
		outlineView = new TextView(context, attrs);
		setupOutline();
	}
	
	public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		outlineView = new TextView(context, attrs, defStyleAttr);
		setupOutline();
	}

	public void setupOutline()
	{
		TextPaint outlinePaint = outlineView.getPaint();
		// The width is in raw pixels, so it is not scaled by screen density.
		outlinePaint.setStrokeWidth(8);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlineView.setTextColor(getResources().getColor(2131034114));
		// Gravity is copied only once here, so later gravity changes on this view are not
		// mirrored.
		outlineView.setGravity(getGravity());
	}
	
	protected void onDraw(Canvas canvas)
	{
		// Stroke first, fill second: the fill covers the inner half of the stroke and leaves an
		// outer border.
		outlineView.draw(canvas);
		super.onDraw(canvas);
	}
	
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// Gives the twin the same bounds this view received.
		outlineView.layout(left, top, right, bottom);
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		CharSequence text = outlineView.getText();
		// The twin picks up new text only when a measure pass runs, and postInvalidate then
		// redraws the outline.
		if(text == null || !text.equals(getText()))
		{
			outlineView.setText(getText());
			postInvalidate();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The twin is measured with the same specs so its size matches this view.
		outlineView.measure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setLayoutParams(ViewGroup.LayoutParams params)
	{
		super.setLayoutParams(params);
		outlineView.setLayoutParams(params);
	}
}
