// Stand-in for the app's backend, which can't be had here: a small working server (JDK HttpServer
// and Gson) that answers the calls of p6.ApiHelper from data.json beside it and from each request,
// in the backend's wrapper {"result": ..., "success": ..., "error": {"code": ..., "message": ...}}.
// Start: mvn -q exec:java -Dexec.mainClass=backend.Backend (port 8090, the app's base_url).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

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
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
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
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject user = auth == null ? null : sessions.get(auth.replace("Bearer ", ""));
        Object result;
        try {
            result = answer(exchange.getRequestURI().getPath(), params, user);
        } catch (Failure failure) {
            JsonObject error = new JsonObject();
            error.addProperty("code", failure.code);
            error.addProperty("message", failure.getMessage());
            JsonObject body = new JsonObject();
            body.addProperty("success", false);
            body.add("error", error);
            result = body;
        }
        String type = result instanceof String ? "text/html" : "application/json";
        byte[] bytes = (result instanceof String ? (String) result : new Gson().toJson(result)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, Map<String, String> params, JsonObject user) throws Failure {
        switch (path) {
            case "/api/app/settings":
                return ok(data.get("settings"));
            case "/api/app/agreement":
                return "<html><body>" + data.getAsJsonObject("agreements").get(params.get("type")).getAsString() + "</body></html>";
            case "/api/account/login":
                for (JsonElement element : data.getAsJsonArray("users")) {
                    JsonObject account = element.getAsJsonObject();
                    if (account.get("account").getAsString().equals(params.get("account")) && account.get("password").getAsString().equals(params.get("password"))) {
                        String token = Long.toHexString(Double.doubleToLongBits(Math.random()));
                        sessions.put(token, account);
                        JsonObject login = new JsonObject();
                        login.addProperty("token", token);
                        for (String key : new String[]{"userId", "tenantId", "isMember"}) {
                            login.add(key, account.get(key));
                        }
                        return ok(login);
                    }
                }
                throw new Failure(1001, "账号或密码错误");
            case "/api/subjects":
                return ok(data.get("subjects"));
            case "/api/news/categories":
                return ok(data.get("newsCategories"));
            case "/api/news":
                JsonArray news = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("news")) {
                    String category = params.getOrDefault("categoryId", "0");
                    if (category.equals("0") || element.getAsJsonObject().get("categoryId").getAsString().equals(category)) {
                        news.add(element);
                    }
                }
                return ok(news);
            case "/api/news/detail":
                for (JsonElement element : data.getAsJsonArray("news")) {
                    JsonObject item = element.getAsJsonObject();
                    if (item.get("id").getAsString().equals(params.get("id"))) {
                        item.addProperty("readCount", item.get("readCount").getAsInt() + 1);
                        return ok(item);
                    }
                }
                throw new Failure(404, "资讯不存在");
            case "/api/live/details":
                return ok(course(params.get("id"), user));
            case "/api/live/url":
                JsonObject video = video(params.get("baseResourceId"), params.get("videoId"));
                JsonObject url = new JsonObject();
                boolean live = video.has("liveUrl") && now(video, "startTime") && !now(video, "endTime");
                url.addProperty("url", live ? video.get("liveUrl").getAsString() : video.get("replayUrl").getAsString());
                url.addProperty("isLive", live);
                url.addProperty("roomId", video.get("id").getAsString());
                return ok(url);
            case "/api/live/subscribe":
                bookings.add(login(user).get("userId").getAsString() + "/" + params.get("liveId"));
                return ok(true);
            case "/api/chat/messages":
                JsonArray messages = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("messages")) {
                    if (element.getAsJsonObject().get("roomId").getAsString().equals(params.get("roomId"))) {
                        messages.add(element);
                    }
                }
                return ok(messages);
            case "/api/order":
                JsonObject resource = course(params.get("adminBaseResourceId"), login(user)).getAsJsonObject("organizationBaseResourceOutPutDto");
                JsonObject order = new JsonObject();
                order.addProperty("orderId", String.valueOf(orders.size() + 1));
                order.addProperty("userId", user.get("userId").getAsString());
                order.addProperty("adminBaseResourceId", params.get("adminBaseResourceId"));
                order.add("name", resource.get("name"));
                order.add("price", resource.get("cPrice"));
                order.addProperty("orderString", "out_trade_no=" + order.get("orderId").getAsString() + "&subject=" + resource.get("name").getAsString() + "&total_amount=" + resource.get("cPrice").getAsString());
                orders.add(order);
                return ok(order);
            default:
                throw new Failure(404, "接口不存在");
        }
    }

    /** A copy of the course, with isBuy (the user's purchases) and the user's bookings. */
    private JsonObject course(String id, JsonObject user) throws Failure {
        JsonElement found = data.getAsJsonObject("courses").get(id);
        if (found == null) {
            throw new Failure(404, "课程不存在");
        }
        JsonObject course = found.deepCopy().getAsJsonObject();
        boolean isBuy = false;
        if (user != null) {
            isBuy = user.getAsJsonArray("purchases").toString().contains("\"" + id + "\"");
            for (JsonElement chapter : course.getAsJsonObject("adminLiveDetailOutPutDto").getAsJsonArray("liveChapters")) {
                for (JsonElement video : chapter.getAsJsonObject().getAsJsonArray("liveVideos")) {
                    String booking = user.get("userId").getAsString() + "/" + video.getAsJsonObject().get("id").getAsString();
                    video.getAsJsonObject().addProperty("subscribe", bookings.contains(booking));
                }
            }
        }
        course.addProperty("isBuy", isBuy);
        return course;
    }

    private JsonObject video(String courseId, String videoId) throws Failure {
        for (JsonElement chapter : course(courseId, null).getAsJsonObject("adminLiveDetailOutPutDto").getAsJsonArray("liveChapters")) {
            for (JsonElement video : chapter.getAsJsonObject().getAsJsonArray("liveVideos")) {
                if (video.getAsJsonObject().get("id").getAsString().equals(videoId)) {
                    return video.getAsJsonObject();
                }
            }
        }
        throw new Failure(404, "视频不存在");
    }

    private static JsonObject login(JsonObject user) throws Failure {
        if (user == null) {
            throw new Failure(401, "请先登录");
        }
        return user;
    }

    /** Whether the video's time (yyyy-MM-dd HH:mm:ss) has come. */
    private static boolean now(JsonObject video, String key) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(video.get(key).getAsString()).getTime() <= System.currentTimeMillis();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JsonObject ok(Object result) {
        JsonObject body = new JsonObject();
        body.add("result", new Gson().toJsonTree(result));
        body.addProperty("success", true);
        return body;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
