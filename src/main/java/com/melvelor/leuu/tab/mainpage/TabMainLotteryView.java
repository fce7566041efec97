/*
 * Main-page block with a title and a description whose setters write straight to two TextViews
 * found after inflation.
 */
package com.melvelor.leuu.tab.mainpage;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvelor.leuu.R;

public class TabMainLotteryView extends LinearLayout {

    private TextView titleView,descView;
    public TabMainLotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The views are looked up only here, so setTitle and setDesc must not be called before
     * inflation completes or they hit null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView)findViewById(R.id.popular_title);
        descView = (TextView)findViewById(R.id.popular_desc);
    }

    public void setDesc(SpannableStringBuilder desc){
        descView.setText(desc);
    }

    public  void setDesc(String desc){
        descView.setText(desc);
    }
    public void setTitle(String title){
        titleView.setText(title);
    }
}
