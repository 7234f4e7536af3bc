// Stand-in for the app's backend, which can't be had here: a small working server (JDK HttpServer,
// Gson) answering p6.ApiHelper's calls from data.json and from each request, in the backend's
// wrapper {"result": ..., "success": ..., "error": {"code": ..., "message": ...}}, on port 8090.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Backend {
    private final JsonObject data;
    private final Map<String, JsonObject> sessions = new HashMap<>();
    /** Bookings as userId/liveId, and the orders, all unpaid. */
    private final Set<String> bookings = new HashSet<>();
    private final JsonArray orders = new JsonArray();

    private Backend(JsonObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        start(8090);
    }

    public static HttpServer start(int port) throws IOException {
        Backend backend = new Backend(JsonParser.parseString(Files.readString(Paths.get("stubs/backend/data.json"))).getAsJsonObject());
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", backend::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JsonObject user = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
        Object answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), params, user);
        } catch (RuntimeException e) {
            answer = fail(400, "请求有误");
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (answer instanceof String ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private Object answer(String path, Map<String, String> params, JsonObject user) {
        switch (path) {
            case "/api/app/settings":
                return ok(data.get("settings"));
            case "/api/app/agreement":
                return "<html><body>" + data.getAsJsonObject("agreements").get(params.get("type")).getAsString() + "</body></html>";
            case "/api/account/login":
                for (JsonElement account : data.getAsJsonArray("users")) {
                    JsonObject found = account.getAsJsonObject();
                    if (found.get("account").getAsString().equals(params.get("account")) && found.get("password").getAsString().equals(params.get("password"))) {
                        JsonObject login = new JsonObject();
                        login.addProperty("token", UUID.randomUUID().toString());
                        sessions.put("Bearer " + login.get("token").getAsString(), found);
                        for (String key : new String[]{"userId", "tenantId", "isMember"}) {
                            login.add(key, found.get(key));
                        }
                        return ok(login);
                    }
                }
                return fail(1001, "账号或密码错误");
            case "/api/subjects":
                return ok(data.get("subjects"));
            case "/api/news/categories":
                return ok(data.get("newsCategories"));
            case "/api/news":
                return ok("0".equals(params.get("categoryId")) ? data.get("news") : where(data.getAsJsonArray("news"), "categoryId", params.get("categoryId")));
            case "/api/news/detail":
                JsonObject news = where(data.getAsJsonArray("news"), "id", params.get("id")).get(0).getAsJsonObject();
                news.addProperty("readCount", news.get("readCount").getAsInt() + 1);
                return ok(news);
            case "/api/chat/messages":
                return ok(where(data.getAsJsonArray("messages"), "roomId", params.get("roomId")));
            case "/api/live/details":
                return ok(course(params.get("id"), user));
            case "/api/live/url":
                JsonObject video = null;
                for (JsonElement chapter : course(params.get("baseResourceId"), null).getAsJsonObject("adminLiveDetailOutPutDto").getAsJsonArray("liveChapters")) {
                    JsonArray found = where(chapter.getAsJsonObject().getAsJsonArray("liveVideos"), "id", params.get("videoId"));
                    video = found.isEmpty() ? video : found.get(0).getAsJsonObject();
                }
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                boolean live = video.has("liveUrl") && now.compareTo(video.get("startTime").getAsString()) >= 0 && now.compareTo(video.get("endTime").getAsString()) <= 0;
                JsonObject url = new JsonObject();
                url.add("url", video.get(live ? "liveUrl" : "replayUrl"));
                url.addProperty("isLive", live);
                url.add("roomId", video.get("id"));
                return ok(url);
            case "/api/live/subscribe":
                if (user == null) {
                    return fail(401, "请先登录");
                }
                bookings.add(user.get("userId").getAsString() + "/" + params.get("liveId"));
                return ok(new JsonPrimitive(true));
            case "/api/order":
                if (user == null) {
                    return fail(401, "请先登录");
                }
                JsonObject resource = course(params.get("adminBaseResourceId"), user).getAsJsonObject("organizationBaseResourceOutPutDto");
                JsonObject order = new JsonObject();
                order.addProperty("orderId", String.valueOf(orders.size() + 1));
                order.add("userId", user.get("userId"));
                order.addProperty("adminBaseResourceId", params.get("adminBaseResourceId"));
                order.add("name", resource.get("name"));
                order.add("price", resource.get("cPrice"));
                order.addProperty("orderString", "out_trade_no=" + order.get("orderId").getAsString() + "&total_amount=" + resource.get("cPrice"));
                orders.add(order);
                return ok(order);
            default:
                return fail(404, "接口不存在");
        }
    }

    /** A copy of the course with isBuy (the user's purchases) and the user's bookings. */
    private JsonObject course(String id, JsonObject user) {
        JsonObject course = data.getAsJsonObject("courses").getAsJsonObject(id).deepCopy();
        course.addProperty("isBuy", user != null && user.getAsJsonArray("purchases").contains(new JsonPrimitive(id)));
        for (JsonElement chapter : course.getAsJsonObject("adminLiveDetailOutPutDto").getAsJsonArray("liveChapters")) {
            for (JsonElement video : chapter.getAsJsonObject().getAsJsonArray("liveVideos")) {
                String booking = (user == null ? "" : user.get("userId").getAsString()) + "/" + video.getAsJsonObject().get("id").getAsString();
                video.getAsJsonObject().addProperty("subscribe", bookings.contains(booking));
            }
        }
        return course;
    }

    private static JsonArray where(JsonArray items, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject body = new JsonObject();
        body.add("result", result);
        body.addProperty("success", true);
        return body;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.add("error", error);
        return body;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
