package com.melvelor.leuu.gamecenter.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.toolbar.ToolbarRig;
import com.melvelor.leuu.web.NativeWebView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GcContainerActivityTest extends ServerTest {
    @Test
    public void theGameCenterPageLearnsWhichGamesAreInstalledAndDownloadsOne() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GcContainerActivity.start(caller);
        Activity page = Robolectric.buildActivity(GcContainerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        NativeWebView web = (NativeWebView) ToolbarRig.webView(page.getWindow().getDecorView());

        web.call("GameCenterCallAgent", "isInstalled", "[{\"id\":\"1\",\"package_name\":\"com.melvelor.leuu\","
                + "\"version_name\":\"1.0\"},{\"id\":\"2\",\"package_name\":\"com.example.none\",\"version_name\":\"1.0\"}]", "cb1");
        shadowOf(Looper.getMainLooper()).idle();

        String script = shadowOf(web).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:window.WindVane&&window.WindVane.onSuccess(\"cb1\","));
        String reply = new JSONArray("[" + script.substring(script.indexOf(',') + 1, script.length() - 1) + "]").getString(0);
        JSONArray apps = new JSONArray(reply);
        assertEquals("true", apps.getJSONObject(0).getString("install"));
        assertEquals("false", apps.getJSONObject(1).getString("install"));

        web.call("GameCenterCallAgent", "startDownload", "{\"id\":\"2\",\"package_name\":\"com.example.none\","
                + "\"version_name\":\"1.0\",\"url\":\"" + server.baseUrl() + "/files/none.apk\",\"size\":\"65536\"}", "cb2");
        await(() -> {
            Intent install = shadowOf(page.getApplication()).peekNextStartedActivity();
            return install != null && "application/vnd.android.package-archive".equals(install.getType());
        });
    }
}
