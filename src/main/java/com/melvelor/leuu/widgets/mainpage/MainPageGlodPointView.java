package com.melvelor.leuu.widgets.mainpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the user's gold points in the main page title.
 */
public class MainPageGlodPointView extends TextView {

    public MainPageGlodPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content) {
        setText(content);
    }
}
