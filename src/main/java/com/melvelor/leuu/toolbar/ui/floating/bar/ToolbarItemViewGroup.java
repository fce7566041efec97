/*
 * Lays out toolbar item views from a BarItemAdapter in one horizontal row, each with a fixed width
 * and height, after a leading indicator padding. The adapter's observer rebuilds every child on
 * each data change, and the RIGHT direction adds items in reverse order. Clicks and long clicks
 * find the item through the position tag set by the adapter and pass it to one
 * ToolbarItemClickListener. Entrance and exit animations slide each child in from or out to an
 * edge while it fades.
 */
package com.melvelor.leuu.toolbar.ui.floating.bar;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.melvelor.leuu.R;
import com.melvelor.leuu.toolbar.ToolbarPosHelper.Direction;
import com.melvelor.leuu.utils.Logger;

import junit.framework.Assert;

public class ToolbarItemViewGroup extends ViewGroup implements View.OnClickListener, View.OnLongClickListener {
    static final String TAG;
    private final int slideInDuration = 800;
    private final int slideOutDuration = 700;
    private Context context = null;
    private BarItemAdapter adapter = null;
    private Direction direction;
    private ToolbarItemClickListener clickListener;
    /**
     * Registered on the adapter by setAdapter; each data change then runs rebuildChildren.
     */
    public DataSetObserver dataSetObserver;
    private int itemWidth;
    private int itemHeight;
    /**
     * Absolute indicator margin: onLayout leaves it empty before the first item, and onMeasure
     * counts it on both sides.
     */
    private int indicatorPadding;

    /**
     * The direction argument replaces the LEFT default. The item sizes come from the same
     * dimension resources BarFragment uses, so the row and the floating window agree on size.
     */
    public ToolbarItemViewGroup(Context context, Direction direction) {
        super(context);
        this.direction = Direction.LEFT;
        this.clickListener = null;
        this.dataSetObserver = new ToolbarItemDataObserver(this);
        this.context = context;
        this.itemWidth = this.context.getResources().getDimensionPixelSize(R.dimen.nbdd_toolbar_width);
        this.itemHeight = this.context.getResources().getDimensionPixelSize(R.dimen.nbdd_toolbar_height);
        this.indicatorPadding = Math.abs(this.context.getResources().getDimensionPixelSize(R.dimen.nbdd_indicator_margin_h));
        this.direction = direction;
    }

    /**
     * RIGHT starts each child at the group's left edge by offsetting it by -left. If the child has
     * not been laid out, the offset comes from the index: index 2, 60 px items and 8 px padding
     * give -2*60-8 = -128, the negative of where onLayout would place it. LEFT starts from the
     * right: with no layout yet, (count - index) item widths, so 5 children at index 2 start 180
     * px to the right; once laid out, its right edge starts at the group's right edge.
     */
    private void slideInFromEdge(View child, int index) {
        AnimationSet set = new AnimationSet(false);
        Logger.logInfo(TAG, "[" + index + "] xStart:" + child.getLeft());
        float fromX;
        if (this.direction == Direction.RIGHT) {
            fromX = -child.getLeft();
            if (fromX == 0.0F) {
                // child not positioned yet: derive its offset from the index
                fromX = -index * this.itemWidth - this.indicatorPadding;
            }
        } else if (child.getLeft() == 0) {
            fromX = (this.getChildCount() - index) * this.itemWidth;
        } else {
            fromX = (float) (this.getWidth() - child.getRight());
        }

        TranslateAnimation translate = new TranslateAnimation(fromX, 0.0F, 0.0F, 0.0F);
        // AnimationSet(false) lets the translate keep this interpolator rather than sharing one
        // with the fade; the set's 800 ms duration applies to both animations.
        translate.setInterpolator(new SquareOvershootInterpolator());
        set.addAnimation(new AlphaAnimation(0.0F, 1.0F));
        set.addAnimation(translate);
        set.setDuration(800L);
        child.startAnimation(set);
    }

    /**
     * Mirrors slideInFromEdge: RIGHT slides to the left edge using the same index-based fallback,
     * and other directions slide so the child's right edge meets the group's right edge, with no
     * fallback. AnticipateOvershootInterpolator first pulls back, then passes the target. The fade
     * runs from 0.8 to 0, and the listener is attached only when one is given.
     */
    private void slideOutToEdge(View child, int index, Animation.AnimationListener listener) {
        AnimationSet set = new AnimationSet(false);
        Logger.logInfo(TAG, "[" + index + "] xStart:" + child.getLeft());
        int toX;
        if (this.direction == Direction.RIGHT) {
            toX = -child.getLeft();
            if (toX == 0) {
                // child not positioned yet: derive its offset from the index
                toX = -index * this.itemWidth - this.indicatorPadding;
            }
        } else {
            toX = this.getWidth() - child.getRight();
        }

        TranslateAnimation translate = new TranslateAnimation(0.0F, toX, 0.0F, 0.0F);
        translate.setInterpolator(new AnticipateOvershootInterpolator());
        set.addAnimation(new AlphaAnimation(0.8F, 0.0F));
        set.addAnimation(translate);
        set.setDuration(700L);
        if (listener != null) {
            set.setAnimationListener(listener);
        }

        child.startAnimation(set);
    }

    /**
     * setAdapter must have run first, since this reads the adapter. RIGHT adds positions from last
     * to first, so items A, B, C appear as C, B, A from left to right. Each rebuild inflates fresh
     * views, so listeners from earlier children never carry over.
     */
    final void rebuildChildren() {
        this.removeAllViews();
        int position;
        switch (this.direction) {
            case RIGHT:
                for (position = this.adapter.getCount() - 1; position >= 0; --position) {
                    View itemView = this.adapter.getView(position, null, this);
                    BarItem item = this.adapter.getBarItem(position);
                    // addView below sets this as click listener on every child; it is cleared
                    // again when item.clickable is false.
                    this.addView(itemView);
                    if (item != null) {
                        if (item.clickable) {
                            itemView.setOnClickListener(this);
                        } else {
                            itemView.setOnClickListener(null);
                        }

                        // The long-click listener is only set when allowed; a fresh view has none,
                        // so nothing needs clearing.
                        if (item.longClickable) {
                            itemView.setOnLongClickListener(this);
                        }
                    }
                }
                break;
            case LEFT:
            default:
                for (position = 0; position < this.adapter.getCount(); ++position) {
                    View itemView = this.adapter.getView(position, null, this);
                    BarItem item = this.adapter.getBarItem(position);
                    this.addView(itemView);
                    if (item != null) {
                        if (item.clickable) {
                            itemView.setOnClickListener(this);
                        } else {
                            itemView.setOnClickListener(null);
                        }

                        if (item.longClickable) {
                            itemView.setOnLongClickListener(this);
                        }
                    }
                }
                break;
        }

    }

    /**
     * Each child is animated with its child index, which is what the fallback offsets in
     * slideInFromEdge are computed from.
     */
    public void playEntranceAnimation() {
        for (int index = 0; index < this.getChildCount(); ++index) {
            this.slideInFromEdge(this.getChildAt(index), index);
        }

    }

    /**
     * With no children, no animation starts and the listener is never called.
     */
    public void playExitAnimation(Animation.AnimationListener listener) {
        for (int index = 0; index < this.getChildCount(); ++index) {
            // only the last child reports the end of the exit animation
            if (index == this.getChildCount() - 1) {
                this.slideOutToEdge(this.getChildAt(index), index, listener);
            } else {
                this.slideOutToEdge(this.getChildAt(index), index, null);
            }
        }

    }

    /**
     * Each child added here gets this group as its click listener after super.addView;
     * rebuildChildren removes it again for items that are not clickable.
     */
    public void addView(View child) {
        super.addView(child);
        Logger.logInfo(TAG, "addView");
        if (child != null) {
            child.setOnClickListener(this);
        }

    }

    public BarItemAdapter getAdatper() {
        return this.adapter;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * The tag must hold the Integer position set by BarItemAdapter.getView. It indexes the
     * adapter, not the child order, so reversed RIGHT rows still resolve the tapped item.
     */
    public void onClick(View view) {
        int position = (Integer) view.getTag(R.id.tagForItem);
        if (this.clickListener != null) {
            this.clickListener.onItemClicked(this.getAdatper().getBarItem(position), view);
        }

    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Children sit side by side starting at paddingLeft plus the indicator padding: paddingLeft 0,
     * padding 8 and width 60 put them at 8, 68 and 128. Each child gets the full item size
     * whatever it measured, and the trailing indicator padding stays empty on the right.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = this.getChildCount();
        int left = this.getPaddingLeft();
        left += this.indicatorPadding;
        int top = this.getPaddingTop();

        for (int index = 0; index < childCount; ++index) {
            this.getChildAt(index).layout(left, top, left + this.itemWidth, top + this.itemHeight);
            left += this.itemWidth;
        }

    }

    /**
     * Returning true consumes the long press, so the view does not also deliver a click for it.
     */
    public boolean onLongClick(View view) {
        int position = (Integer) view.getTag(R.id.tagForItem);
        if (this.clickListener != null) {
            this.clickListener.onItemLongClicked(this.getAdatper().getBarItem(position), view);
        }

        return true;
    }

    /**
     * The -2147483648 mode is MeasureSpec.AT_MOST, so each child may be at most one item in size.
     * The variable width serves as the loop counter before it holds the total. Example: 5 children
     * 60 px wide, no padding, indicator 8 give 5*60 + 16 = 316. With no children, both sizes are
     * 0. resolveSize then limits each total to what the parent's spec allows.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = this.getChildCount();
        int height = 0;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(this.itemWidth, -2147483648);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(this.itemHeight, -2147483648);

        int width;
        for (width = 0; width < childCount; ++width) {
            this.getChildAt(width).measure(childWidthSpec, childHeightSpec);
        }

        if (childCount > 0) {
            width = this.itemWidth * childCount;
            width += this.getPaddingLeft() + this.getPaddingRight();
            width += this.indicatorPadding * 2;
            height = this.itemHeight;
            height += this.getPaddingBottom() + this.getPaddingTop();
        } else {
            width = 0;
        }

        this.setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public void removeView(View view) {
        Logger.logInfo(TAG, "addView");
        super.removeView(view);
    }

    /**
     * A null adapter fails the assertion before any field changes; otherwise the children are
     * built at once, so the row is filled before any data change arrives.
     */
    public void setAdapter(BarItemAdapter adapter) {
        Assert.assertNotNull("adapter should not be null", adapter);
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(this.dataSetObserver);
        this.rebuildChildren();
    }

    /**
     * With null, clicks and long clicks are still received but not passed on.
     */
    public void setToolbarItemClickListener(ToolbarItemClickListener listener) {
        this.clickListener = listener;
    }

    static {
        TAG = ToolbarItemViewGroup.class.getSimpleName();
    }

    public interface ToolbarItemClickListener {
        void onItemClicked(BarItem item, View view);

        void onItemLongClicked(BarItem item, View view);
    }
}
