package com.melvelor.leuu.ui.guideline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvelor.leuu.R;
import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.database.Guidline;
import com.melvelor.leuu.database.GuidlineDao;
import com.melvelor.leuu.main.FragmentContainerActivity;
import com.melvelor.leuu.toolbar.ToolbarRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuidelineListFragmentTest extends ServerTest {
    @Test
    public void listsTheGamesGuidesFromTheServerCachedNewestFirstAndOpensOne() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentContainerActivity.start(caller, GuidelineListFragment.class,
                GuidelineListFragment.createArguments("Dragon Quest", 1));
        Activity page = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        GuidlineDao dao = DatabaseSession.getSession(page).getGuidlineDao();
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.pulldown_list)).getRefreshableView();
        ToolbarRig.idleUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 3);
        assertEquals(3, dao.count());

        Guidline newest = (Guidline) list.getItemAtPosition(1);
        assertEquals("Dragon Quest: the last boss", newest.getTitle());
        list.performItemClick(null, 1, list.getItemIdAtPosition(1));
        Activity detail = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        WebView web = ToolbarRig.webView(detail.getWindow().getDecorView());
        assertEquals(newest.getDetailUrl(), shadowOf(web).getLastLoadedUrl());
        assertEquals(server.baseUrl() + "/files/guide_7003.html", newest.getDetailUrl());
    }

    @Test
    public void aPullUpAtTheEndOfTheGuidesEndsItsRefreshing() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentContainerActivity.start(caller, GuidelineListFragment.class,
                GuidelineListFragment.createArguments("Dragon Quest", 1));
        Activity page = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) page.findViewById(R.id.pulldown_list);
        ListView list = pull.getRefreshableView();
        ToolbarRig.idleUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 3);

        // A finger's drag 300 px up from two thirds of the list's height.
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f, y = pull.getHeight() * 2 / 3f;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 300, 0));
        assertTrue(pull.isRefreshing());
        ToolbarRig.idleUntil(() -> !pull.isRefreshing());
    }
}
