/*
 * Spreads a dock adapter's items over a pager of 12-item grids, with a line indicator tied to the
 * pager. After inflation, bindViews finds the pager and indicator and installs an empty page
 * adapter. setAdapter then registers a data observer and builds one grid per page, and each change
 * or invalidation the adapter reports makes refreshPages replace the whole page set while
 * restoring the current page. setAdapter must only be called after inflation, because the pager is
 * looked up in onFinishInflate.
 */
package com.melvelor.leuu.widgets.dockappcenter;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.viewpagerindicator.LinePageIndicator;
import com.melvelor.leuu.R;
import com.melvelor.leuu.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

public class DockIndicatorViewPager extends RelativeLayout {

    private static final String TAG = DockIndicatorViewPager.class.getSimpleName();

    private DockDisableScrollViewPager viewPager = null;
    private LinePageIndicator indicator = null;

    private DockAppAdapter adapter = null;

    /**
     * Serves prebuilt grid views; each page object is the view itself, which is why
     * isViewFromObject compares by identity.
     */
    private class InnerPagerAdapter extends PagerAdapter {

        private List<DockFixLayoutGridView> mViewList = null;

        public InnerPagerAdapter(List list) {
            this.mViewList = list;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mViewList == null ? 0 : mViewList.size();
        }

        /**
         * The default result is POSITION_UNCHANGED, so notifying this adapter would not rebuild
         * any page; refreshPages installs a new adapter instead.
         */
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            refreshPages();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            refreshPages();
        }
    };

    public DockIndicatorViewPager(Context context) {
        super(context);
    }

    public DockIndicatorViewPager(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    private InnerPagerAdapter createPagerAdapter(DockAppAdapter adapter) {
        Assert.assertTrue("game adapter must != null , and size >0", adapter != null && adapter.getCount() > 0);

        // Rounds up: 25 items give 24 / 12 + 1 = 3 pages, and exactly 12 items give 1 page.
        int nPageCount = (adapter.getCount() - 1) / 12 + 1;
        Logger.logDebug(TAG, "indicator view pager , page cout:" + nPageCount);
        List<DockFixLayoutGridView> list = new ArrayList<DockFixLayoutGridView>();

        for (int i = 0; i < nPageCount; i++) {
            DockFixLayoutGridView view = new DockFixLayoutGridView(getContext());
            // Every grid shares the same adapter but gets its own page index, so page i shows
            // items i*12 through i*12+11.
            view.setAdapterPage(adapter, i);
            list.add(view);
        }

        return new InnerPagerAdapter(list);
    }

    private void bindViews() {
        viewPager = (DockDisableScrollViewPager) findViewById(R.id.disable_scroll_viewpager);
        viewPager.setPadding(10, 0, 10, 0);
        indicator = (LinePageIndicator) findViewById(R.id.disable_scroll_indicator);
        // initial pager / indicator
        viewPager.setAdapter(getInitAdapter());
        indicator.setViewPager(viewPager);
    }

    private InnerPagerAdapter getInitAdapter() {
        return new InnerPagerAdapter(null);
    }

    /**
     * Rebuilds every page from the current adapter, showing no pages when it is empty. The
     * current item is saved because setting a new adapter resets the pager position.
     */
    public void refreshPages() {
        int currentItem = viewPager.getCurrentItem();
        // An empty adapter yields the empty page set, because createPagerAdapter asserts at least
        // one item.
        viewPager.setAdapter(adapter.getCount() > 0 ? createPagerAdapter(adapter) : getInitAdapter());
        viewPager.setCurrentItem(currentItem);
        // Redraws the indicator for the new page count.
        indicator.notifyDataSetChanged();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void setAdapter(DockAppAdapter adapter) {
        // Setting the same adapter again is ignored, so the observer is never registered twice on
        // one adapter.
        if (this.adapter != adapter) {
            if (this.adapter != null) {
                this.adapter.unregisterDataSetObserver(dataObserver);
            }
            this.adapter = adapter;
            this.adapter.registerDataSetObserver(dataObserver);

            // The adapter must already hold at least one item here, since createPagerAdapter
            // asserts it.
            viewPager.setAdapter(createPagerAdapter(this.adapter));
        }
    }

    public void setScrollAble(boolean canscroll) {
        // Before inflation the pager is null, and the call does nothing.
        if (viewPager != null) {
            viewPager.setScrollAble(canscroll);
        }
    }
}
