package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LocalServerTest {
    private LocalServer server;

    @Before
    public void start() {
        server = LocalServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject post(String path, String... kv) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private JsonObject api(String method, String session, String... kv) throws IOException {
        String[] all = new String[kv.length + 4];
        all[0] = "method";
        all[1] = "taobao." + method;
        all[2] = "session";
        all[3] = session;
        System.arraycopy(kv, 0, all, 4, kv.length);
        return post("/router/rest", all);
    }

    private static String subCode(JsonObject reply) {
        return reply.getAsJsonObject("error_response").get("sub_code").getAsString();
    }

    @Test
    public void exchangeTakesCreditAndFillsBackpack() throws IOException {
        JsonObject reply = api("degad.item.exchange", "token-1001", "task_id", "501");
        assertEquals(false, reply.getAsJsonObject("degad_item_exchange_response").get("error").getAsBoolean());
        assertEquals(70, api("degad.usercredit.get", "token-1001").getAsJsonObject("degad_usercredit_get_response")
                .getAsJsonObject("result").get("user_credit").getAsInt());
        JsonObject order = api("degad.userpack.get", "token-1001", "item_type", "coupon")
                .getAsJsonObject("degad_userpack_get_response").getAsJsonObject("result").getAsJsonObject("user_orders")
                .getAsJsonArray("degad_srv_api_order_info").get(0).getAsJsonObject();
        assertEquals(501, order.getAsJsonObject("task_info").get("task_id").getAsInt());
        assertEquals("normal", order.get("status").getAsString());
    }

    @Test
    public void exchangeBeyondCreditFails() throws IOException {
        assertEquals("isv.credit-not-enough", subCode(api("degad.item.exchange", "token-1002", "task_id", "501")));
    }

    @Test
    public void goodsNeedReservationAddressAndKeepTheLimit() throws IOException {
        long order = api("degad.item.reserve", "token-1001", "task_id", "601").getAsJsonObject("degad_item_reserve_response")
                .getAsJsonObject("result").get("order_id").getAsLong();
        assertEquals("isv.missing-delivery-info", subCode(api("degad.item.exchange", "token-1001", "task_id", "601",
                "order_id", "" + order)));
        api("degad.item.exchange", "token-1001", "task_id", "601", "order_id", "" + order,
                "detailed_addr", "2 Hill Street", "name", "P One", "phone_number", "13800000001");
        JsonObject last = api("degad.useraddr.get", "token-1001").getAsJsonObject("degad_useraddr_get_response")
                .getAsJsonObject("result").getAsJsonObject("user_addrs").getAsJsonArray("degad_srv_api_user_addr")
                .get(1).getAsJsonObject();
        assertEquals("2 Hill Street", last.get("detailed_addr").getAsString());
        assertTrue(last.get("last_used").getAsBoolean());
        assertEquals("isv.user-exceed-task-limit", subCode(api("degad.item.reserve", "token-1001", "task_id", "601")));
    }

    @Test
    public void checkInEventMakesTaskClaimableOnce() throws IOException {
        JsonObject status = api("deg.applogic.event.report", "token-1001", "user_id", "1001",
                "events", "[{\"eventType\":\"CHECK_IN\",\"amount\":1,\"time\":0}]")
                .getAsJsonObject("deg_applogic_event_report_response").getAsJsonObject("app_task_statuses")
                .getAsJsonArray("app_task_status").get(0).getAsJsonObject();
        assertEquals(1, status.get("task_id").getAsInt());
        assertEquals(0, status.get("status").getAsInt());
        JsonObject award = api("deg.task.complete", "token-1001", "task_id", "1").getAsJsonObject("deg_task_complete_response")
                .getAsJsonObject("values");
        assertEquals(125, award.get("point").getAsInt());
        assertEquals("isv.repeat-get-award", subCode(api("deg.task.complete", "token-1001", "task_id", "1")));
    }

    @Test
    public void callWithoutSessionIsInvalidSession() throws IOException {
        JsonObject error = post("/router/rest", "method", "taobao.deg.applogic.user.info.get").getAsJsonObject("error_response");
        assertEquals("27", error.get("code").getAsString());
    }

    @Test
    public void signInGivesTokenForUserInfo() throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl()
                + "/authorize?from=gc&response_type=code&client_id=k&view=wap&redirect_uri=gamecenter://oauth.m.taobao.com/callback?")
                .openConnection();
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        String location = c.getHeaderField("Location");
        assertTrue(location, location.startsWith("gamecenter://oauth.m.taobao.com/callback?code="));
        String code = location.substring(location.indexOf("code=") + 5);
        JsonObject token = post("/token", "grant_type", "authorization_code", "code", code, "client_id", "k");
        assertEquals("1001", token.get("taobao_user_id").getAsString());
        assertEquals("invalid_grant", post("/token", "grant_type", "authorization_code", "code", code).get("error").getAsString());
        JsonObject user = api("deg.applogic.user.info.get", token.get("access_token").getAsString())
                .getAsJsonObject("deg_applogic_user_info_get_response").getAsJsonObject("user");
        assertEquals("player_one", user.get("nick").getAsString());
    }
}
