package com.viewpagerindicator;

import android.view.View;

class MainTabPageIndicator$1 implements View.OnClickListener
{
  final MainTabPageIndicator indicator;

  MainTabPageIndicator$1(MainTabPageIndicator indicator)
  {
    this.indicator = indicator;
  }

  @Override
  public void onClick(View view)
  {
    // The pager always moves to the clicked tab. The reselect callback fires only when that tab
    // was already current.
    MainTabPageIndicator$TabView tabView = (MainTabPageIndicator$TabView)view;
    int i = this.indicator.viewPager.getCurrentItem();
    int j = tabView.getIndex();
    this.indicator.viewPager.setCurrentItem(j);
    if ((i == j) && (this.indicator.reselectedListener != null))
      this.indicator.reselectedListener.onTabReselected(j);
  }
}
