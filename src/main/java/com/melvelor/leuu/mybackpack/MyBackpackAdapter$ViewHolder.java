/*
 * Holds direct references to one backpack row's child views plus that row's link and click
 * listener, so the adapter can rebind a recycled row without searching its view tree again.
 * makeView looks each child up once and stores this holder as the row's tag. The adapter's getView
 * reads the tag back, and bindItem then fills the views and sets mLink and
 * mUseNowBtnClickListener.
 */
package com.melvelor.leuu.mybackpack;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.utils.Logger;

public class MyBackpackAdapter$ViewHolder
{

    public void makeView(View view)
    {
        // With a null row nothing is looked up and no tag is set, so every view field stays null
        // and only a verbose log records the case.
        if (view != null)
        {
            myBackpackRelativeLayout = (RelativeLayout)view.findViewById(0x7f0a00ed);
            mGoodsTitleTv = (TextView)view.findViewById(0x7f0a00f2);
            mGoodsValueTv = (TextView)view.findViewById(0x7f0a00f6);
            mGoodsDateTv = (TextView)view.findViewById(0x7f0a00f3);
            mGoodsStateIv = (ImageView)view.findViewById(0x7f0a00f5);
            mGoodsUseNowBtn = (Button)view.findViewById(0x7f0a00f7);
            mGoodsLeftRlyBg = (RelativeLayout)view.findViewById(0x7f0a00ef);
            mGoodsRightRlyBg = (RelativeLayout)view.findViewById(R.id.myBackpackRightRelativeLayout);
            mGoodsBottomLineRly = (RelativeLayout)view.findViewById(R.id.myBackpackBottomLine);
            mGoodsAmountBgIv = (ImageView)view.findViewById(R.id.goodsAmountBg);
            mGoodsAmountTv = (TextView)view.findViewById(R.id.goodsAmount);
            view.setTag(this);
        } else
        {
            Logger.logVerbose("max", "MyBackpackAdapter root view is null");
        }
    }

    RelativeLayout myBackpackRelativeLayout;
    TextView mGoodsTitleTv;
    TextView mGoodsValueTv;
    TextView mGoodsTypeTv;
    TextView mGoodsDateTv;
    ImageView mGoodsStateIv;
    ImageView mGoodsAmountBgIv;
    TextView mGoodsAmountTv;
    Button mGoodsUseNowBtn;
    RelativeLayout mGoodsLeftRlyBg;
    RelativeLayout mGoodsRightRlyBg;
    RelativeLayout mGoodsBottomLineRly;
    /**
     * Set on every bind from the goods link. The use-now listener reads it from the holder at
     * click time, so a recycled row opens the link of the goods it currently shows.
     */
    String mLink;
    android.view.View.OnClickListener mUseNowBtnClickListener;

    public MyBackpackAdapter$ViewHolder()
    {
    }
}
