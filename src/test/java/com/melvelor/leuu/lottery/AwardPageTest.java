package com.melvelor.leuu.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.taobao.windvane.webview.HybridWebView;
import android.view.View;
import android.view.ViewGroup;

import com.melvelor.leuu.UserInfo.UserInfoManager;
import com.melvelor.leuu.login.AuthPrefs;
import com.melvelor.leuu.login.TbAuthManager;
import com.melvelor.leuu.utils.Constants;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.server.LocalServer;

/** The lottery page for user 1001, who holds 120 points, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class AwardPageTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start(0);
        System.setProperty("leuu.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static HybridWebView findWebView(View view) {
        if (view instanceof HybridWebView) return (HybridWebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                HybridWebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void pageGetsTheGameStartAndSendsTheScoreBack() throws Exception {
        AuthPrefs.storeValue("tb_a_t_k", "{\"access_token\":\"token-1001\"}");
        TbAuthManager.getInstance().getValidToken();
        TbAuthManager.getInstance().fetchLoginResult();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AwardWvActivity.start(host);
        AwardWvActivity page = Robolectric.buildActivity(AwardWvActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final HybridWebView web = findWebView(page.getWindow().getDecorView());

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
