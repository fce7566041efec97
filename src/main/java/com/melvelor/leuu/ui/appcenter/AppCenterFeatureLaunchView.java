/*
 * A strip of per-app action controls (download, launch, manage, forum) that sits under the app
 * grid and points at the selected column. bindApp stores the app, chooses which controls show from
 * its type and menu flags, then moves an indicator under the selected column and plays a
 * scale-and-fade open animation pivoted at that indicator. Each control click forwards the bound
 * app and the clicked view to the registered FeatureClickListener. Child views are looked up in
 * onFinishInflate, so the strip must be inflated from a layout with those ids before bindApp is
 * called.
 */
package com.melvelor.leuu.ui.appcenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.melvelor.leuu.R;
import com.melvelor.leuu.database.AppInfo;
import com.melvelor.leuu.utils.Logger;

public class AppCenterFeatureLaunchView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = AppCenterFeatureLaunchView.class.getSimpleName();

    public static abstract class FeatureClickListener {
        /**
         * Receives the currently bound app, possibly null, together with the clicked control,
         * whose id tells which action was chosen.
         */
        public abstract void onClick(AppInfo appInfo, View view);
    }

    private FeatureClickListener clickListener;
    private AppInfo appInfo;
    private int featureIndex = 0;

    private View indicatorView = null;
    private ViewGroup featureContainer = null;
    private View downloadView = null;
    private View launchView = null;
    private View manageView = null;
    private View forumView = null;

    /**
     * Starts at 0, so a first bind to column 0 neither moves the indicator nor animates.
     */
    private int currentColumn = 0;

    /**
     * Horizontal pivot for the open animation, as a fraction of this view's width.
     */
    private float openAnimX = 0;


    public AppCenterFeatureLaunchView(Context context) {
        super(context);
        init();
    }

    public AppCenterFeatureLaunchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void updateIndicator(int columnIndex) {
        Logger.logDebug(TAG, "updateIndicator:" + columnIndex);
        // Repositions only when the column changes, so rebinding the same column keeps the
        // indicator and skips the animation.
        if (currentColumn != columnIndex) {

            final int lastIndex = currentColumn;
            currentColumn = columnIndex;
            //leftMargin= parentPadding+itemWidth*num+dividerWidth*num;
            int itemWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_app_feature_width);
            int parentPadding = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_indicator_padding_left);

            //parent width(width=item width * count + (count-1) * divider)
            int parentWidth = getWidth();
            int dividerWidth = 0;
            //divider width = (parent width - item width * count) /(count-1);
            dividerWidth = (parentWidth - AppCenter.countPerRow * itemWidth) / (AppCenter.countPerRow - 1);

            if (dividerWidth < 0) {
                dividerWidth = 0;
            }
            Logger.logDebug(TAG, "space width:" + dividerWidth);

            // Continuing the example, one column step is 266 px. Column 2 with 20 px padding gives
            // a left margin of 20 + 532 = 552.
            int xDistancePerColumn = itemWidth + dividerWidth;
            Logger.logDebug(TAG, "xDistancePerColumn:" + xDistancePerColumn);

            LinearLayout.LayoutParams params = (LayoutParams) indicatorView.getLayoutParams();
            final int leftMargin = parentPadding + xDistancePerColumn * currentColumn;
            params.setMargins(leftMargin, 0, 0, 0);
            // Uses the indicator's current width to find its center, then stores center/width as
            // the animation pivot, e.g. 552 + 10 over 1000 gives 0.562.
            int centerX = leftMargin + indicatorView.getWidth() / 2;
            setOpenRatio(centerX, getWidth());
            Logger.logDebug(TAG, "leftMargin:" + leftMargin);
            indicatorView.setLayoutParams(params);
            // Cancels any running animation so the open animation restarts from its initial state.
            clearAnimation();
            playOpenAnimation();
            setVisibility(VISIBLE);
        }
    }

    private void setOpenRatio(int centerX, int width) {
        this.openAnimX = ((float) centerX) / width;
    }

    private void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void bindViews() {
        featureContainer = (ViewGroup) findViewById(R.id.ctrl_container);
        indicatorView = findViewById(R.id.ctrl_indicator);
        downloadView = findViewById(R.id.ctrl_download);
        launchView = findViewById(R.id.ctrl_launch);
        manageView = findViewById(R.id.ctrl_manage);
        forumView = findViewById(R.id.ctrl_forum);
        downloadView.setOnClickListener(this);
        launchView.setOnClickListener(this);
        manageView.setOnClickListener(this);
        forumView.setOnClickListener(this);
    }


    private void updateVisibility() {
        // set view visibility;
        boolean showDownload = false;
        boolean showLaunch = true;
        boolean showManage = false;
        boolean showForum = false;
        // The do-while(false) lets the null-app case break out before any control visibility is
        // changed.
        do {
            // ui
            if (appInfo == null) {
                setVisibility(View.INVISIBLE);
                break;
            } else {
                setVisibility(View.VISIBLE);
            }

            // app info
            if (appInfo != null) {
                // Launch is shown by default. Recommended apps show download instead. Manage and
                // forum follow flags one and two of the parsed menu value.
                boolean isH5 = appInfo.getAppType() == AppInfo.TYPE_RECOMMEND;
                int menuValue = MenuValues.parseMenuValues(appInfo.getMenu());
                showManage = MenuValues.isFlagOneSet(menuValue);
                showForum = MenuValues.isFlagTwoSet(menuValue);
                if (isH5) {
                    showLaunch = false;
                    showDownload = true;
                }
            }

            setViewVisible(downloadView, showDownload);
            setViewVisible(launchView, showLaunch);
            setViewVisible(manageView, showManage);
            setViewVisible(forumView, showForum);
        } while (false);
    }

    private void init() {
    }


    public void playOpenAnimation() {
        Logger.logDebug(TAG, "mAnimationOpenX:" + openAnimX);
        AnimationSet animSet = new AnimationSet(true);
        // Grows from 10% to full size, pivoted at openAnimX horizontally and at the top edge
        // vertically, so the strip seems to open from the indicator.
        ScaleAnimation sa = new ScaleAnimation(
                0.1f, 1f, 0.1f, 1f,
                Animation.RELATIVE_TO_SELF, openAnimX,
                Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation aa = new AlphaAnimation(0.1f, 1);
        animSet.addAnimation(sa);
        animSet.addAnimation(aa);
        // Scale and fade share one 400 ms decelerating timing because the set is built with a
        // shared interpolator.
        animSet.setDuration(400);
        animSet.setInterpolator(new DecelerateInterpolator());
        startAnimation(animSet);
    }

    public void bindApp(AppInfo appInfo, int itemIndex) {
        // Visibility is set before the indicator moves, since updateIndicator may make the view
        // visible again when the column changes.
        this.appInfo = appInfo;
        updateVisibility();
        updateIndicator(itemIndex);
    }

    /**
     * inherits from view/viewgroup
     */
    @Override
    public void onClick(View v) {
        // Control clicks are ignored until a listener is set.
        if (clickListener != null) {
            clickListener.onClick(appInfo, v);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looks up and wires the controls once the children exist. Before that, every control
        // field is null.
        bindViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Logger.logDebug(TAG, "onMeasure widthMeasureSpec:" + widthMeasureSpec + " heightMeasureSpec:" + heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * public APIs
     */
    public void setFeatureOnClickListener(FeatureClickListener listener) {
        // Replaces any earlier listener; only one receives clicks.
        this.clickListener = listener;
    }
}
