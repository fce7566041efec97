package com.melvelor.leuu.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.main.FragmentContainerActivity;
import com.melvelor.leuu.tabpages.TaskTabsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/** The today and "more tasks" tabs and the task detail against the local server, signed in as user 1001. */
@RunWith(RobolectricTestRunner.class)
public class OrdinaryTaskFragmentTest extends ServerTest {
    private static ActivityController<FragmentContainerActivity> open(Intent intent) {
        return Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup();
    }

    @Test
    public void theTodayTabListsTheRecommendedTasksUnderItsCountdown() throws Exception {
        signIn("token-1001");
        Intent intent = new Intent(AligameApplication.getApplication(), FragmentContainerActivity.class);
        intent.putExtra("fragment", TodayTaskFragment.class.getName());
        ActivityController<FragmentContainerActivity> tab = open(intent);

        final ListView list = ((PullToRefreshListView) tab.get().findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 1 + 5 + 1); // pull header, countdown header, tasks, load-more footer
        assertEquals(View.GONE, tab.get().findViewById(R.id.cover).getVisibility());
        tab.destroy();
    }

    @Test
    @Config(qualifiers = "h1000dp") // the whole list fits, so a drag up is a pull
    public void aPullUpOnTheTodayTabEndsItsRefresh() throws Exception {
        signIn("token-1001");
        Intent intent = new Intent(AligameApplication.getApplication(), FragmentContainerActivity.class);
        intent.putExtra("fragment", TodayTaskFragment.class.getName());
        ActivityController<FragmentContainerActivity> tab = open(intent);
        final PullToRefreshListView pull = (PullToRefreshListView) tab.get().findViewById(R.id.pullToRefreshListView);
        await(() -> pull.getRefreshableView().getCount() == 1 + 1 + 5 + 1);

        long now = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f, y = pull.getHeight() - 10;
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y - 200, 0));
        assertTrue(pull.isRefreshing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pull.isRefreshing());
        tab.destroy();
    }

    @Test
    public void theMoreTasksTabListsTheUsersTasksAndATapShowsTheSteps() throws Exception {
        signIn("token-1001");
        Intent intent = new Intent(AligameApplication.getApplication(), FragmentContainerActivity.class);
        intent.putExtra("fragment", OrdinaryTaskFragment.class.getName());
        ActivityController<FragmentContainerActivity> tab = open(intent);

        final ListView list = ((PullToRefreshListView) tab.get().findViewById(R.id.lst_task_list)).getRefreshableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 4);
        list.performItemClick(null, 1, 0); // the library's list counts its pull header as row 0

        Intent next = shadowOf(tab.get()).getNextStartedActivity();
        ActivityController<FragmentContainerActivity> detail = open(next);
        TextView title = (TextView) detail.get().findViewById(R.id.task_title_tv);
        assertEquals("Send feedback", title.getText().toString());
        ListView steps = (ListView) detail.get().findViewById(R.id.task_details_tv);
        assertEquals(3, steps.getAdapter().getCount());
        assertEquals("1. Open settings", ((TextView) steps.getAdapter().getView(0, null, steps)).getText().toString());
        detail.destroy();
        tab.destroy();
    }

    @Test
    public void theTaskScreensMoreTasksTabShowsItsTasksWithNoErrorPage() throws Exception {
        signIn("token-1001");
        Intent intent = new Intent(AligameApplication.getApplication(), FragmentContainerActivity.class);
        intent.putExtra("fragment", TaskTabsFragment.class.getName()); // as Me → 我的任务 opens it
        ActivityController<FragmentContainerActivity> screen = open(intent);
        ((ViewGroup) ((ViewGroup) screen.get().findViewById(R.id.tab_indicator)).getChildAt(0)).getChildAt(1).performClick();

        final PullToRefreshListView more = (PullToRefreshListView) screen.get().findViewById(R.id.lst_task_list);
        await(() -> more.getRefreshableView().getCount() == 1 + 4 + 1); // pull header, tasks, load-more footer
        Thread.sleep(300); // time for any further page's answer
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ((View) more.getParent().getParent()).findViewById(R.id.vth_error_page).getVisibility());
        screen.destroy();
    }

    @Test
    public void closedTaskScreensLeaveNoStateWatcherWithTheTaskManager() throws Exception {
        signIn("token-1001");
        int before = stateWatcherCount();
        Intent intent = new Intent(AligameApplication.getApplication(), FragmentContainerActivity.class);
        intent.putExtra("fragment", OrdinaryTaskFragment.class.getName());
        ActivityController<FragmentContainerActivity> tab = open(intent);
        final ListView list = ((PullToRefreshListView) tab.get().findViewById(R.id.lst_task_list)).getRefreshableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 4);
        list.performItemClick(null, 1, 0);
        ActivityController<FragmentContainerActivity> detail = open(shadowOf(tab.get()).getNextStartedActivity());
        assertEquals(before + 2, stateWatcherCount());

        detail.destroy();
        tab.destroy();
        assertEquals(before, stateWatcherCount());
    }

    private static int stateWatcherCount() throws Exception {
        Field field = TaskManager.class.getDeclaredField("stateListeners");
        field.setAccessible(true);
        List<?> watchers = (List<?>) field.get(TaskManager.getInstance());
        return watchers == null ? 0 : watchers.size();
    }
}
