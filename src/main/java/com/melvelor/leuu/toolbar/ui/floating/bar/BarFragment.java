/*
 * Builds the toolbar's content inside the floating view. It inflates the toolbar layout and
 * creates a left-facing and a right-facing item row in the barHolder container, with only the row
 * for the current direction visible. It then sizes the floating view from the item dimensions.
 * Both rows are handed to the shared bar helper from ToolbarMgr. While started, it listens to
 * ToolbarPosHelper so that a direction change swaps the visible row.
 */
package com.melvelor.leuu.toolbar.ui.floating.bar;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvelor.leuu.R;
import com.melvelor.leuu.toolbar.ToolbarPosHelper;
import com.melvelor.leuu.toolbar.ToolbarPosHelper.Direction;
import com.melvelor.leuu.toolbar.ToolbarPosHelper.IDirectionChangeListener;
import com.melvelor.leuu.toolbar.floatingframework.activity.FloatingContext;
import com.melvelor.leuu.toolbar.floatingframework.base.FloatingFragment;
import com.melvelor.leuu.toolbar.ToolbarMgr;

public class BarFragment extends FloatingFragment {
    private static final String TAG;
    private ViewGroup mBarHolder = null;
    private IDirectionChangeListener mDirectionChangeListener;
    /**
     * Row that is currently visible; BarActivity asks for it to run animations, and
     * switchToolbarView replaces it.
     */
    private ToolbarItemViewGroup mCurrentToolbarView;
    private int mItemH;
    private ToolbarItemViewGroup mLeftToolbarView;
    /**
     * Absolute value of the indicator margin; getWidth adds it once on each side.
     */
    private int mPaddingForIndicator;
    private ToolbarItemViewGroup mRightToolbarView;
    private int mItemW;

    public BarFragment(FloatingContext floatingContext, Context context) {
        super(floatingContext, context);
        this.mLeftToolbarView = null;
        this.mRightToolbarView = null;
        this.mCurrentToolbarView = null;
        this.mDirectionChangeListener = new BarFragmentDirectionListener(this);
        this.mItemW = 0;
        this.mItemH = 0;
        this.mPaddingForIndicator = 0;
    }

    /**
     * Order matters: getWidth and getHeight in updateLayout read the sizes set by loadSize, and
     * initView must create the rows before anything uses them.
     */
    private void init() {
        this.loadSize();
        this.initView();
        this.updateLayout();
    }

    /**
     * Both rows, the hidden one included, go to the same bar helper, so a later direction change
     * only flips visibility and does not re-attach anything.
     */
    private void initToolbarView() {
        ToolbarMgr.instance.getBarHelper().attachTo(this.mLeftToolbarView);
        ToolbarMgr.instance.getBarHelper().attachTo(this.mRightToolbarView);
    }

    /**
     * Both rows are created before switchToolbarView because it sets visibility on each of them;
     * both are added to barHolder, and the one for the other direction is GONE.
     */
    private void initView() {
        this.mBarHolder = (ViewGroup) this.getRootView().findViewById(R.id.barHolder);
        this.mLeftToolbarView = new ToolbarItemViewGroup(this.mContext, Direction.LEFT);
        this.mRightToolbarView = new ToolbarItemViewGroup(this.mContext, Direction.RIGHT);
        this.switchToolbarView(ToolbarPosHelper.instance.getDirection());
        this.mBarHolder.addView(this.mLeftToolbarView);
        this.mBarHolder.addView(this.mRightToolbarView);
        this.initToolbarView();
    }

    private void loadSize() {
        this.mItemW = this.mContext.getResources().getDimensionPixelSize(R.dimen.nbdd_toolbar_width);
        this.mItemH = this.mContext.getResources().getDimensionPixelSize(R.dimen.nbdd_toolbar_height);
        this.mPaddingForIndicator = Math.abs(this.mContext.getResources().getDimensionPixelSize(R.dimen.nbdd_indicator_margin_h));
    }

    /**
     * Any direction other than RIGHT, LEFT included, shows the left row. Besides initView, it is
     * called from BarFragmentDirectionListener whenever ToolbarPosHelper reports a change.
     */
    final void switchToolbarView(Direction direction) {
        if (direction == Direction.RIGHT) {
            this.mLeftToolbarView.setVisibility(View.GONE);
            this.mRightToolbarView.setVisibility(View.VISIBLE);
            this.mCurrentToolbarView = this.mRightToolbarView;
        } else {
            this.mLeftToolbarView.setVisibility(View.VISIBLE);
            this.mRightToolbarView.setVisibility(View.GONE);
            this.mCurrentToolbarView = this.mLeftToolbarView;
        }

    }

    /**
     * Pushes the computed size to the floating view context. It is called only from init, so
     * within this class the size is set once, from the item count at creation.
     */
    private void updateLayout() {
        this.mFloatingViewContext.setHeight(this.getHeight());
        this.mFloatingViewContext.setWidth(this.getWidth());
        this.mFloatingViewContext.requestLayout();
    }

    /**
     * The bar is one item tall.
     */
    public int getHeight() {
        return this.mItemH;
    }

    public int getToolbarItemCount() {
        return ToolbarMgr.instance.getBarHelper().getItemCount();
    }

    public ToolbarItemViewGroup getToolbarItemViewGroup() {
        return this.mCurrentToolbarView;
    }

    /**
     * Example: 5 items 60 px wide with an indicator margin of 8 px give 5 * 60 + 2 * 8 = 316 px,
     * the same total ToolbarItemViewGroup.onMeasure reaches when it has no padding.
     */
    public int getWidth() {
        return this.getToolbarItemCount() * this.mItemW + 2 * this.mPaddingForIndicator;
    }

    public void onCreate(Intent intent) {
        super.onCreate(intent);
        this.init();
    }

    /**
     * Inflated without a parent; init later looks up barHolder inside this root.
     */
    public View onCreateView() {
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        return (ViewGroup) inflater.inflate(R.layout.nbsh_toolbar, null);
    }

    /**
     * The listener is added before super.onStart and removed in onStop before super.onStop, so
     * direction changes reach this fragment only while it is started.
     */
    public void onStart() {
        ToolbarPosHelper.instance.addDirectionChangeListener(this.mDirectionChangeListener);
        super.onStart();
    }

    public void onStop() {
        ToolbarPosHelper.instance.removeDirectionChangeListener(this.mDirectionChangeListener);
        super.onStop();
    }

    static {
        TAG = BarFragment.class.getSimpleName();
    }
}
