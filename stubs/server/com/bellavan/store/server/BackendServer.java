/*
 * Stand-in for the garage backend (API, news and agreement servers, the Qiniu upload host): not served
 * in a form a test can run; a small HTTP server on 127.0.0.1 that answers the app's calls from state in
 * memory, seeded from seed.json beside this file. Runs in the test JVM (stubs/server is a test source root).
 *
 * Registry: every endpoint is a path plus a Handler that returns the `data` of the wrapper
 * {code, message, data}. Another file adds its own endpoints through on()/onPublic(), e.g.
 *     server.on("/api/order/list", req -> { JsonObject g = req.garage; ... return list; });
 * req.body is the request's JSON body, req.garage the logged-in garage's record (on() answers 501 when
 * the "token" header is missing or unknown), req.s("key") a body value as String. Throw
 * BackendServer.fail("msg") for a user-facing error (code 500). Store values as Strings: the app's
 * beans read Strings, and a JSON number would arrive in the app as a double ("3.0").
 * A handler returning null answers data "" (the app's listeners take non-null data). Helpers: obj(k, v, ...),
 * arr(o, key), find(array, field, value), need(o, list, field, value, missing), str(o, key),
 * page(list, pageNo, pageSize, firstPage), nextId().
 * start() calls StoreEndpoints.register(server) and ErpEndpoints.register(server).
 * State: state() is the seed's JSON object, written in place; seed.json keeps an "erp" key for ERP data.
 */
package com.bellavan.store.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class BackendServer {

    public interface Handler { JsonElement handle(Req req); }

    public static final class Req {
        public final String path;
        public final JsonObject body;
        /** The garage of the token (null on a public endpoint without a valid token). */
        public final JsonObject garage;
        Req(String path, JsonObject body, JsonObject garage) { this.path = path; this.body = body; this.garage = garage; }

        /** A body value as String ("" when absent; 2.0 -> "2"). */
        public String s(String key) {
            JsonElement e = body.get(key);
            if (e == null || e.isJsonNull()) return "";
            if (!e.isJsonPrimitive()) return e.toString();
            String v = e.getAsString();
            return e.getAsJsonPrimitive().isNumber() && v.endsWith(".0") ? v.substring(0, v.length() - 2) : v;
        }
        public int i(String key, int def) {
            try { return (int) Double.parseDouble(s(key)); } catch (NumberFormatException ex) { return def; }
        }
    }

    /** A user-facing error: code 500 (or another wrapper code) with its message. */
    public static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }
    public static Fail fail(String msg) { return new Fail(500, msg); }

    private static BackendServer instance;

    private final HttpServer http;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, Boolean> needsLogin = new ConcurrentHashMap<>();
    final Map<String, String> tokens = new ConcurrentHashMap<>();   // token -> phone
    final Map<String, String> codes = new ConcurrentHashMap<>();    // phone -> sms code
    final Map<String, byte[]> files = new ConcurrentHashMap<>();    // uploaded / served files by key
    private final Map<String, JsonObject> received = new ConcurrentHashMap<>();   // path -> last request body
    final Random random = new Random();
    private volatile JsonObject state;
    private int seq = 1000;

    /**
     * Starts the server once per class loader; each call puts back the endpoints (a test may have
     * replaced one), reloads the seed and points the app at it.
     */
    public static synchronized BackendServer start() {
        try {
            if (instance == null) instance = new BackendServer();
            StoreEndpoints.register(instance);
            ErpEndpoints.register(instance);
            instance.reset();
            String base = "http://127.0.0.1:" + instance.port();
            System.setProperty("gsstore.api.url", base);
            System.setProperty("gsstore.news.url", base);
            System.setProperty("gsstore.web.url", base);
            System.setProperty("gsstore.erp.url", base);
            System.setProperty("gsstore.qiniu.host", "127.0.0.1:" + instance.port());
            System.setProperty("gsstore.qiniu.url", base + "/");
            return instance;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    public String base() { return "http://127.0.0.1:" + port(); }

    /** Adds an endpoint that needs a login token (501 without one). */
    public void on(String path, Handler h) { handlers.put(path, h); needsLogin.put(path, true); }

    /** Adds an endpoint open without login (req.garage is still set when a valid token comes). */
    public void onPublic(String path, Handler h) { handlers.put(path, h); needsLogin.put(path, false); }

    /** The whole in-memory state (the seed after the writes so far), for assertions and set-up. */
    public JsonObject state() { return state; }

    /** The garages, by phone (contactTel). */
    public JsonObject garages() { return state.getAsJsonObject("garages"); }

    public JsonObject garage(String phone) { return garages().getAsJsonObject(phone); }

    /** The body of the last request to this endpoint (null if none came), for assertions. */
    public JsonObject lastRequest(String path) { return received.get(path); }

    /** The SMS code last issued for this phone (null if none). */
    public String smsCode(String phone) { return codes.get(phone); }

    /** Logs the garage of this phone in without SMS and returns its token. */
    public String tokenFor(String phone) {
        if (garage(phone) == null) throw new IllegalArgumentException("no garage " + phone);
        String token = "tk" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        tokens.put(token, phone);
        return token;
    }

    /** The phone whose login issued this token (null if none did). */
    public String phoneOf(String token) { return tokens.get(token); }

    /** A new id, unique in this server's life. */
    public synchronized String nextId() { return String.valueOf(++seq); }

    public synchronized void reset() {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", base());
            state = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        tokens.clear();
        codes.clear();
        files.clear();
        received.clear();
        seq = 1000;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equals(method) && type != null && type.startsWith("multipart/form-data")) {
                Uploads.formUpload(this, ex, type);
            } else if ("GET".equals(method)) {
                Uploads.get(this, ex, path);
            } else {
                api(ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        JsonObject reply = new JsonObject();
        Handler h = handlers.get(path);
        if (h == null) {
            System.out.println("[backend] no endpoint " + path);
            send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String raw = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        JsonElement parsed = raw.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(raw);
        JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        received.put(path, body);
        String phone = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
        JsonObject garage = phone == null ? null : garage(phone);
        System.out.println("[backend] " + path + " " + raw);
        if (garage == null && needsLogin.get(path)) {
            reply.addProperty("code", 501);
            reply.addProperty("message", "请先登录");
        } else {
            try {
                JsonElement data;
                synchronized (this) { data = h.handle(new Req(path, body, garage)); }
                reply.addProperty("code", 0);
                reply.addProperty("message", "success");
                reply.add("data", data == null ? new JsonPrimitive("") : data);  // the app's listeners take non-null data
            } catch (Fail f) {
                reply.addProperty("code", f.code);
                reply.addProperty("message", f.getMessage());
            }
        }
        send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    // ---- small JSON helpers for endpoint files ----

    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof JsonElement) o.add((String) kv[k], (JsonElement) v);
            else o.addProperty((String) kv[k], v == null ? null : String.valueOf(v));
        }
        return o;
    }

    /** The array under key in o, created empty when absent. */
    public static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    /** The first object of the array whose field equals value, or null. */
    public static JsonObject find(JsonArray a, String field, String value) {
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** The object of o's list whose field equals value, else a user-facing error with the message. */
    public static JsonObject need(JsonObject o, String list, String field, String value, String missing) {
        JsonObject found = find(arr(o, list), field, value);
        if (found == null) throw fail(missing);
        return found;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Items pageNo/pageSize of a list (pageNo counted from firstPage). */
    public static JsonArray page(JsonArray all, int pageNo, int pageSize, int firstPage) {
        JsonArray out = new JsonArray();
        if (pageSize <= 0) return all;
        long from = (long) Math.max(0, pageNo - firstPage) * pageSize;
        for (long k = from; k < all.size() && k < from + pageSize; k++) out.add(all.get((int) k));
        return out;
    }
}
