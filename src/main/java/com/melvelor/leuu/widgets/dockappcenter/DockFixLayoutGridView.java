/*
 * Shows one page of up to 12 adapter items as a fixed grid of four columns by three rows.
 * setAdapterPage stores the page index and passes the adapter to setAdapter, which computes the
 * inclusive item range and requests a layout. When onLayout then reports changed bounds,
 * populateCurrentPage creates, attaches and measures one child per item, and layoutChildren places
 * the children by their position. The page index must be set before setAdapter, which asserts it
 * is not -1.
 */
package com.melvelor.leuu.widgets.dockappcenter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.melvelor.leuu.utils.Logger;

import junit.framework.Assert;

public class DockFixLayoutGridView extends AdapterView<Adapter> {

    private String tag = DockFixLayoutGridView.class.getSimpleName();

    private Adapter adapter;
    /**
     * Zero-based page number; stays -1 until setAdapterPage is called.
     */
    private int pageIndex;

    /**
     * Inclusive adapter indexes of the first and last items shown, each clamped to the adapter's
     * last index.
     */
    private int firstItem;
    private int lastItem;

    public DockFixLayoutGridView(Context context) {
        super(context);
        this.pageIndex = -1;
        this.firstItem = -1;
        this.lastItem = -1;
    }

    public DockFixLayoutGridView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        this.pageIndex = -1;
        this.firstItem = -1;
        this.lastItem = -1;
    }

    /**
     * For page 1 and an adapter of 20 items, firstItem is min(12, 19) = 12 and lastItem is min(23,
     * 19) = 19, so eight items are shown.
     */
    private void updateItemRange() {
        int firstIndex = pageIndex * 12;
        // last item index is inclusive, so a page holds exactly 12 items
        int lastIndex = (pageIndex + 1) * 12 - 1;

        firstItem = Math.min(firstIndex, adapter.getCount() - 1);
        lastItem = Math.min(lastIndex, adapter.getCount() - 1);
    }

    private void attachAndMeasureView(View v, int row, int col) {
        ViewGroup.LayoutParams params = v.getLayoutParams();

        if (params == null) {
            params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Adds the child without requesting another layout, since this runs from within onLayout.
        addViewInLayout(v, -1, params, true);

        // Each cell is a quarter of the width and a third of the height, so 12 cells fill the
        // view; OR-ing a size with EXACTLY forces the child to that cell size.
        final int h = getHeight() / 3;
        final int w = getWidth() / 4;
        v.measure(w | MeasureSpec.EXACTLY, h | MeasureSpec.EXACTLY);
    }

    private void populateCurrentPage() {

        // Clears the previous children so repeated layouts do not stack duplicates.
        removeAllViewsInLayout();

        for (int i = firstItem; i <= lastItem; i++) {

            // No view is recycled; every pass asks the adapter for a fresh view.
            View view = adapter.getView(i, null, this);
            int nRowID = i / 4;
            int nColID = i % 4;
            attachAndMeasureView(view, nRowID, nColID);
        }

    }

    private void layoutChildren() {

        int nCount = getChildCount();

        // Placement uses the child index: child 5 goes to row 1, column 1, at one cell width from
        // the left and one cell height from the top.
        for (int i = 0; i < nCount; i++) {

            int nLeft = 0;
            int nTop = 0;
            View viewSub = getChildAt(i);
            int nWidth = viewSub.getMeasuredWidth();
            int nHeight = viewSub.getMeasuredHeight();
            int nRowID = i / 4;
            int nColID = i % 4;

            nLeft = nColID * nWidth;
            nTop = nRowID * nHeight;
            viewSub.layout(nLeft, nTop, nLeft + nWidth, nTop + nHeight);
        }

    }

    public void setAdapterPage(Adapter adapter, int page) {
        Assert.assertTrue("currentPager * COUNT_ONE_PAGE >= adapter.getCount()", page * 12 < adapter.getCount());
        this.pageIndex = page;
        setAdapter(adapter);
    }

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public View getSelectedView() {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    protected void onLayout(boolean bChanged, int left, int top, int right, int bottom) {
        super.onLayout(bChanged, left, top, right, bottom);

        // Children are rebuilt only when the bounds changed; a layout with the same bounds keeps
        // the existing children.
        if (null != adapter && bChanged) {

            Logger.logDebug(tag, "mCurrentPageIndex:" + pageIndex + "    onLayout: left:" + left
                            + " top:" + top + " right:" + right + "  bottom:" + bottom
                            + "   bChanged:" + bChanged);

            populateCurrentPage();
            layoutChildren();
            invalidate();
        }

    }

    @Override
    public void setAdapter(Adapter adapter) {
        Assert.assertTrue(pageIndex != -1);
        this.adapter = adapter;
        updateItemRange();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public void setSelection(int i) {
        throw new UnsupportedOperationException("Not supported");
    }

}
