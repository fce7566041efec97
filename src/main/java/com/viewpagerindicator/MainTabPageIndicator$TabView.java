/*
 * One tab cell built from an inflated layout holding an icon, a red-dot marker and a title. It
 * keeps its position in mIndex and caps its measured width with the owning indicator's
 * maxTabWidth, the same way the text-only tab does.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MainTabPageIndicator$TabView extends LinearLayout
{
  ImageView icon;
  View iconLayout;
  /**
   * Position in the tab strip, assigned by the indicator's addTab and read by the click listener
   * to pick the pager page.
   */
  int mIndex;
  ImageView redDot;
  LinearLayout root;
  LinearLayout textContainer;
  TextView title;
  final MainTabPageIndicator indicator;

  public MainTabPageIndicator$TabView(MainTabPageIndicator indicator, Context context)
  {
    super(context);
    this.indicator = indicator;
    initView();
  }

  public MainTabPageIndicator$TabView(MainTabPageIndicator indicator, Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.indicator = indicator;
    initView();
  }

  private void addTabText()
  {
    TextView titleView = this.title;
    this.title.setFocusable(true);
    this.textContainer.addView(titleView, -2, -1);
  }

  /**
   * inflate with this view as parent attaches the layout here and returns this view, so root is
   * this tab and the findViewById lookups below search the just-inflated children.
   */
  private void initView()
  {
    this.root = ((LinearLayout)((LayoutInflater)getContext().getSystemService("layout_inflater")).inflate(2130903132, this));
    this.icon = ((ImageView)findViewById(2131362141));
    this.redDot = ((ImageView)findViewById(2131362142));
    this.title = ((TextView)findViewById(2131362143));
    this.iconLayout = findViewById(2131362140);
  }

  public int getIndex()
  {
    return this.mIndex;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Second pass at an exact width only when the first pass overshot a positive cap; with no cap
    // (-1) the natural width stands.
    if ((this.indicator.maxTabWidth > 0) && (getMeasuredWidth() > this.indicator.maxTabWidth))
      super.onMeasure(View.MeasureSpec.makeMeasureSpec(this.indicator.maxTabWidth, 1073741824), heightMeasureSpec);
  }
}
