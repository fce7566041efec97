/*
 * Creates each tab page by reflection from its TabEntry, tags it as a slide page through its
 * arguments, and remembers live instances by position. getItem fills the position map and
 * destroyItem empties it, so getFragment returns a page only while the pager holds it.
 */
package com.melvelor.leuu.tabpages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.viewpagerindicator.IconPagerAdapter;
import com.melvelor.leuu.main.TabEntry;
import com.melvelor.leuu.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pager adapter that creates the tab fragments from their entries.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

    /**
     * Hold the tab title & fragment dataSet.
     */
    private List<TabEntry> tabs;

    private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

    public TabPagerAdapter(FragmentManager fm, List<TabEntry> tabs) {
        super(fm);
        this.tabs = tabs;
    }




    @Override
    public Fragment getItem(int position) {
        Logger.logDebug("Kian", "PagerAdapter : getItem " + position);
        Class<?> aClass = tabs.get(position).getTargetClass();
        Fragment fragment = null;
        try {
            // Needs an accessible no-argument constructor. If instantiation fails, the stack trace
            // is printed and null is stored and returned.
            fragment = (Fragment) aClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (fragment != null) {
            Bundle bundle = new Bundle();
            // Every created page gets page_as_slide under key_page_type, the same key that
            // TaskTabsFragment.buildTerminalArguments fills with page_as_terminal.
            bundle.putString("key_page_type", "page_as_slide");
            fragment.setArguments(bundle);
        }

        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getIconResId(int position) {
        // The tab's index is what the indicator receives as its icon resource id; both tab lists
        // in these files pass 0.
        return tabs.get(position).getIndex();
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    @Override
    public int getCount() {
        return null == tabs ? 0 : tabs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // all pages are destroyed and rebuilt.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The superclass title is computed and discarded; the label from the tab entry is
        // returned.
        super.getPageTitle(position);
        return tabs.get(position).getLabel();
    }
}
