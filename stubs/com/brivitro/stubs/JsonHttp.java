// Shared part of the HTTP stand-in servers (gateway, sign-in, version, feedback, push): a JDK
// HttpServer on 127.0.0.1 and a free port, one request at a time against the server's state.
// A handler answers a JSON tree (written as JSON), bytes (written as they are) or null (404).
package com.brivitro.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public abstract class JsonHttp {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;
    /** Bytes of the requests all these servers received and of the answers they sent (the app's traffic). */
    public static final java.util.concurrent.atomic.AtomicLong received = new java.util.concurrent.atomic.AtomicLong(), sent = new java.util.concurrent.atomic.AtomicLong();
    /** While set, the server is unreachable: every connection is dropped unanswered. */
    public volatile boolean down;
    /** How far the stand-ins' shared clock runs ahead of this machine's, in milliseconds (time passing for the servers). */
    public static volatile long ahead;

    /** One request: path without the query, query and form fields, headers, body. */
    public static class Req {
        public String method, path;
        public final Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        public Headers headers;
        public byte[] body;

        public String header(String name) {
            return headers.getFirst(name);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonObject json() {
            JsonElement e = parse(text());
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    protected JsonHttp() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, getClass().getSimpleName());
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::exchange);
        http.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    public void stop() {
        http.stop(0);
    }

    protected abstract Object serve(Req r) throws Exception;

    private void exchange(HttpExchange x) throws IOException {
        if (down) {
            x.close();
            return;
        }
        Req r = new Req();
        r.method = x.getRequestMethod();
        r.path = x.getRequestURI().getPath();
        r.headers = x.getRequestHeaders();
        r.body = x.getRequestBody().readAllBytes();
        fields(x.getRequestURI().getRawQuery(), r.query);
        String type = r.header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            fields(r.text(), r.form);
        }
        Object out;
        int status = 200;
        try {
            synchronized (this) {
                out = serve(r);
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        byte[] bytes;
        if (out == null) {
            status = 404;
            bytes = new byte[0];
        } else if (out instanceof byte[]) {
            bytes = (byte[]) out;
        } else {
            x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        }
        received.addAndGet(r.body.length + x.getRequestURI().toString().length());
        sent.addAndGet(bytes.length);
        x.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(bytes);
        }
    }

    private static void fields(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            into.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    public static JsonElement parse(String s) {
        try {
            JsonElement e = s == null || s.isEmpty() ? null : JsonParser.parseString(s);
            return e == null ? JsonNull.INSTANCE : e;
        } catch (RuntimeException e) {
            return JsonNull.INSTANCE;
        }
    }

    /** The stand-ins' shared clock. */
    public static long now() {
        return System.currentTimeMillis() + ahead;
    }

    /** A JSON-able map of the key/value pairs given in turn. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
