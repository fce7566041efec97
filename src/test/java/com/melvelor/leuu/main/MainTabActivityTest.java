package com.melvelor.leuu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melvelor.leuu.Host;
import com.melvelor.leuu.R;
import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.markets.MarketFragment;
import com.melvelor.leuu.msg.aliyun.events.MsgManager;
import com.melvelor.leuu.tab.mainpage.TabMainPageFragment;
import com.melvelor.leuu.tab.profle.TabProfileFragment;
import com.melvelor.leuu.tabpages.TabPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest extends ServerTest {
    @Before
    public void startServices() throws Exception {
        Host.startServices();
    }

    private static ActivityController<MainTabActivity> open() {
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View tab(MainTabActivity activity, int index) {
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void opensOnHomeWithThreeTabsAndStartSelectsATab() {
        ActivityController<MainTabActivity> controller = open();
        MainTabActivity activity = controller.get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        Class<?>[] tabs = {TabProfileFragment.class, TabMainPageFragment.class, MarketFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            Fragment fragment = ((TabPagerAdapter) pager.getAdapter()).getFragment(i);
            assertTrue(tabs[i].isInstance(fragment) && fragment.getView() != null);
        }

        MainTabActivity.start(activity, 2);
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tab(activity, 2).isSelected());

        tab(activity, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(tab(activity, 0).isSelected() && !tab(activity, 2).isSelected());
    }

    @Test
    public void newMessageShowsTheBadgeOnMe() {
        MainTabActivity activity = open().get();
        View dot = tab(activity, 0).findViewById(R.id.tab_red_point);
        assertEquals(View.GONE, dot.getVisibility());
        MsgManager.getInstance().receiveNewMsg(1, 1);
        assertEquals(View.VISIBLE, dot.getVisibility());
        MsgManager.getInstance().notifyMsgReaded();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void backTwiceExits() {
        MainTabActivity activity = open().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.press_back_again_exit), ShadowToast.getTextOfLatestToast());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
