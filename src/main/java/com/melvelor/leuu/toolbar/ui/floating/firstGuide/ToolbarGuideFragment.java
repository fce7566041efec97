/*
 * Two-step first-use guide shown inside the floating activity. onCreateView inflates the layout,
 * and onCreate finds the guide and award panels and sends both OK buttons' clicks to this
 * fragment. onStart then resizes the floating view. The first panel is pushed down so it sits
 * below the indicator floating view. Its OK hides it and shows the award panel, whose OK finishes
 * the hosting activity.
 */
package com.melvelor.leuu.toolbar.ui.floating.firstGuide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvelor.leuu.R;
import com.melvelor.leuu.toolbar.floatingframework.activity.FloatingActivity;
import com.melvelor.leuu.toolbar.floatingframework.activity.FloatingContext;
import com.melvelor.leuu.toolbar.floatingframework.base.FloatingFragment;
import com.melvelor.leuu.toolbar.ToolbarMgr;
import com.melvelor.leuu.toolbar.utils.SizeHelper;

public class ToolbarGuideFragment extends FloatingFragment implements View.OnClickListener {
    private static final String TAG = ToolbarGuideFragment.class.getSimpleName();
    private LayoutInflater mInflater = null;

    private View mFirstGuideHolder = null;
    private View mAwardHolder = null;
    private View mBtnFirstGuideOk = null;
    private View mBtnAwarkOk = null;

    public ToolbarGuideFragment(FloatingContext floatingContext, Context context) {
        super(floatingContext, context);
    }

    @Override
    public View onCreateView() {
        mInflater = LayoutInflater.from(mContext);
        ViewGroup layout = (ViewGroup) mInflater.inflate(2130903151, null);
        return layout;
    }

    /**
     * Returns the indicator's top Y plus its height plus 60. For example, a top of 100 and a
     * height of 80 give 240. It returns 0 when there is no indicator floating, which leaves the
     * panel at the top.
     */
    private int getIndicatorYPos() {
        int indicatorY = 0;
        FloatingActivity indicatorFloating = ToolbarMgr.instance.getIndicatorFloating();
        if (null != indicatorFloating) {
            indicatorY = indicatorFloating.getFloatingViewContext().getLeftTopY() + indicatorFloating.getFloatingViewContext().getHeight() + 60;
        }
        return indicatorY;
    }

    private void init() {
        initViews();
    }

    @Override
    public void onCreate(Intent intent) {
        super.onCreate(intent);
        // The views are looked up here, so showAward and onClick depend on onCreate having run
        // first.
        init();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        updateLayoutSize();
    }

    private void initViews() {
        mFirstGuideHolder = getRootView().findViewById(R.id.first_guide_holder);
        mAwardHolder = getRootView().findViewById(R.id.award_info_holder);

        mBtnFirstGuideOk = getRootView().findViewById(R.id.step_one_ok);
        mBtnAwarkOk = getRootView().findViewById(R.id.award_ok);

        mBtnFirstGuideOk.setOnClickListener(this);
        mBtnAwarkOk.setOnClickListener(this);

        // Only the top margin changes. The params object is edited in place and not set back, so
        // the change relies on a later layout pass.
        final int indicatorYPos = getIndicatorYPos();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFirstGuideHolder.getLayoutParams();
        params.setMargins(0, indicatorYPos, 0, 0);
    }

    private void showAward() {
        mFirstGuideHolder.setVisibility(View.GONE);
        mAwardHolder.setVisibility(View.VISIBLE);
    }

    private void updateLayoutSize() {
        // The height is the value in SizeHelper.mHeightPixels plus 100 (a value of 1920 gives
        // 2020), and the width is mWidthPixels unchanged. requestLayout applies both.
        mFloatingViewContext.setHeight(SizeHelper.mHeightPixels + 100);
        mFloatingViewContext.setWidth(SizeHelper.mWidthPixels);
        mFloatingViewContext.requestLayout();
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other id are ignored. The guide moves forward only through these two
        // buttons.
        switch (v.getId()) {
            case R.id.step_one_ok:
                showAward();
                break;

            case R.id.award_ok:
                // Finishing the host closes the guide. The host's onPause also finishes it when
                // the guide is left in some other way.
                mFloatingContext.finishActivity();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
