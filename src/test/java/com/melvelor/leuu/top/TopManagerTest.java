package com.melvelor.leuu.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.time.ServerTimeDo;
import com.melvelor.leuu.top.model.TopRspError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TopManagerTest extends ServerTest {
    @Test
    public void signedCallComesBackAsItsModel() throws Exception {
        final ServerTimeDo[] got = new ServerTimeDo[1];
        TopManager.getInstance().queryServerTime(new TopCallback<ServerTimeDo>(ServerTimeDo.class) {
            public void onAuthError(TopRspError e) { }
            public void onError(TopRspError e) { }
            public void onSuccess(JSONObject json, ServerTimeDo model) {
                got[0] = model;
            }
        });
        for (long end = System.currentTimeMillis() + 10000; got[0] == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(got[0]);
        assertTrue(Math.abs(got[0].getTimeRes().getTime().getTime() - System.currentTimeMillis()) < 60000);
    }

    @Test
    public void callWithNoSessionGetsInvalidSession() {
        final TopRspError[] got = new TopRspError[1];
        TopManager.getInstance().queryUserInfo(new TopCallback<Object>() {
            public void onAuthError(TopRspError e) {
                got[0] = e;
            }
            public void onError(TopRspError e) { }
            public void onSuccess(JSONObject json, Object model) { }
        });
        assertEquals("27", got[0].getErrCode());
    }
}
