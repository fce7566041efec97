package com.melvelor.leuu.markets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.melvelor.leuu.R;
import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.main.MainTabActivity;
import com.melvelor.leuu.toolbar.ToolbarRig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MarketBannerTest extends ServerTest {
    @After
    public void stopToolbar() {
        ToolbarRig.stop();
    }

    @Test
    public void mallTabShowsTheBannerAtItsHeightAndATapOpensItsProduct() throws Exception {
        ToolbarRig.start(); // the app starts the toolbar service before any screen
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity activity = controller.get();
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(2).performClick();
        await(() -> activity.findViewById(R.id.market_banner_viewpager) != null
                && ((ViewPager) activity.findViewById(R.id.market_banner_viewpager)).getChildCount() > 0);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.market_banner_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(Math.round(140 * activity.getResources().getDisplayMetrics().density),
                ((View) pager.getParent()).getHeight());

        View page = pager.getChildAt(0);
        page.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailFragment.class.getName(), detail.getStringExtra("fragment"));
        assertEquals(((MarketItemModel) page.getTag()).getProductId(),
                ((MarketItemModel) detail.getParcelableExtra("args")).getProductId());
        controller.destroy();
    }
}
