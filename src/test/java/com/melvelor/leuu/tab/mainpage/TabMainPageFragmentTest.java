package com.melvelor.leuu.tab.mainpage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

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

/** The home tab against the local server, signed in as user 1001 (check-in task 1 pays 5 points). */
@RunWith(RobolectricTestRunner.class)
public class TabMainPageFragmentTest extends ServerTest {
    @Test
    public void theHomeTabListsTheTasksAndTheCheckInCardClaimsItsAward() throws Exception {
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
        home.destroy();
        ToolbarRig.stop();
    }
}
