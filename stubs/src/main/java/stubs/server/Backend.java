// Stands in for the app's backend API (the "router/rest" gateway the app's TopManager calls; the real
// servers can't be had): every method answered from in-memory state seeded from seed.json.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

class Backend {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter MARKET_TIME = DateTimeFormatter.ofPattern("yy-MM-dd HH:mm:ss");
    static final Set<String> BASE_PARAMS = new HashSet<>(Arrays.asList("format", "v", "sign_method", "app_key",
            "client_version", "timestamp", "session", "access_token", "method", "sign"));
    private static final Gson GSON = new Gson();

    /** One reply body for a method; throws ApiError for the error envelope. */
    interface Api {
        JsonObject call(Map<String, String> p, JsonObject user);
    }

    static class ApiError extends RuntimeException {
        final String code, subCode, subMsg;

        ApiError(String code, String msg, String subCode, String subMsg) {
            super(msg);
            this.code = code;
            this.subCode = subCode;
            this.subMsg = subMsg;
        }

        JsonObject envelope() {
            JsonObject e = o("code", code, "msg", getMessage());
            if (subCode != null) {
                e.addProperty("sub_code", subCode);
                e.addProperty("sub_msg", subMsg);
            }
            return o("error_response", e);
        }
    }

    final String defaultUser;
    final Map<String, JsonObject> users = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    private final List<JsonObject> tasks, items, games, guidelines, templates, activities, updates;
    private final Map<String, JsonObject> progress = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<Map<String, String>> cloudStatus = new ArrayList<>();
    private final Map<String, Map<String, String>> devices = new HashMap<>();
    private final Map<String, List<Map<String, String>>> snsReports = new HashMap<>();
    /** Each user's last uploaded address book: its friends, each a name and phone numbers. */
    private final Map<String, List<JsonObject>> books = new HashMap<>();
    private final Map<String, String> securityTokens = new HashMap<>();
    private final Map<String, Api> apis = new HashMap<>();
    private final Set<String> needUser = new HashSet<>();
    private long nextOrderId = 1;

    Backend(String seedText) {
        JsonObject seed = JsonParser.parseString(seedText).getAsJsonObject();
        defaultUser = s(seed, "default_user");
        for (JsonObject u : list(seed, "users")) {
            users.put(s(u, "user_id"), u);
            tokens.put(s(u, "token"), s(u, "user_id"));
        }
        tasks = list(seed, "tasks");
        items = list(seed, "items");
        games = list(seed, "games");
        guidelines = list(seed, "guidelines");
        templates = list(seed, "templates");
        activities = list(seed, "activities");
        updates = list(seed, "updates");

        on("deg.task.bytype.get", true, (p, u) -> taskList(p, u, p.get("task_type")));
        on("deg.task.recommend.get", true, (p, u) -> taskList(p, u, "RECOMMEND"));
        on("deg.task.status.get", true, this::taskStatus);
        on("deg.task.complete", true, this::completeTask);
        on("deg.applogic.event.report", true, this::reportEvents);
        on("deg.applogic.user.info.get", true, (p, u) -> o("user", o("user_id", s(u, "user_id"), "nick", s(u, "nick"),
                "head_url", s(u, "head_url"), "point", point(u), "alipay_id", s(u, "alipay_id"),
                "get_recommend", u.get("get_recommend").getAsBoolean())));
        on("deg.applogic.user.encrypt", true, (p, u) -> o("msg_ctr_token", Base64.getUrlEncoder().encodeToString(
                (s(u, "user_id") + ":" + s(u, "nick")).getBytes(StandardCharsets.UTF_8))));
        on("de.activity.machineid.get", true, (p, u) -> {
            if (!u.has("machine_id")) u.addProperty("machine_id", "MID-" + UUID.randomUUID());
            return o("machine_id", s(u, "machine_id"));
        });
        on("de.activity.info.get", true, this::activityInfo);
        on("de.activity.securitytoken.apply", true, this::securityToken);
        on("deg.applogic.game.recommend.get", false, this::recommendGames);
        on("deg.applogic.game.info.get", false, this::gameInfo);
        on("deg.applogic.guideline.get", false, this::guidelines);
        on("deg.applogic.game.aku.get", false, this::updateInfo);
        on("deg.applogic.user.feedback.add", false, (p, u) -> {
            required(p, "content");
            feedback.add(p);
            return o("result", true);
        });
        on("deg.applogic.msg.device.bind", false, (p, u) -> {
            devices.put(required(p, "utd_id"), p);
            return o("result", true);
        });
        on("deg.applogic.msg.cloudstatus.report", false, (p, u) -> {
            required(p, "message_id");
            cloudStatus.add(p);
            return o("result", true);
        });
        on("time.get", false, (p, u) -> o("time", LocalDateTime.now().format(TIME)));
        on("degad.uuhomepage.get", false, this::marketHome);
        on("degad.itemlist.get", false, this::itemList);
        on("degad.itemdetails.get", false, (p, u) -> o("result", o("task_info", itemInfo(item(p), u))));
        on("degad.item.reserve", true, this::reserve);
        on("degad.item.exchange", true, this::exchange);
        on("degad.order.cancel", true, this::cancelOrder);
        on("degad.useraddr.get", true, (p, u) -> o("result", o("user_addrs",
                o("degad_srv_api_user_addr", u.getAsJsonArray("addresses")))));
        on("degad.usercredit.get", false, (p, u) -> o("result", o("user_credit", u == null ? 0 : point(u))));
        on("degad.userpack.get", false, this::userPack);
        on("degad.userpackinfo.get", true, this::userPackInfo);
        on("deg.sns.template.get", true, (p, u) -> {
            Set<String> types = split(p.get("template_types").toLowerCase());
            JsonArray list = new JsonArray();
            for (JsonObject t : templates) if (types.contains(s(t, "template_type"))) list.add(t);
            return o("values", o("message_template", list));
        });
        on("deg.sns.invitelist.get", true, this::inviteList);
        on("deg.applogic.sns.userinfo.report", true, (p, u) -> {
            Map<String, String> report = new HashMap<>(p);
            report.keySet().removeAll(BASE_PARAMS);
            snsReports.computeIfAbsent(s(u, "user_id"), k -> new ArrayList<>()).add(report);
            if (p.containsKey("address_book")) {
                JsonObject book = JsonParser.parseString(p.get("address_book")).getAsJsonObject();
                List<JsonObject> friends = book.has("allFriends") ? list(book, "allFriends")
                        : books.getOrDefault(s(u, "user_id"), new ArrayList<>());
                if (book.has("addFriends")) friends.addAll(list(book, "addFriends"));
                if (book.has("delFriends")) friends.removeAll(list(book, "delFriends"));
                books.put(s(u, "user_id"), friends);
            }
            return o("value", true);
        });
    }

    private void on(String api, boolean needsUser, Api handler) {
        apis.put(api, handler);
        if (needsUser) needUser.add(api);
    }

    /** Answers one /router/rest request; the method's first segment (the vendor word) is not matched. */
    synchronized JsonObject call(Map<String, String> p) {
        String method = p.getOrDefault("method", "").trim();
        String api = method.substring(method.indexOf('.') + 1);
        Api handler = apis.get(api);
        if (handler == null) throw new ApiError("22", "Invalid method", null, null);
        String token = p.containsKey("session") ? p.get("session") : p.get("access_token");
        JsonObject user = users.get(tokens.get(token));
        if (user == null && needUser.contains(api)) throw new ApiError("27", "Invalid session", null, null);
        return o(api.replace('.', '_') + "_response", handler.call(p, user));
    }

    synchronized String issueToken(String userId) {
        String token = "at-" + UUID.randomUUID();
        tokens.put(token, userId);
        return token;
    }

    // ---- tasks ----

    private JsonObject taskList(Map<String, String> p, JsonObject u, String type) {
        JsonArray all = new JsonArray();
        for (JsonObject t : tasks) {
            if (!s(t, "type").equals(type)) continue;
            JsonObject ut = taskStatus(t, u);
            for (String k : new String[]{"name", "description", "content", "image", "ext1", "start_time", "end_time"})
                ut.add(k, t.get(k));
            ut.add("awards", o("task_award", List.of(award(t))));
            all.add(ut);
        }
        String flush = LocalDate.now().plusDays(1).atStartOfDay().format(TIME);
        return o("values", o("user_task_list", o("user_task", page(all, number(p, "offset", 0), number(p, "amount", all.size()))),
                "flush_time", flush, "old_user", u.get("old_user").getAsBoolean()));
    }

    /** A user's count toward a task; daily tasks count afresh each day. */
    private JsonObject progress(JsonObject t, JsonObject u) {
        String key = s(u, "user_id") + "/" + num(t, "task_id") + (t.get("daily").getAsBoolean() ? "/" + LocalDate.now() : "");
        return progress.computeIfAbsent(key, k -> o("current", 0, "awarded", false));
    }

    private JsonObject taskStatus(JsonObject t, JsonObject u) {
        JsonObject pr = progress(t, u);
        int current = num(pr, "current"), total = num(t, "total_amount");
        boolean awarded = pr.get("awarded").getAsBoolean();
        int status = awarded ? 3 : current >= total ? 0 : 1;
        JsonObject st = o("task_id", num(t, "task_id"), "progress", status == 1 ? current * 100 / total : 100,
                "status", status, "current_amount", Math.min(current, total), "total_amount", total,
                "classification", num(t, "classification"), "level", num(t, "level"));
        if (awarded) st.addProperty("extend", String.valueOf(num(t.getAsJsonObject("award"), "award_num")));
        if (pr.has("game")) st.addProperty("properties", o("game", s(pr, "game")).toString());
        return st;
    }

    private JsonObject taskStatus(Map<String, String> p, JsonObject u) {
        JsonArray list = new JsonArray();
        for (String id : split(required(p, "task_ids"))) {
            JsonObject t = find(tasks, "task_id", id);
            if (t != null) list.add(taskStatus(t, u));
        }
        return o("values", o("task_status", list));
    }

    private JsonObject completeTask(Map<String, String> p, JsonObject u) {
        JsonObject t = find(tasks, "task_id", required(p, "task_id"));
        if (t == null) throw fail("isv.invalid-task-id", "No such task");
        JsonObject pr = progress(t, u);
        if (pr.get("awarded").getAsBoolean()) throw fail("isv.repeat-get-award", "The award was already taken");
        if (num(pr, "current") < num(t, "total_amount")) throw fail("isv.task-not-finished", "The task is not finished");
        pr.addProperty("awarded", true);
        JsonObject award = award(t);
        u.addProperty("point", point(u) + num(award, "award_num"));
        return o("values", o("awards", o("task_award", List.of(award)), "point", point(u),
                "message", s(t, "name") + ": +" + num(award, "award_num") + " points"));
    }

    /** The task's award as the app reads it, naming its task. */
    private static JsonObject award(JsonObject t) {
        JsonObject award = t.getAsJsonObject("award").deepCopy();
        award.addProperty("task_id", num(t, "task_id"));
        return award;
    }

    private JsonObject reportEvents(Map<String, String> p, JsonObject u) {
        JsonArray events;
        try {
            events = JsonParser.parseString(required(p, "events")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError("41", "Invalid arguments:events", null, null);
        }
        Set<JsonObject> touched = new LinkedHashSet<>();
        for (JsonElement e : events) {
            JsonObject ev = e.getAsJsonObject();
            int amount = ev.has("amount") ? ev.get("amount").getAsInt() : 1;
            String type = ev.has("eventType") ? s(ev, "eventType") : "";
            for (JsonObject t : tasks) {
                if (!s(t, "event").equals(type)) continue;
                JsonObject pr = progress(t, u);
                if (!pr.get("awarded").getAsBoolean()) pr.addProperty("current", num(pr, "current") + amount);
                if (ev.has("packageName")) pr.addProperty("game", s(ev, "packageName"));
                touched.add(t);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject t : touched) list.add(taskStatus(t, u));
        return o("app_task_statuses", o("app_task_status", list));
    }

    // ---- activities ----

    private JsonObject activityInfo(Map<String, String> p, JsonObject u) {
        String key = p.get("event_key");
        JsonArray list = new JsonArray();
        for (JsonObject a : activities) {
            if (key == null ? !running(a) : !key.equals(s(a, "event_key"))) continue;
            JsonObject item = a.deepCopy();
            item.add("awards", o("award_v_o", a.get("awards")));
            list.add(item);
        }
        return o("activities", o("activity_v_o", list));
    }

    private JsonObject securityToken(Map<String, String> p, JsonObject u) {
        JsonObject a = null;
        for (JsonObject x : activities)
            if (p.containsKey("event_key") ? p.get("event_key").equals(s(x, "event_key")) : running(x)) a = x;
        if (a == null || !running(a)) return o("result", false);
        String token = securityTokens.computeIfAbsent(s(u, "user_id") + "/" + s(a, "event_key"), k -> UUID.randomUUID().toString());
        return o("result", true, "security_token", token);
    }

    private static boolean running(JsonObject a) {
        String now = LocalDateTime.now().format(TIME);
        return s(a, "start_time").compareTo(now) <= 0 && now.compareTo(s(a, "end_time")) < 0;
    }

    // ---- games, guides, updates ----

    private JsonObject recommendGames(Map<String, String> p, JsonObject u) {
        Set<String> exclude = split(p.getOrDefault("game_ids", ""));
        List<JsonObject> sorted = new ArrayList<>(games);
        sorted.sort(Comparator.comparingLong(g -> -g.get("recommend").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject g : sorted) if (!exclude.contains(s(g, "id"))) list.add(g);
        return o("gameinfo_list", o("game_info", page(list, 0, number(p, "amount", list.size()))));
    }

    private JsonObject gameInfo(Map<String, String> p, JsonObject u) {
        JsonArray list = new JsonArray();
        for (String pkg : split(required(p, "package_names"))) {
            JsonObject g = find(games, "package_name", pkg);
            if (g == null) continue;
            g = g.deepCopy();
            g.addProperty("id", s(g, "id"));
            g.remove("recommend");
            list.add(g);
        }
        return o("gameinfo_list", o("game_info", list));
    }

    private JsonObject guidelines(Map<String, String> p, JsonObject u) {
        String name = p.getOrDefault("game_name", "").trim(), gameId = p.get("game_id");
        if (!name.isEmpty()) {
            JsonObject g = find(games, "name", name);
            if (g == null) g = find(games, "package_name", name);
            gameId = g == null ? "" : s(g, "id");
        }
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonObject gl : guidelines) if (gameId == null || gameId.equals(s(gl, "game_id"))) sorted.add(gl);
        sorted.sort(Comparator.comparing((JsonObject gl) -> s(gl, "gmt_create")).reversed());
        JsonArray all = new JsonArray();
        sorted.forEach(all::add);
        int size = number(p, "page_size", 10);
        return o("guideline_list", o("guideline", page(all, (number(p, "curr_page", 1) - 1) * size, size)));
    }

    private JsonObject updateInfo(Map<String, String> p, JsonObject u) {
        int current = number(p, "version_code", 0);
        JsonObject newest = null;
        boolean force = false;
        for (JsonObject up : updates) {
            if (num(up, "version_code") <= current) continue;
            force |= up.get("force").getAsBoolean();
            if (newest == null || num(up, "version_code") > num(newest, "version_code")) newest = up;
        }
        if (newest == null) return o("update_info", o("update_status", "0"));
        JsonObject info = newest.deepCopy();
        info.remove("version_code");
        info.remove("force");
        info.addProperty("update_status", force ? "1" : "2");
        return o("update_info", info);
    }

    // ---- market ----

    private JsonObject item(Map<String, String> p) {
        JsonObject it = find(items, "task_id", required(p, "task_id"));
        if (it == null) throw fail("isv.invalid-task-id", "No such item");
        return it;
    }

    /** The item as the app reads it, with the user's exchanged count. */
    private JsonObject itemInfo(JsonObject it, JsonObject u) {
        JsonObject r = it.deepCopy();
        r.remove("stock");
        r.remove("banner");
        r.addProperty("img_map", it.get("img_map").toString());
        r.addProperty("link_map", it.get("link_map").toString());
        r.addProperty("exchanged_count", held(it, u));
        r.addProperty("available", available(it));
        return r;
    }

    private static boolean available(JsonObject it) {
        String now = LocalDateTime.now().format(TIME);
        return num(it, "stock") > 0 && marketTime(it, "valid_date_start").compareTo(now) <= 0
                && now.compareTo(marketTime(it, "valid_date_end")) < 0;
    }

    private static String marketTime(JsonObject o, String key) {
        return LocalDateTime.parse(s(o, key), MARKET_TIME).format(TIME);
    }

    private int held(JsonObject it, JsonObject u) {
        int n = 0;
        for (JsonObject order : orders)
            if (u != null && s(order, "user_id").equals(s(u, "user_id")) && s(order, "task_id").equals(s(it, "task_id"))) n++;
        return n;
    }

    /** Whether the user holds fewer of the item than its per-user limit (a negative limit is none). */
    private boolean underLimit(JsonObject it, JsonObject u) {
        int limit = num(it, "exchange_limit_count");
        return limit < 0 || held(it, u) < limit;
    }

    private JsonObject marketHome(Map<String, String> p, JsonObject u) {
        JsonArray banner = new JsonArray(), like = new JsonArray(), all = new JsonArray();
        List<JsonObject> cheapest = new ArrayList<>();
        for (JsonObject it : items) {
            if (it.get("banner").getAsBoolean()) banner.add(itemInfo(it, u));
            if (available(it) && underLimit(it, u)) cheapest.add(it);
            all.add(itemInfo(it, u));
        }
        cheapest.sort(Comparator.comparingInt(it -> num(it, "exchange_point")));
        for (JsonObject it : cheapest.subList(0, Math.min(4, cheapest.size()))) like.add(itemInfo(it, u));
        return o("result", o("focus_list", o("degad_srv_api_task_info", banner),
                "user_like_list", o("degad_srv_api_task_info", like), "recommand_list", o("degad_srv_api_task_info", all),
                "user_credit", u == null ? 0 : point(u), "user_name", u == null ? "" : s(u, "nick")));
    }

    private JsonObject itemList(Map<String, String> p, JsonObject u) {
        String type = p.getOrDefault("item_type", "all");
        JsonArray all = new JsonArray();
        for (JsonObject it : items) if (type.equals("all") || type.equals(s(it, "item_type"))) all.add(itemInfo(it, u));
        int offset = number(p, "offset", 0);
        JsonArray page = page(all, offset, number(p, "length", 10));
        return o("result", o("task_list", o("degad_srv_api_task_info", page), "offset", offset + page.size()));
    }

    /** Stock, per-user limit and credit, as checked before an item is taken. */
    private void checkTake(JsonObject it, JsonObject u) {
        if (!available(it)) throw fail("isv.out-of-stock", "The item is out of stock");
        if (!underLimit(it, u)) throw fail("isv.user-exceed-task-limit", "The item's limit per user is reached");
        if (point(u) < num(it, "exchange_point")) throw fail("isv.credit-not-enough", "Not enough points");
    }

    private JsonObject newOrder(JsonObject it, JsonObject u, String status) {
        it.addProperty("stock", num(it, "stock") - 1);
        JsonObject order = o("order_id", nextOrderId++, "user_id", s(u, "user_id"), "task_id", num(it, "task_id"),
                "status", status, "exchanged_date", LocalDateTime.now().format(MARKET_TIME));
        orders.add(order);
        return order;
    }

    private JsonObject userOrder(Map<String, String> p, JsonObject u, JsonObject it) {
        for (JsonObject order : orders)
            if (s(order, "order_id").equals(p.get("order_id")) && s(order, "user_id").equals(s(u, "user_id"))
                    && s(order, "task_id").equals(s(it, "task_id")))
                return order;
        throw fail("isv.invalid-order-info", "No such order");
    }

    private JsonObject reserve(Map<String, String> p, JsonObject u) {
        JsonObject it = item(p);
        checkTake(it, u);
        return o("result", o("order_id", num(newOrder(it, u, "reserved"), "order_id")));
    }

    private JsonObject exchange(Map<String, String> p, JsonObject u) {
        JsonObject it = item(p), order;
        if (s(it, "item_type").equals("offline-goods")) {
            order = userOrder(p, u, it);
            if (!s(order, "status").equals("reserved")) throw fail("isv.invalid-order-status", "The order is not reserved");
            JsonObject address = o("detailed_addr", p.get("detailed_addr"), "name", p.get("name"),
                    "phone_number", p.get("phone_number"), "post_code", p.getOrDefault("post_code", ""));
            if (p.get("detailed_addr") == null || p.get("name") == null || p.get("phone_number") == null)
                throw fail("isv.missing-delivery-info", "The delivery address is missing");
            if (point(u) < num(it, "exchange_point")) throw fail("isv.credit-not-enough", "Not enough points");
            order.add("delivery_info", rememberAddress(u, address));
        } else {
            checkTake(it, u);
            order = newOrder(it, u, "normal");
        }
        u.addProperty("point", point(u) - num(it, "exchange_point"));
        order.addProperty("status", "normal");
        order.addProperty("exchanged_date", LocalDateTime.now().format(MARKET_TIME));
        return o("error", false);
    }

    /** Adds a new address to the user's list (the first becomes the default) and marks it last used. */
    private JsonObject rememberAddress(JsonObject u, JsonObject address) {
        JsonArray list = u.getAsJsonArray("addresses");
        JsonObject used = null;
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("last_used", false);
            if (s(a, "detailed_addr").equals(s(address, "detailed_addr")) && s(a, "name").equals(s(address, "name"))
                    && s(a, "phone_number").equals(s(address, "phone_number"))) used = a;
        }
        if (used == null) {
            used = address;
            used.addProperty("default_addr", list.size() == 0);
            list.add(used);
        }
        used.addProperty("last_used", true);
        return used.deepCopy();
    }

    private JsonObject cancelOrder(Map<String, String> p, JsonObject u) {
        JsonObject it = item(p), order = userOrder(p, u, it);
        if (!s(order, "status").equals("reserved")) throw fail("isv.invalid-order-status", "Only a reserved order can be cancelled");
        orders.remove(order);
        it.addProperty("stock", num(it, "stock") + 1);
        return o("error", false);
    }

    /** The user's orders, newest first, with the status the backpack shows. */
    private List<JsonObject[]> userOrders(JsonObject u, String type) {
        List<JsonObject[]> list = new ArrayList<>();
        for (JsonObject order : orders) {
            JsonObject it = find(items, "task_id", s(order, "task_id"));
            if (u != null && s(order, "user_id").equals(s(u, "user_id")) && (type.equals("all") || type.equals(s(it, "item_type"))))
                list.add(0, new JsonObject[]{order, it});
        }
        return list;
    }

    private static String orderStatus(JsonObject order, JsonObject it) {
        boolean expired = LocalDateTime.now().format(TIME).compareTo(marketTime(it, "valid_date_end")) >= 0;
        return s(order, "status").equals("normal") && expired ? "outofdate" : s(order, "status");
    }

    private JsonObject userPack(Map<String, String> p, JsonObject u) {
        JsonArray all = new JsonArray();
        for (JsonObject[] oi : userOrders(u, p.getOrDefault("item_type", "all"))) {
            JsonObject row = o("task_info", itemInfo(oi[1], u), "status", orderStatus(oi[0], oi[1]),
                    "exchanged_date", s(oi[0], "exchanged_date"));
            if (oi[0].has("delivery_info")) row.add("delivery_info", oi[0].get("delivery_info"));
            all.add(row);
        }
        int offset = number(p, "offset", 0);
        return o("result", o("total_count", all.size(), "start", offset,
                "user_orders", o("degad_srv_api_order_info", page(all, offset, number(p, "length", 200)))));
    }

    /** The older backpack reply: held coupons grouped 1 expiring in 3 days, 2 usable, 4 out of date. */
    private JsonObject userPackInfo(Map<String, String> p, JsonObject u) {
        Map<Integer, Map<String, JsonObject>> groups = new TreeMap<>();
        String soon = LocalDateTime.now().plusDays(3).format(TIME);
        for (JsonObject[] oi : userOrders(u, "coupon")) {
            JsonObject it = oi[1];
            int type = orderStatus(oi[0], it).equals("outofdate") ? 4 : soon.compareTo(marketTime(it, "valid_date_end")) >= 0 ? 1 : 2;
            Map<String, JsonObject> docs = groups.computeIfAbsent(type, k -> new LinkedHashMap<>());
            JsonObject img = it.getAsJsonObject("img_map");
            JsonObject doc = docs.computeIfAbsent(s(it, "task_id"), k -> o("task_id", num(it, "task_id"),
                    "thumbnail_path", s(img, "500*500_200*200_resized"), "img_path", s(img, "500*500_200*200_original"),
                    "lucky_title", s(it, "task_title"), "exchange_point", num(it, "exchange_point"), "stockCount", num(it, "stock"),
                    "person_limit_count", num(it, "exchange_limit_count"), "person_exchange_count", held(it, u),
                    "person_hold_count", 0, "begin_date", marketTime(it, "valid_date_start").substring(0, 10),
                    "end_date", marketTime(it, "valid_date_end").substring(0, 10), "description", s(it, "task_description"),
                    "price", num(it, "price"), "available", available(it), "link", s(it.getAsJsonObject("link_map"), "h5")));
            doc.addProperty("person_hold_count", num(doc, "person_hold_count") + 1);
        }
        JsonArray lists = new JsonArray();
        groups.forEach((type, docs) -> lists.add(o("type", type, "doc_list", o("deg_ad_item_doc", new ArrayList<>(docs.values())))));
        return o("item_lists", o("deg_ad_item_list", lists),
                "ctx", o("cdn_path", "", "offset", 0, "user_nick", s(u, "nick"), "user_credit", point(u)));
    }

    // ---- invite ----

    /**
     * The other users (phone number given as the caller's address book writes it, when it holds it),
     * then the book's friends whose numbers no user has, to invite.
     */
    private JsonObject inviteList(Map<String, String> p, JsonObject u) {
        Set<String> mine = new HashSet<>();
        u.getAsJsonArray("games").forEach(g -> mine.add(g.getAsString()));
        List<JsonObject> book = books.getOrDefault(s(u, "user_id"), List.of());
        Set<String> userPhones = new HashSet<>();
        JsonArray list = new JsonArray();
        for (JsonObject other : users.values()) {
            userPhones.add(digits(s(other, "phone")));
            if (other == u) continue;
            JsonArray same = new JsonArray();
            for (JsonElement g : other.getAsJsonArray("games"))
                if (mine.contains(g.getAsString())) same.add(s(find(games, "package_name", g.getAsString()), "name"));
            JsonObject entry = o("user_id", Long.parseLong(s(other, "user_id")), "deg_nick_name", s(other, "nick"),
                    "name", s(other, "nick"), "image", s(other, "head_url"), "weibo_id", num(other, "weibo_id"),
                    "playing", other.getAsJsonArray("games").size() > 0, "same_game_list", same);
            for (JsonObject friend : book)
                for (JsonElement n : friend.getAsJsonArray("phoneNumbers"))
                    if (digits(n.getAsString()).equals(digits(s(other, "phone")))) entry.add("phone_number", n);
            list.add(entry);
        }
        for (JsonObject friend : book) {
            JsonArray numbers = friend.getAsJsonArray("phoneNumbers");
            boolean isUser = false;
            for (JsonElement n : numbers) isUser |= userPhones.contains(digits(n.getAsString()));
            if (!isUser && numbers.size() > 0) list.add(o("name", s(friend, "name"), "phone_number", numbers.get(0),
                    "playing", false, "same_game_list", new JsonArray()));
        }
        JsonObject template = find(templates, "template_type", "addressbook");
        return o("values", o("game_url", s(template, "game_url"), "users", o("deg_invite_user", list),
                "message", s(template, "template"), "version", snsReports.getOrDefault(s(u, "user_id"), List.of()).size()));
    }

    private static String digits(String phone) {
        return phone.replaceAll("\\D", "");
    }

    // ---- helpers ----

    static ApiError fail(String subCode, String subMsg) {
        return new ApiError("15", "Remote service error", subCode, subMsg);
    }

    private static String required(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new ApiError("40", "Missing required arguments:" + key, null, null);
        return v;
    }

    private static int number(Map<String, String> p, String key, int fallback) {
        try {
            return p.containsKey(key) ? Math.max(0, Integer.parseInt(p.get(key).trim())) : fallback;
        } catch (NumberFormatException e) {
            throw new ApiError("41", "Invalid arguments:" + key, null, null);
        }
    }

    private static int point(JsonObject u) {
        return num(u, "point");
    }

    private static JsonArray page(JsonArray all, int offset, int count) {
        JsonArray r = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + count; i++) r.add(all.get(i));
        return r;
    }

    private static Set<String> split(String csv) {
        Set<String> r = new LinkedHashSet<>();
        for (String x : csv.split(",")) if (!x.trim().isEmpty()) r.add(x.trim());
        return r;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject x : list) if (x.has(key) && s(x, key).equals(value)) return x;
        return null;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> r = new ArrayList<>();
        o.getAsJsonArray(key).forEach(e -> r.add(e.getAsJsonObject()));
        return r;
    }

    static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    static int num(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    /** A JSON object from key, value pairs (values: JSON, strings, numbers, booleans, lists). */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return j;
    }
}
