/*
 * Compound slide-bar row that inflates slide_item into itself and shows an icon, a title and a
 * badge. The XML constructor reads the slidebar attributes before initViews, so the icon and title
 * are applied on inflation. The code-only constructor skips them, leaving icon resource 0 and an
 * empty title, and marks the row clickable.
 */
package com.melvelor.leuu.slidebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvelor.leuu.R;

public class SlideBarItem extends LinearLayout{

    private ImageView iconView,badgeView;
    private TextView titleView;
    private View rootView;
    private String titleText = "";
    private int iconRes;
    
    public SlideBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews();
    }

    public SlideBarItem(Context context){
        super(context);
        initViews();
        setClickable(true);
    }
    
    private void initViews(){
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.slide_item, this);
        iconView = (ImageView) rootView.findViewById(R.id.icon);
        titleView = (TextView) rootView.findViewById(R.id.title);
        badgeView = (ImageView) rootView.findViewById(R.id.badge);
        
        iconView.setImageResource(iconRes);
        titleView.setText(titleText);
    }

    private void readAttributes(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.slidebar);
        // Styleable entries are read by position: index 1 is the icon, falling back to
        // user_feedback_icon, and index 0 is the title, which is null when unset.
        iconRes = typedArray.getResourceId(1, R.drawable.user_feedback_icon);
        titleText =  typedArray.getString(0);
        typedArray.recycle();
    }
    
    
    public void setBadgeVisible(Boolean isVisible){
        if(isVisible == true){
            badgeView.setVisibility(View.VISIBLE);
        }
        else{
            // GONE rather than INVISIBLE, so the badge gives up its space in the layout.
            badgeView.setVisibility(View.GONE);
        }
    }
}
