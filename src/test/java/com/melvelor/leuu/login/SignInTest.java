package com.melvelor.leuu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.UserInfo.UserInfoManager;
import com.melvelor.leuu.toolbar.ToolbarRig;
import com.melvelor.leuu.utils.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

/** Sign-in against the local server, whose authorize page signs in user 1001. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServerTest {
    private final int[] result = {0};

    @Before
    public void signedOut() {
        Login.logout();
        Login.addListener((code, data) -> result[0] = code);
    }

    /** The authorize page's redirect, as a browser would receive it. */
    private static String redirectOf(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setInstanceFollowRedirects(false);
        conn.getResponseCode();
        return conn.getHeaderField("Location");
    }

    @Test
    public void webAuthorizePageSignsTheUserIn() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Login.authorize(host, null);
        Intent started = shadowOf(host).getNextStartedActivity();
        AuthWapActivity page = Robolectric.buildActivity(AuthWapActivity.class, started).setup().get();
        WebView web = ToolbarRig.webView(page.getWindow().getDecorView());
        String authorize = shadowOf(web).getLastLoadedUrl();
        assertTrue(authorize, authorize.startsWith(server.baseUrl() + "/authorize?"));

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirectOf(authorize)));
        await(() -> result[0] != 0);
        assertEquals(1001, result[0]);
        assertTrue(Login.isLoggedIn());
        assertEquals("1001", UserInfoManager.getInstance().getUserId());
        assertTrue(page.isFinishing());
    }

    @Test
    public void shoppingAppCallbackSignsTheUserIn() throws Exception {
        String callback = "gamecenter://oauth.m.taobao.com/callback?client_id=" + DeviceInfo.getAppKey() + "&package_name=com.melvelor.leuu";
        String url = redirectOf(server.baseUrl() + "/authorize?response_type=code&redirect_uri=" + Uri.encode(callback));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        assertEquals(AuthAgentActivity.class.getName(),
                AligameApplication.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        Robolectric.buildActivity(AuthAgentActivity.class).setup().newIntent(intent);
        await(() -> result[0] != 0);
        assertEquals(1001, result[0]);
        assertTrue(Login.isLoggedIn());
    }

    @Test
    public void callbackIssuedToAnotherClientIsRefused() {
        String url = "gamecenter://oauth.m.taobao.com/callback?code=c1&client_id=other&package_name=com.melvelor.leuu";
        assertEquals(1002, TbAuthManager.getInstance().authorizeFromUrl(url));
        assertFalse(Login.isLoggedIn());
    }

    @Test
    public void storedSessionIsRestoredAndLogoutForgetsIt() throws Exception {
        restoreSession("token-1001");
        UserInfoManager.getInstance().setPoint(0);

        Login.login(Robolectric.buildActivity(Activity.class).setup().get(), null);
        await(() -> UserInfoManager.getInstance().getPoint() == 120);
        assertTrue(Login.isLoggedIn());

        Login.logout();
        assertFalse(Login.isLoggedIn());
        assertNull(AuthPrefs.getStoredValue("tb_a_t_k"));
    }
}
