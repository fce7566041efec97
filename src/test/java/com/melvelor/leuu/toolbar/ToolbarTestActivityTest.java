package com.melvelor.leuu.toolbar;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvelor.leuu.R;
import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.database.AppInfo;
import com.melvelor.leuu.database.AppInfoDao$Properties;
import com.melvelor.leuu.database.DatabaseSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The toolbar test screen's requests, answered before the toolbar service has made its manager. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarTestActivityTest extends ServerTest {
    @Test
    public void theRecommendedGamesAndGameInfoRepliesNeedNoToolbarManager() throws Exception {
        assertNull(ToolbarMgr.instance);
        ToolbarTestActivity screen = Robolectric.buildActivity(ToolbarTestActivity.class).setup().get();
        screen.findViewById(R.id.recommended_games_button).performClick();
        screen.findViewById(R.id.top_apps_button).performClick();
        for (int i = 0; i < 20; i++) { // time for the replies
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(DatabaseSession.getSession(screen).getAppInfoDao().queryBuilder()
                .where(AppInfoDao$Properties.AppType.eq(AppInfo.TYPE_RECOMMEND)).count() > 0);
    }
}
