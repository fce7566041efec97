/*
 * Shows up to three text lines inside an inflated layout. Each line hides itself for null or empty
 * text; otherwise it shows the text and, for a positive resource id, puts that drawable on its
 * left. The child views are looked up in onFinishInflate, so the show and set methods can only be
 * used after inflation finishes. The third line hides and shows its surrounding container rather
 * than the text view itself. The setText overloads pass 0 as the id.
 */
package com.melvelor.leuu.widgets.mainpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvelor.leuu.R;

public class MainPageItemAwardIntroView extends LinearLayout {

    private TextView text1View;
    private TextView text2View;
    private TextView text3View;
    private View text3Container;

    public MainPageItemAwardIntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showText1(String text, int resId) {
        if (TextUtils.isEmpty(text)) {
            text1View.setVisibility(View.GONE);
        } else {
            text1View.setVisibility(View.VISIBLE);
            text1View.setText(text);
            // A resId of 0 or below leaves whatever left drawable was set earlier in place; it is
            // not cleared.
            if (resId > 0)
                text1View.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    public void showText2(String text, int resId) {
        if (TextUtils.isEmpty(text)) {
            text2View.setVisibility(View.GONE);
        } else {
            text2View.setVisibility(View.VISIBLE);
            text2View.setText(text);
            if (resId > 0)
                text2View.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    public void showText3(String text, int resId) {
        if (TextUtils.isEmpty(text)) {
            // The whole container is hidden rather than just text3View.
            text3Container.setVisibility(View.GONE);
        } else {
            text3Container.setVisibility(View.VISIBLE);
            text3View.setText(text);
            if (resId > 0)
                text3View.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        text1View = (TextView) findViewById(R.id.text1);
        text2View = (TextView) findViewById(R.id.text2);
        text3View = (TextView) findViewById(R.id.text3);
        text3Container = findViewById(R.id.text3Container);
    }

    public void setText1(int resId) {
        // The string resource is resolved first, so an empty string resource hides the line just
        // like empty text.
        showText1(getResources().getString(resId), 0);
    }

    public void setText1(String text) {
        showText1(text, 0);
    }

    public void setText2(String text) {
        showText2(text, 0);
    }

    public void setText3(String text) {
        showText3(text, 0);
    }

}
