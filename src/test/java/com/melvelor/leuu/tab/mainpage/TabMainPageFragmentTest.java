package com.melvelor.leuu.tab.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.UserInfo.UserInfoManager;
import com.melvelor.leuu.main.FragmentContainerActivity;
import com.melvelor.leuu.toolbar.ToolbarRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The home tab against the local server, signed in as user 1001 (check-in task 1 pays 5 points). */
@RunWith(RobolectricTestRunner.class)
public class TabMainPageFragmentTest extends ServerTest {
    /** A finger's drag 300 px down from a third of the view's height. */
    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 3f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + 60 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 300, 0));
    }

    @Test
    public void theHomeTabListsTheTasksTheCheckInCardClaimsItsAwardAndAPullDownShowsItClaimed() throws Exception {
        signIn("token-1001");
        int before = UserInfoManager.getInstance().getPoint();
        ToolbarRig.start(); // the app starts the toolbar service before any screen
        Intent intent = new Intent(AligameApplication.getApplication(), FragmentContainerActivity.class);
        intent.putExtra("fragment", TabMainPageFragment.class.getName());
        ActivityController<FragmentContainerActivity> home = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup();

        final TaskListView tasks = (TaskListView) home.get().findViewById(R.id.task_list_view);
        await(() -> tasks.getChildCount() == 4);
        assertEquals("Daily check-in", ((TextView) tasks.getChildAt(0).findViewById(R.id.letter_name)).getText().toString());

        final TabMainLotteryView checkIn = (TabMainLotteryView) home.get().findViewById(R.id.indiegame_home_title_left);
        checkIn.performClick();
        final TextView desc = (TextView) checkIn.findViewById(R.id.popular_desc);
        await(() -> "已签到".equals(desc.getText().toString()));
        assertEquals(before + 5, UserInfoManager.getInstance().getPoint());

        final PullToRefreshBase<?> refresh = (PullToRefreshBase<?>) home.get().findViewById(R.id.tab_next_pull_refresh_scrollview);
        pullDown(refresh);
        await(() -> "已领奖".equals(((TextView) tasks.getChildAt(0).findViewById(R.id.action_button)).getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the page ends the refresh 500 ms after its load
        assertFalse(refresh.isRefreshing());
        home.destroy();
        ToolbarRig.stop();
    }
}
