package com.melvelor.leuu.msg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.taobao.windvane.webview.HybridWebView;
import android.util.Base64;

import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.main.FragmentContainerActivity;
import com.melvelor.leuu.toolbar.ToolbarRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message-center page for user 1001 (nick player_one) against the local server. */
@RunWith(RobolectricTestRunner.class)
public class MsgPageTest extends ServerTest {
    @Test
    public void pageLoginCallGetsTheMessageCenterToken() throws Exception {
        restoreSession("token-1001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentContainerActivity.start(host, MsgPageFragment.class, null);
        FragmentContainerActivity page = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final HybridWebView web = (HybridWebView) ToolbarRig.webView(page.getWindow().getDecorView());

        web.call("GameCenterCallAgent", "login", "", "1");
        String token = Base64.encodeToString("1001:player_one".getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        await(() -> ("javascript:userLogin('" + token + "')").equals(shadowOf(web).getLastLoadedUrl()));
    }
}
