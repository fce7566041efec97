/*
 * Shows tasks as a two-tab pager, today's tasks and more tasks, under a custom title bar, wired
 * the same way as the backpack tabs. A TabPagerAdapter on the child fragment manager feeds one
 * pager that both indicators follow, with this fragment listening for page changes. It inflates
 * the backpack tabs layout, so it depends on that layout's view ids. A static helper builds the
 * arguments that make the page terminal.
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
import com.melvelor.leuu.task.OrdinaryTaskFragment;
import com.melvelor.leuu.task.TodayTaskFragment;
import com.melvelor.leuu.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class TaskTabsFragment extends CustomTitleFragment implements ViewPager.OnPageChangeListener {

    private ViewPager pager;

    private UnderlinePageIndicator underlineIndicator;
    private TabPageIndicator tabIndicator;

    private TabPagerAdapter adapter;


    /**
     * List order is tab order: 0 is today's tasks, 1 is more tasks.
     */
    private List<TabEntry> buildTabEntries() {
        List<TabEntry> tabEntryList = new ArrayList<TabEntry>();
        tabEntryList.add(new TabEntry(TodayTaskFragment.class, "今日任务", 0));
        tabEntryList.add(new TabEntry(OrdinaryTaskFragment.class, "更多任务", 0));

        return tabEntryList;
    }

    /**
     * Slide and terminal page types produce the same back-icon title. Any other type passes a null
     * option to setTitleOption.
     */
    private void setupTitleBar() {
        CustomTitleOption customTitleOption = null;
        if ("page_as_slide".equals(getPageType())) {
            customTitleOption = new CustomTitleOption.Builder()
                    .setLeftClickListener(backClickListener)
                    .setLeftIcon(CustomTitleOption.CustomTitleResource.LEFT_ICON_BACK.getResId())
                    .setTitle("做任务赚积分")
                    .build();
        } else if ("page_as_terminal".equals(getPageType())) {
            customTitleOption = new CustomTitleOption.Builder()
                    .setLeftClickListener(backClickListener)
                    .setLeftIcon(CustomTitleOption.CustomTitleResource.LEFT_ICON_BACK.getResId())
                    .setTitle("做任务赚积分")
                    .build();
        }
        setTitleOption(customTitleOption);
    }

    /**
     * Both branches finish the hosting activity.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getFrom().equals("app") && "page_as_slide".equals(getPageType())) {
                getActivity().finish();
            } else {
                getActivity().finish();
            }
        }
    };

    /**
     * Arguments that mark this page as terminal, so setupTitleBar builds the back-icon title.
     * It is static so it can be used before an instance exists.
     */
    public static Bundle buildTerminalArguments() {
        Bundle b = new Bundle();

        // The same key that TabPagerAdapter sets to page_as_slide for its pages.
        b.putString("key_page_type", "page_as_terminal");

        return b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses fragment_backpack_tabs, so the pager and indicator ids must stay in that layout.
        View view = inflater.inflate(R.layout.fragment_backpack_tabs, null);
        pager = (ViewPager) view.findViewById(R.id.pager);
        underlineIndicator = (UnderlinePageIndicator) view.findViewById(R.id.underline_indicator);
        tabIndicator = (TabPageIndicator) view.findViewById(R.id.tab_indicator);
        // The child fragment manager nests the tab pages in this fragment's lifecycle.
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
        // Syncs the tab strip with the page the indicators report as selected.
        tabIndicator.setCurrentItem(position);
    }


}
