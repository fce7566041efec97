package com.melvelor.leuu.asynchttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.melvelor.leuu.asynchttp.impl.AbstractNetReponse;
import com.melvelor.leuu.asynchttp.impl.AsyncBinaryHttpResponseHandlerImpl;
import com.melvelor.leuu.asynchttp.impl.AsyncHttpHelperImpl;
import com.melvelor.leuu.asynchttp.impl.SyncHttpHelperImpl;
import com.melvelor.leuu.time.ServerTimeDo;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.model.TopRspError;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * A tiny gateway that answers time.get with the "content" field it was sent, and 500 to anything else.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpTransportTest {

    private HttpServer server;
    private String url;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/router/rest", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            boolean known = "taobao.time.get".equals(form.get("method"));
            byte[] reply = ("{\"time_get_response\":{\"time\":" + form.get("content") + "}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(known ? 200 : 500, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/router/rest";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void asyncFormPostComesBackOnTheMainThreadAsItsModel() throws Exception {
        final Object[] got = new Object[2];
        final TopCallback<ServerTimeDo> callback = new TopCallback<ServerTimeDo>(ServerTimeDo.class) {
            public void onAuthError(TopRspError error) { }
            public void onError(TopRspError error) { }
            public void onSuccess(JSONObject json, ServerTimeDo model) {
                got[0] = model;
                got[1] = Looper.myLooper();
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("method", "taobao.time.get");
        params.put("content", "\"2015-03-01 08:00:00\"");
        params.put("ignored", null);
        AsyncHttpHelperImpl.getInstance().sendPostAsyncRequest(url, params, new AbstractNetReponse() {
            public void onReponse(JSONObject json, boolean success) {
                callback.onSuccess(json);
            }
        });
        for (long end = System.currentTimeMillis() + 10000; got[0] == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2015-03-01 08:00:00"), ((ServerTimeDo) got[0]).getTimeRes().getTime());
        assertSame(Looper.getMainLooper(), got[1]);
    }

    @Test
    public void syncPostGivesTheBodyAndNullOnAnErrorStatus() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("method", "taobao.time.get");
        params.put("content", "1");
        InputStream body = SyncHttpHelperImpl.getInstance().sendPostSyncRequest(url, params);
        assertEquals("{\"time_get_response\":{\"time\":1}}", new String(body.readAllBytes(), StandardCharsets.UTF_8));

        params.put("method", "taobao.unknown");
        assertNull(SyncHttpHelperImpl.getInstance().sendPostSyncRequest(url, params));
    }

    @Test
    public void aBinaryFailureWithAnHtmlBodyStillReachesItsCaller() {
        final Boolean[] got = new Boolean[1];
        new AsyncBinaryHttpResponseHandlerImpl(new AbstractNetReponse() {
            @Override
            public void onReponse(JSONObject json, boolean success) {
                got[0] = success;
            }
        }).onFailure(new IOException("503"), "<html><body>Service Unavailable</body></html>");
        assertEquals(Boolean.FALSE, got[0]);
    }
}
