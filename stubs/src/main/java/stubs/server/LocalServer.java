// Stands in for the app's backend servers (the API gateway, the sign-in authorize page and token
// endpoint), which can't be had: a local HTTP server on 127.0.0.1 with state in memory (see Backend).
package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class LocalServer {
    private final HttpServer http;
    private final Backend backend;
    /** Sign-in codes not yet exchanged, each for a user id. */
    private final Map<String, String> codes = new HashMap<>();

    private LocalServer(HttpServer http) throws IOException {
        this.http = http;
        try (InputStream in = LocalServer.class.getResourceAsStream("/stubs/server/seed.json")) {
            backend = new Backend(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", baseUrl()));
        }
    }

    /** Starts on 127.0.0.1 at the port (0 takes a free one). */
    public static LocalServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            LocalServer server = new LocalServer(http);
            http.createContext("/router/rest", server::rest);
            http.createContext("/authorize", server::authorize);
            http.createContext("/token", server::token);
            http.createContext("/files/", server::file);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    /** The feedback the app has sent, each as its form. */
    public List<Map<String, String>> feedback() {
        synchronized (backend) {
            return new ArrayList<>(backend.feedback);
        }
    }

    public void stop() {
        http.stop(0);
    }

    private void rest(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            reply = backend.call(form(ex));
        } catch (Backend.ApiError e) {
            reply = e.envelope();
        } catch (RuntimeException e) {
            reply = new Backend.ApiError("15", "Remote service error", "isp.service-error", e.toString()).envelope();
        }
        send(ex, 200, "application/json;charset=UTF-8", reply.toString());
    }

    /** The sign-in page: signs the seed's default user in at once and sends the browser back with a code. */
    private void authorize(HttpExchange ex) throws IOException {
        String redirect = form(ex).get("redirect_uri");
        if (redirect == null) {
            send(ex, 400, "text/html;charset=UTF-8", "<html><body>redirect_uri is missing</body></html>");
            return;
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        synchronized (codes) {
            codes.put(code, backend.defaultUser);
        }
        // The app's callback ends in "?" and is read as everything after it split on "&".
        String glue = redirect.endsWith("?") || redirect.endsWith("&") ? "" : redirect.contains("?") ? "&" : "?";
        ex.getResponseHeaders().set("Location", redirect + glue + "code=" + code);
        send(ex, 302, "text/html;charset=UTF-8", "<html><body>Signed in</body></html>");
    }

    /** Exchanges a sign-in code, once, for a token bound to its user. */
    private void token(HttpExchange ex) throws IOException {
        Map<String, String> p = form(ex);
        String userId;
        synchronized (codes) {
            userId = "authorization_code".equals(p.get("grant_type")) ? codes.remove(p.get("code")) : null;
        }
        if (userId == null) {
            send(ex, 400, "application/json;charset=UTF-8",
                    Backend.o("error", "invalid_grant", "error_description", "unknown or used code").toString());
            return;
        }
        long day = 86400;
        JsonObject user = backend.users.get(userId);
        send(ex, 200, "application/json;charset=UTF-8", Backend.o("access_token", backend.issueToken(userId),
                "token_type", "Bearer", "expires_in", 30 * day, "refresh_token", "rt-" + UUID.randomUUID(),
                "re_expires_in", 60 * day, "r1_expires_in", 30 * day, "r2_expires_in", 30 * day,
                "w1_expires_in", 30 * day, "w2_expires_in", 30 * day,
                "taobao_user_id", userId, "taobao_user_nick", Backend.s(user, "nick")).toString());
    }

    /** Files the seed links to: a plain one-colour picture for .png, an empty package for .apk, else a small page. */
    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(name.hashCode() & 0xffffff));
            g.fillRect(0, 0, 96, 96);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
        } else if (name.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", new byte[64 * 1024]);
        } else {
            send(ex, 200, "text/html;charset=UTF-8", "<html><body><h1>" + name + "</h1></body></html>");
        }
    }

    /** Query and url-encoded body fields together. */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return p;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
