package com.melvelor.leuu.msg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.taobao.windvane.webview.HybridWebView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.melvelor.leuu.login.AuthPrefs;
import com.melvelor.leuu.login.TbAuthManager;
import com.melvelor.leuu.main.FragmentContainerActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.server.LocalServer;

/** The message-center page for user 1001 (nick player_one) against the local server. */
@RunWith(RobolectricTestRunner.class)
public class MsgPageTest {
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
    public void pageLoginCallGetsTheMessageCenterToken() throws Exception {
        AuthPrefs.storeValue("tb_a_t_k", "{\"access_token\":\"token-1001\"}");
        TbAuthManager.getInstance().getValidToken();
        TbAuthManager.getInstance().fetchLoginResult();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentContainerActivity.start(host, MsgPageFragment.class, null);
        FragmentContainerActivity page = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final HybridWebView web = findWebView(page.getWindow().getDecorView());

        web.call("GameCenterCallAgent", "login", "", "1");
        String token = Base64.encodeToString("1001:player_one".getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        await(() -> ("javascript:userLogin('" + token + "')").equals(shadowOf(web).getLastLoadedUrl()));
    }
}
