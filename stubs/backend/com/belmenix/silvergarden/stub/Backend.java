/*
 * Stand-in for the app's backend (stubs/): the real server can't be had. A plain HTTP server on
 * 127.0.0.1 that keeps its data in memory and answers the paths the app posts, with the JSON its
 * entity classes read ("status" "9999" on success, else another status and a "message").
 * Each area's paths are in its own *Api class; routing is case-insensitive, as the app mixes case.
 */
package com.belmenix.silvergarden.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Backend {
    /** One request: its form fields and uploaded files (field name to bytes). */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    public interface Route {
        Object answer(Request request) throws Exception;
    }

    private static Backend instance;

    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Files served under /files/ (images, the APK, uploads). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final List<User> users = new CopyOnWriteArrayList<>();
    public final AccountApi accounts;
    public final ServicesApi services;
    public final ManageApi manage;
    public final MineApi mine;
    public final OcrApi ocr;
    public final HomeApi home;
    public final CardApi cards;
    public final PlanApi plans;
    public final MoneyApi money;
    public final SettingApi settings;
    /** The last SMS code made for each phone. */
    public final Map<String, Integer> smsCodes = new ConcurrentHashMap<>();
    private final java.util.Random random = new java.util.Random();
    private final AtomicInteger nextId = new AtomicInteger(1000);
    private final AtomicInteger busy = new AtomicInteger();
    private final AtomicInteger served = new AtomicInteger();

    public Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::exchange);
        accounts = new AccountApi(this);
        settings = new SettingApi(this);
        money = new MoneyApi(this);
        cards = new CardApi(this);
        plans = new PlanApi(this);
        services = new ServicesApi(this);
        manage = new ManageApi(this);
        mine = new MineApi(this);
        ocr = new OcrApi(this);
        home = new HomeApi(this);
        server.start();
    }

    /** The one backend of this JVM; the app's hosts point at it through system properties. */
    public static synchronized Backend get() throws IOException {
        if (instance == null) {
            instance = new Backend();
            System.setProperty("silvergarden.api", instance.url() + "api/");
            System.setProperty("silvergarden.service", instance.url() + "service/");
            System.setProperty("silvergarden.wx", instance.url() + "wechat/");
            System.setProperty("silvergarden.ocrvendor", instance.url().replaceFirst("/$", ""));
            System.setProperty("silvergarden.vendor", instance.url().replaceFirst("/$", ""));
        }
        return instance;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void route(String path, Route route) {
        routes.put(path.toLowerCase(Locale.ROOT), route);
    }

    /** Requests being answered now, and answered so far: tests wait until both stand still. */
    public int busy() {
        return busy.get();
    }

    public int served() {
        return served.get();
    }

    public String newId() {
        return String.valueOf(nextId.incrementAndGet());
    }

    public User user(String id) {
        for (User user : users) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        return null;
    }

    public User userByPhone(String phone) {
        for (User user : users) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** Makes and keeps a new six-digit SMS code for the phone ("sends" it). */
    public int sms(String phone) {
        int code = 100000 + random.nextInt(900000);
        smsCodes.put(phone, code);
        return code;
    }

    /** Whether the code is the one last sent to the phone; a right code is used up. */
    public boolean smsMatches(String phone, String code) {
        return String.valueOf(smsCodes.get(phone)).equals(code) && smsCodes.remove(phone) != null;
    }

    public User addUser(String phone, String pass, String referrerId) {
        User user = new User();
        user.id = newId();
        user.backend = this;
        user.phone = phone;
        user.pass = pass;
        user.referrerId = referrerId;
        user.token = UUID.randomUUID().toString();
        users.add(user);
        return user;
    }

    /** A small PNG of one colour, a disc when round: the images the stand-in serves. */
    public static byte[] png(int width, int height, int rgb, boolean round) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(rgb & 0xFFFFFF));
        if (round) {
            g.fillOval(0, 0, width, height);
        } else {
            g.fillRect(0, 0, width, height);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    public static Map<String, Object> ok(String message, Object info) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "9999");
        reply.put("message", message);
        if (info != null) {
            reply.put("info", info);
        }
        return reply;
    }

    public static Map<String, Object> fail(String status, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        return reply;
    }

    /** The user a request names with "userid", or null. */
    public User caller(Request request) {
        return user(request.get("userid"));
    }

    private void exchange(HttpExchange exchange) throws IOException {
        busy.incrementAndGet();
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                send(exchange, 200, files.get(path.substring(7)), "application/octet-stream");
                return;
            }
            Route route = routes.get(path.replaceFirst("^/(api|service|wechat)/", "").toLowerCase(Locale.ROOT));
            if (route == null) {
                send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            Request request = read(exchange);
            Object reply;
            try {
                reply = route.answer(request);
            } catch (Exception e) {
                reply = fail("0", "服务器错误：" + e);
            }
            byte[] body = (reply instanceof byte[]) ? (byte[]) reply : new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
            send(exchange, 200, body, "application/json; charset=utf-8");
        } finally {
            served.incrementAndGet();
            busy.decrementAndGet();
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, request.params);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), request);
        } else {
            form(new String(body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    private static void form(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = head.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                request.files.put(name, bytes);
            } else {
                request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
