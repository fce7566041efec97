/*
 * Callback for a click on the tab that is already the pager's current page.
 */
package com.viewpagerindicator;

public abstract interface MainTabPageIndicator$OnTabReselectedListener
{
  public abstract void onTabReselected(int index);
}
