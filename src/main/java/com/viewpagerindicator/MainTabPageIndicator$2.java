package com.viewpagerindicator;

import android.view.View;

class MainTabPageIndicator$2 implements Runnable
{
  final MainTabPageIndicator indicator;
  final View tabView;

  MainTabPageIndicator$2(MainTabPageIndicator indicator, View tabView)
  {
    this.indicator = indicator;
    this.tabView = tabView;
  }

  @Override
  public void run()
  {
    // This centres the tab. With left 300, tab width 100 and view width 500: 300 - (500-100)/2 =
    // 100.
    int i = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
    indicator.smoothScrollTo(i, 0);
    indicator.scrollRunnable = null;
  }
}
