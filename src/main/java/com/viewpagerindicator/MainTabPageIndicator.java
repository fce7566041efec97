/*
 * A horizontally scrolling strip of tabs kept in step with a ViewPager. setViewPager must run
 * first: it makes the indicator the pager's page-change listener and builds one TabView per
 * adapter page, adding icons when the adapter is an IconPagerAdapter. Pager page selections and
 * width changes lead to setCurrentItem, which marks the matching tab selected and posts a task
 * that smooth-scrolls it to the centre. Tab clicks change the pager's page. Scroll events are
 * forwarded to an optional outside listener, and clicking the current tab again fires the
 * reselected callback.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.melvelor.leuu.R;
import com.melvelor.leuu.utils.Logger;

public class MainTabPageIndicator extends HorizontalScrollView
  implements PageIndicator
{
  private static final CharSequence emptyTitle = "";
  private int currentIndex;
  private boolean focusChangeTxtSize;
  private int focusTextSize;
  /**
   * Cap on each tab's measured width in pixels, recomputed on every onMeasure of the indicator and
   * read by the tab views while they measure; -1 means no cap.
   */
  int maxTabWidth;
  private OnPageChangeListener pageChangeListener;
  private int primaryTextSize;
  /**
   * The pending centring task. It is kept so a newer request can cancel an older one, and the task
   * clears it itself after running.
   */
  Runnable scrollRunnable;
  MainTabPageIndicator$OnTabReselectedListener reselectedListener;
  private int textColor = 2130837717;
  private final IcsLinearLayout tabStrip;
  ViewPager viewPager;
  private final View.OnClickListener tabClickListener = new TabClickListener(this);
  private boolean textBold;

  public MainTabPageIndicator(Context context)
  {
    this(context, null);
  }

  public MainTabPageIndicator(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setHorizontalScrollBarEnabled(false);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Tab_Page_Indicator);
    this.primaryTextSize = typedArray.getInt(1, 15);
    this.focusTextSize = typedArray.getInt(2, 18);
    this.focusChangeTxtSize = typedArray.getBoolean(5, false);
    this.textColor = typedArray.getResourceId(3, 0);
    this.textBold = typedArray.getBoolean(4, true);
    Logger.logError("Robin", "===== primaryTextSize " + this.primaryTextSize + " focusTextSize  " + this.focusTextSize + " focusChangeTxtSize " + this.focusChangeTxtSize + "  TextColor " + this.textColor);
    typedArray.recycle();
    // The strip is the scroll view's child, wrap-content wide and match-parent tall, so it can
    // grow wider than the viewport and scroll.
    this.tabStrip = new IcsLinearLayout(context, 2130772041);
    addView(this.tabStrip, new ViewGroup.LayoutParams(-2, -1));
  }

  /**
   * Zero width with weight 1 makes tabs share the strip width equally when it is stretched to the
   * viewport. An icon resource id of 0 hides the icon entirely.
   */
  private void addTab(int index, CharSequence title, int iconResId)
  {
    MainTabPageIndicator$TabView tabView = new MainTabPageIndicator$TabView(this, getContext());
    tabView.mIndex = index;
    tabView.setFocusable(true);
    tabView.setOnClickListener(this.tabClickListener);
    tabView.title.setText(title);
    if (iconResId != 0)
    {
      tabView.icon.setImageResource(iconResId);
      tabView.icon.setVisibility(View.VISIBLE);
    }
    else
    {
      tabView.icon.setVisibility(View.GONE);
    }
    this.tabStrip.addView(tabView, new LinearLayout.LayoutParams(0, -1, 1.0F));
  }

  /**
   * Only the latest request survives: any queued task is removed before the new one is posted to
   * the message queue instead of running now.
   */
  private void scrollToTab(int index)
  {
    View tabView = this.tabStrip.getChildAt(index);
    if (this.scrollRunnable != null)
      removeCallbacks(this.scrollRunnable);
    this.scrollRunnable = new ScrollToTabTask(this, tabView);
    post(this.scrollRunnable);
  }

  /**
   * Rebuilds every tab from the bound pager's adapter, so setViewPager must have run. A null title
   * becomes empty. A stale index is clamped: index 5 with 3 pages becomes 2, and with 0 pages
   * becomes 0.
   */
  public void notifyDataSetChanged()
  {
    this.tabStrip.removeAllViews();
    PagerAdapter adapter = this.viewPager.getAdapter();
    IconPagerAdapter iconAdapter = null;
    if (adapter instanceof IconPagerAdapter)
      iconAdapter = (IconPagerAdapter)adapter;
    int i = adapter.getCount();
    for (int j = 0; j < i; j++)
    {
      CharSequence title = adapter.getPageTitle(j);
      if (title == null)
        title = emptyTitle;
      addTab(j, title, iconAdapter != null ? iconAdapter.getIconResId(j) : 0);
    }
    if (this.currentIndex >= i)
      this.currentIndex = Math.max(0, i - 1);
    setCurrentItem(this.currentIndex);
    requestLayout();
  }

  /**
   * Does nothing unless size switching is on. Otherwise the tab at index gets focusTextSize and
   * every other tab primaryTextSize, and an index outside the tab count throws.
   */
  public void updateTextSizes(int index)
  {
    if (this.focusChangeTxtSize)
    {
      int i = this.tabStrip.getChildCount();
      if ((index < 0) || (index >= i))
        throw new IndexOutOfBoundsException("tabpageindicator==current index outof bound currentIndext" + index + " total " + i);
      for (int m = 0; m < i; m++)
      {
        MainTabPageIndicator$TabView tabView = (MainTabPageIndicator$TabView)this.tabStrip.getChildAt(m);
        if (index == m)
          tabView.title.setTextSize(this.focusTextSize);
        else
          tabView.title.setTextSize(this.primaryTextSize);
      }
    }
  }

  /**
   * GONE rather than INVISIBLE, so a hidden dot takes no layout space. Indexes outside the current
   * tab count throw.
   */
  public void setRedDotVisible(int index, boolean visible)
  {
    int i = this.tabStrip.getChildCount();
    if ((index < 0) || (index >= i))
      throw new IndexOutOfBoundsException("tabpageindicator==current index outof bound currentIndext" + index + " total " + i);
    MainTabPageIndicator$TabView tabView = (MainTabPageIndicator$TabView)this.tabStrip.getChildAt(index);
    if (visible)
    {
      tabView.redDot.setVisibility(View.VISIBLE);
      return;
    }
    tabView.redDot.setVisibility(View.GONE);
  }

  /**
   * Re-posts a centring task that was still pending on detach, since onDetachedFromWindow removed
   * it from the queue.
   */
  @Override
  public void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    if (this.scrollRunnable != null)
      post(this.scrollRunnable);
  }

  @Override
  public void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    if (this.scrollRunnable != null)
      removeCallbacks(this.scrollRunnable);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // An exact width makes the strip fill the viewport, so weighted tabs stretch; under other
    // modes tabs keep their natural widths.
    int mode = View.MeasureSpec.getMode(widthMeasureSpec);
    boolean exactly = mode == 1073741824;
    setFillViewport(exactly);
    int i = this.tabStrip.getChildCount();
    // With a bounded width and several tabs, cap each tab's width
    if ((i > 1) && ((mode == 1073741824) || (mode == -2147483648)))
    {
      // 1073741824 is EXACTLY and -2147483648 AT_MOST. An exact width of 1000 px caps tabs at 400
      // px with three or more tabs, or 500 px with two. One tab or an UNSPECIFIED width gives -1.
      if (i > 2)
        this.maxTabWidth = ((int)(0.4F * View.MeasureSpec.getSize(widthMeasureSpec)));
      else
        this.maxTabWidth = (View.MeasureSpec.getSize(widthMeasureSpec) / 2);
    }
    else
    {
      this.maxTabWidth = -1;
    }
    // Widths before and after this pass are compared; if an exact width changed, the selected tab
    // is re-centred for the new size.
    int m = getMeasuredWidth();
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int n = getMeasuredWidth();
    if ((exactly) && (m != n))
      setCurrentItem(this.currentIndex);
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
    if (this.pageChangeListener != null)
      this.pageChangeListener.onPageScrollStateChanged(state);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    if (this.pageChangeListener != null)
      this.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
  }

  /**
   * Updates the tab highlight before the outside listener hears of the selection.
   */
  @Override
  public void onPageSelected(int position)
  {
    setCurrentItem(position);
    if (this.pageChangeListener != null)
      this.pageChangeListener.onPageSelected(position);
  }

  /**
   * Throws until a pager is bound. It sets the pager page and selects only the tab whose index
   * matches, queuing a scroll to centre it. An item with no tab leaves all tabs unselected and
   * queues no scroll.
   */
  public void setCurrentItem(int item)
  {
    if (this.viewPager == null)
      throw new IllegalStateException("ViewPager has not been bound.");
    this.currentIndex = item;
    this.viewPager.setCurrentItem(item);
    int i = this.tabStrip.getChildCount();
    for (int j = 0; j < i; j++)
    {
      View child = this.tabStrip.getChildAt(j);
      boolean selected = j == item;
      child.setSelected(selected);
      if (selected)
        scrollToTab(item);
    }
  }

  public void setFocusChangeTxtSize(boolean focusChangeTxtSize)
  {
    this.focusChangeTxtSize = focusChangeTxtSize;
  }

  public void setOnPageChangeListener(OnPageChangeListener listener)
  {
    this.pageChangeListener = listener;
  }

  public void setOnTabReselectedListener(MainTabPageIndicator$OnTabReselectedListener listener)
  {
    this.reselectedListener = listener;
  }

  public void setTextColor(int textColor)
  {
    this.textColor = textColor;
  }

  /**
   * Binding the same pager again does nothing, and a previous pager stops reporting to this
   * indicator. Any page-change listener already on the new pager is replaced, so outside listeners
   * belong in setOnPageChangeListener, which forwards events.
   */
  public void setViewPager(ViewPager pager)
  {
    if (this.viewPager == pager)
      return;
    if (this.viewPager != null)
      this.viewPager.setOnPageChangeListener(null);
    if (pager.getAdapter() == null)
      throw new IllegalStateException("ViewPager does not have adapter instance.");
    this.viewPager = pager;
    pager.setOnPageChangeListener(this);
    notifyDataSetChanged();
  }

  /**
   * setViewPager first reselects the old currentIndex while rebuilding; the requested position is
   * applied after that.
   */
  public void setViewPager(ViewPager pager, int initialPosition)
  {
    setViewPager(pager);
    setCurrentItem(initialPosition);
  }

  /**
   * One click handler shared by all tabs. It only drives the pager; highlighting follows from
   * onPageSelected.
   */
  static class TabClickListener implements View.OnClickListener
  {
    final MainTabPageIndicator indicator;

    TabClickListener(MainTabPageIndicator indicator)
    {
      this.indicator = indicator;
    }

    @Override
    public void onClick(View view)
    {
      MainTabPageIndicator$TabView tabView = (MainTabPageIndicator$TabView)view;
      int i = this.indicator.viewPager.getCurrentItem();
      int j = tabView.getIndex();
      this.indicator.viewPager.setCurrentItem(j);
      if ((i == j) && (this.indicator.reselectedListener != null))
        this.indicator.reselectedListener.onTabReselected(j);
    }
  }

  /**
   * Holds the tab view instead of an index, so it uses that view's position at the moment it runs.
   */
  static class ScrollToTabTask implements Runnable
  {
    final MainTabPageIndicator indicator;
    final View tabView;

    ScrollToTabTask(MainTabPageIndicator indicator, View tabView)
    {
      this.indicator = indicator;
      this.tabView = tabView;
    }

    @Override
    public void run()
    {
      int i = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
      indicator.smoothScrollTo(i, 0);
      indicator.scrollRunnable = null;
    }
  }
}
