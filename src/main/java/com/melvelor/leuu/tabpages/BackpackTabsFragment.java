/*
 * Shows the user's backpack as a two-tab pager, coupons and goods, under a custom title bar.
 * createContentView builds the tab entries and hands them to a TabPagerAdapter on the child
 * fragment manager. It attaches the tab and underline indicators to the same pager, with this
 * fragment as their page-change listener. The title bar depends on where the page was opened, and
 * the back action depends on the hosting activity.
 */
package com.melvelor.leuu.tabpages;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;
import com.melvelor.leuu.R;
import com.melvelor.leuu.main.CustomTitleFragment;
import com.melvelor.leuu.main.CustomTitleOption;
import com.melvelor.leuu.main.TabEntry;
import com.melvelor.leuu.mybackpack.BackpackCouponFragment;
import com.melvelor.leuu.mybackpack.BackpackGoodsFragment;
import com.melvelor.leuu.toolbar.ui.normal.FloatingContentActivity;
import com.melvelor.leuu.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class BackpackTabsFragment extends CustomTitleFragment implements ViewPager.OnPageChangeListener {

    private ViewPager pager;

    private UnderlinePageIndicator underlineIndicator;
    private TabPageIndicator tabIndicator;

    private TabPagerAdapter adapter;



    /**
     * List order is tab order, since TabPagerAdapter.getItem indexes this list by position: 0 is
     * coupons, 1 is goods.
     */
    private List<TabEntry> buildTabEntries() {
        List<TabEntry> tabEntryList = new ArrayList<TabEntry>();
        tabEntryList.add(new TabEntry(BackpackCouponFragment.class, "优惠券", 0));
        tabEntryList.add(new TabEntry(BackpackGoodsFragment.class, "商品", 0));

        return tabEntryList;
    }

    /**
     * Opened from the toolbar, the title gets back plus a right-side close that finishes the whole
     * activity. As a terminal page it gets back only. In every other case a null option is passed
     * to setTitleOption.
     */
    private void setupTitleBar() {
        CustomTitleOption customTitleOption = null;
        // Comparing from the constant keeps a null origin from throwing.
        if ("toolbar".equals(getFrom())){
            customTitleOption = new CustomTitleOption.Builder()
                    .setLeftClickListener(backClickListener)
                    .setLeftIcon(CustomTitleOption.CustomTitleResource.LEFT_ICON_BACK.getResId())
                    .setTitle("我的背包")
                    .setRightText("关闭")
                    .setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    })
                    .build();
        } else if ("page_as_terminal".equals(getPageType())) {
            customTitleOption = new CustomTitleOption.Builder()
                    .setLeftClickListener(backClickListener)
                    .setLeftIcon(CustomTitleOption.CustomTitleResource.LEFT_ICON_BACK.getResId())
                    .setTitle("我的背包")
                    .build();
        }
        setTitleOption(customTitleOption);
    }

    /**
     * Created with the fragment, but getActivity() is read at click time. Inside
     * FloatingContentActivity, back pops only this fragment from the host's stack; anywhere else
     * it finishes the activity.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getActivity() instanceof FloatingContentActivity) {
                ((FloatingContentActivity) getActivity()).getHost().popFragment();
            } else {
                getActivity().finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_backpack_tabs, null);
        pager = (ViewPager) view.findViewById(R.id.pager);
        underlineIndicator = (UnderlinePageIndicator) view.findViewById(R.id.underline_indicator);
        tabIndicator = (TabPageIndicator) view.findViewById(R.id.tab_indicator);
        // The child fragment manager nests the tab fragments in this fragment's lifecycle.
        adapter = new TabPagerAdapter(getChildFragmentManager(), buildTabEntries());
        pager.setAdapter(adapter);
        tabIndicator.setViewPager(pager);
        tabIndicator.setOnPageChangeListener(this);

        // Both indicators follow the same pager, and this fragment is the page-change listener on
        // each.
        underlineIndicator.setViewPager(pager);
        underlineIndicator.setOnPageChangeListener(this);
        underlineIndicator.setFades(false);

        setupTitleBar();

        return view;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Logger.verbose("roy tab page:" + position);
        // Keeps the tab strip's selection in line with the page the indicators report.
        tabIndicator.setCurrentItem(position);
    }


}
