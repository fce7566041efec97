package com.melvelor.leuu.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.taobao.windvane.webview.HybridWebView;

import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.UserInfo.UserInfoManager;
import com.melvelor.leuu.toolbar.ToolbarRig;
import com.melvelor.leuu.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lottery page for user 1001, who holds 120 points, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class AwardPageTest extends ServerTest {
    @Test
    public void pageGetsTheGameStartAndSendsTheScoreBack() throws Exception {
        restoreSession("token-1001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AwardWvActivity.start(host);
        AwardWvActivity page = Robolectric.buildActivity(AwardWvActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final HybridWebView web = (HybridWebView) ToolbarRig.webView(page.getWindow().getDecorView());

        // activity info -> security token -> machine id -> the lottery page
        await(() -> Constants.monsterUrl.equals(shadowOf(web).getLastLoadedUrl()));
        shadowOf(web).getWebViewClient().onPageFinished(web, Constants.monsterUrl);
        await(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:gameSdk("));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith(",\"120\")"));

        web.call("LotteryLocalAgent", "wvAwardUpdateScore", "150", "1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(150, UserInfoManager.getInstance().getPoint());
    }
}
