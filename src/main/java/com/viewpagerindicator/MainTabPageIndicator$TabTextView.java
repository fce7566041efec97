/*
 * A tab label that measures normally first. If the owning indicator has a positive maxTabWidth and
 * the text came out wider, it measures again at exactly that width.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

class MainTabPageIndicator$TabTextView extends TextView
{
  private int mIndex;
  final MainTabPageIndicator indicator;

  public MainTabPageIndicator$TabTextView(MainTabPageIndicator indicator, Context context)
  {
    super(context, null, 2130772041);
    this.indicator = indicator;
  }

  public int getIndex()
  {
    return this.mIndex;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // 1073741824 is MeasureSpec.EXACTLY. For example, with maxTabWidth 200 a 260-px label is
    // re-measured to 200, while a maxTabWidth of -1 skips the second pass.
    if ((this.indicator.maxTabWidth > 0) && (getMeasuredWidth() > this.indicator.maxTabWidth))
      super.onMeasure(View.MeasureSpec.makeMeasureSpec(this.indicator.maxTabWidth, 1073741824), heightMeasureSpec);
  }
}
