/*
 * Recommended-item row whose icon, title and subtitle views are public fields for callers to fill
 * directly. The fields are looked up in onFinishInflate and stay null until the view is inflated
 * from a layout.
 */
package com.melvelor.leuu.markets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvelor.leuu.R;

/*
 * 市场页面的推荐item_view
 * 
 */
public class MarketRecommendItemView extends LinearLayout {

    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;

    public MarketRecommendItemView(Context context) {
        super(context);
    }

    public MarketRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = (ImageView) findViewById(R.id.recommend_icon);
        titleView = (TextView) findViewById(R.id.title_txt);
        subtitleView = (TextView) findViewById(R.id.subtitle_txt);
    }
}
