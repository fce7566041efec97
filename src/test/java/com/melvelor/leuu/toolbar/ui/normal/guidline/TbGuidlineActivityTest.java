package com.melvelor.leuu.toolbar.ui.normal.guidline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvelor.leuu.R;
import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.database.AppInfo;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.database.Guidline;
import com.melvelor.leuu.toolbar.ToolbarRig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TbGuidlineActivityTest extends ServerTest {
    @After
    public void tearDown() {
        ToolbarRig.stop();
    }

    @Test
    public void showsTheGuidesOfTheGameUnderItAndOpensOne() {
        Application app = RuntimeEnvironment.getApplication();
        AppInfo game = new AppInfo();
        game.setPackageName("com.example.speedrace");
        game.setName("Speed Race");
        game.setAppId(2L);
        DatabaseSession.getSession(app).getAppInfoDao().insertOrReplace(game);
        ToolbarRig.setTasks(app.getPackageName(), "com.example.speedrace");

        Activity activity = Robolectric.buildActivity(TbGuidlineActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
        ToolbarRig.idleUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
        Guidline newest = (Guidline) list.getItemAtPosition(1);
        assertEquals(Long.valueOf(7005), newest.getGuidlineId());

        list.performItemClick(null, 1, list.getItemIdAtPosition(1));
        ToolbarRig.idleUntil(() -> activity.findViewById(R.id.list) == null);
        assertEquals("攻略详情", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        WebView web = ToolbarRig.webView(activity.getWindow().getDecorView());
        assertEquals(newest.getDetailUrl(), shadowOf(web).getLastLoadedUrl());
    }
}
