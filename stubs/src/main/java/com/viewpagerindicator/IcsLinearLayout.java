/*
 * Stand-in for the ViewPagerIndicator library's IcsLinearLayout, whose own source can't compile against
 * android-all. The platform LinearLayout draws the dividers itself: the style that the theme attribute names
 * gives android:divider, android:showDividers and android:dividerPadding.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.widget.LinearLayout;

class IcsLinearLayout extends LinearLayout {
    public IcsLinearLayout(Context context, int themeAttr) {
        super(context, null, themeAttr);
    }
}
