// Stand-in for the app's backend server: an HTTP server on a loopback port, run in the JVM of the
// tests and of the start command. The app reaches it when the system property heartapp.backend
// holds this server's base URL (see BackendRedirectInterceptor on the app side).
package com.gallarex.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The backend stand-in. {@link #start()} starts it once per class loader and returns its base URL;
 * {@link #install()} also points the app at it. Every answer is computed from the request and the
 * in-memory {@link BackendState}. Endpoints live in the *Endpoints classes, registered by path in
 * {@link #on(String, Endpoint)}; a path no endpoint answers gets HTTP 404 and is remembered in
 * {@link #unhandledPaths()}.
 */
public final class BackendStandIn {

    /** The system property the app reads to find the backend. */
    public static final String PROPERTY = "heartapp.backend";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final Object LOCK = new Object();
    private static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();
    private static final Map<String, Deque<Map<String, Object>>> FAILURES = new HashMap<>();
    private static final List<BackendRequest> REQUESTS = new ArrayList<>();
    private static final List<String> UNHANDLED = new ArrayList<>();
    private static BackendState state = new BackendState();
    private static HttpServer server;
    private static String baseUrl;

    static {
        AccountEndpoints.register();
        GlobalEndpoints.register();
        NearbyEndpoints.register();
        SettingEndpoints.register();
        PayEndpoints.register();
        DynamicEndpoints.register();
        BlogEndpoints.register();
        ClubEndpoints.register();
        ClubRoomEndpoints.register();
        LiveEndpoints.register();
        ProfileEndpoints.register();
        MineEndpoints.register();
        StartEndpoints.register();
        HomeEndpoints.register();
        MsgsEndpoints.register();
        ClubRoomEndpoints.registerMenu();
        CallEndpoints.register();
        FastVideoEndpoints.register();
        GuardEndpoints.register();
        OtherEndpoints.register();
        HomeMoreEndpoints.register();
        MineSettingsEndpoints.register();
        GiftEndpoints.register();
        RoomsEndpoints.register();
        MediaEndpoints.register();
        ExtraEndpoints.register();
        LoginEndpoints.register();
        PayMoreEndpoints.register();
        MainScreenEndpoints.register();
        GiftEffectEndpoints.register();
    }

    private BackendStandIn() {
    }

    /** Starts the server on a free loopback port (once) and returns its base URL, e.g. http://127.0.0.1:41234 */
    public static String start() {
        synchronized (LOCK) {
            if (server != null) {
                return baseUrl;
            }
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                s.createContext("/", new HttpHandler() {
                    @Override
                    public void handle(HttpExchange exchange) throws IOException {
                        serve(exchange);
                    }
                });
                ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "backend-stand-in");
                        t.setDaemon(true);
                        return t;
                    }
                });
                s.setExecutor(pool);
                startAsDaemon(s);
                server = s;
                baseUrl = "http://127.0.0.1:" + s.getAddress().getPort();
                return baseUrl;
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in could not listen on loopback", e);
            }
        }
    }

    /** {@link #start()}, then sets the system property {@value #PROPERTY} to the base URL. */
    public static String install() {
        String url = start();
        System.setProperty(PROPERTY, url);
        return url;
    }

    /** The base URL, or null before {@link #start()}. */
    public static String baseUrl() {
        synchronized (LOCK) {
            return baseUrl;
        }
    }

    /** Stops the server; the next {@link #start()} opens a new port. State is kept. */
    public static void stop() {
        synchronized (LOCK) {
            if (server != null) {
                server.stop(0);
                server = null;
                baseUrl = null;
            }
        }
    }

    /** Forgets all users, codes, follows, pending failures and recorded requests. */
    public static void reset() {
        synchronized (LOCK) {
            state = new BackendState();
            FAILURES.clear();
            REQUESTS.clear();
            UNHANDLED.clear();
        }
    }

    /** The live state (for tests that add users or look at what the app changed). */
    public static BackendState state() {
        synchronized (LOCK) {
            return state;
        }
    }

    /** The SMS code last issued to this mobile by user/verifycode.php, or null. */
    public static String smsCodeFor(String mobile) {
        synchronized (LOCK) {
            return state.smsCodeFor(mobile);
        }
    }

    /**
     * Makes the next request to path answer with this code and msg instead of the endpoint. extra's
     * entries go at the top level of the envelope, beside code and msg: for 202 "content" and
     * "button" ({tag, text}), for 207 "data_err" (the dialog info) and "status", or "data".
     * path may be given with or without host and leading slash ("user/viewinfo.php").
     */
    public static void failNext(String path, int code, String msg, Map<String, Object> extra) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        if (extra != null) {
            answer.putAll(extra);
        }
        synchronized (LOCK) {
            Deque<Map<String, Object>> queue = FAILURES.get(normalize(path));
            if (queue == null) {
                queue = new ArrayDeque<>();
                FAILURES.put(normalize(path), queue);
            }
            queue.add(answer);
        }
    }

    public static void failNext(String path, int code, String msg) {
        failNext(path, code, msg, null);
    }

    /** A 202 answer: a hint with one button whose tag the app routes. */
    public static void failNextWithButton(String path, String msg, String content, String buttonTag, String buttonText) {
        Map<String, Object> button = new LinkedHashMap<>();
        button.put("tag", buttonTag);
        button.put("text", buttonText);
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("content", content);
        extra.put("button", button);
        failNext(path, 202, msg, extra);
    }

    /** A 207 answer: dialogInfo becomes data_err, status the top-level status. */
    public static void failNextWithDialog(String path, String msg, String status, Map<String, Object> dialogInfo) {
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("status", status);
        extra.put("data_err", dialogInfo == null ? new LinkedHashMap<String, Object>() : dialogInfo);
        failNext(path, 207, msg, extra);
    }

    /** Adds or replaces the endpoint answering path (later jobs add theirs this way). */
    public static void on(String path, Endpoint endpoint) {
        synchronized (LOCK) {
            ENDPOINTS.put(normalize(path), endpoint);
        }
    }

    /** Runs work under the server's lock (for what reaches the server other than by HTTP). */
    static <T> T locked(java.util.function.Supplier<T> work) {
        synchronized (LOCK) {
            return work.get();
        }
    }

    /** Every request served so far, oldest first. */
    public static List<BackendRequest> requests() {
        synchronized (LOCK) {
            return Collections.unmodifiableList(new ArrayList<>(REQUESTS));
        }
    }

    /** The requests made to path, oldest first. */
    public static List<BackendRequest> requestsTo(String path) {
        String p = normalize(path);
        List<BackendRequest> out = new ArrayList<>();
        synchronized (LOCK) {
            for (BackendRequest r : REQUESTS) {
                if (r.path().equals(p)) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    /** Paths the app asked for that no endpoint answers, in the order first seen. */
    public static List<String> unhandledPaths() {
        synchronized (LOCK) {
            return new ArrayList<>(UNHANDLED);
        }
    }

    static String normalize(String path) {
        String p = path.trim();
        int scheme = p.indexOf("://");
        if (scheme >= 0) {
            int slash = p.indexOf('/', scheme + 3);
            p = slash < 0 ? "/" : p.substring(slash);
        }
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        return p;
    }

    static String toJson(Object o) {
        return GSON.toJson(o);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            BackendRequest request = new BackendRequest(exchange.getRequestMethod(),
                    normalize(exchange.getRequestURI().getRawPath() == null ? "/" : exchange.getRequestURI().getRawPath()),
                    exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), body);
            int status = 200;
            String contentType = "application/json; charset=utf-8";
            String text;
            byte[] raw = null;
            synchronized (LOCK) {
                REQUESTS.add(request);
                Deque<Map<String, Object>> queue = FAILURES.get(request.path());
                Endpoint endpoint = ENDPOINTS.get(request.path());
                if (queue != null && !queue.isEmpty()) {
                    text = toJson(queue.poll());
                } else if (endpoint != null) {
                    Object answer;
                    try {
                        answer = endpoint.answer(request, state);
                    } catch (BackendError e) {
                        answer = e.envelope();
                        status = e.code() == 404 ? 404 : status; // a missing file
                    }
                    if (answer instanceof byte[]) {
                        // Pictures (the menu icons the answers point at) and packages go out as they are.
                        contentType = request.path().endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
                        raw = (byte[]) answer;
                        text = "";
                    } else if (answer instanceof String) {
                        contentType = "text/plain; charset=utf-8";
                        text = (String) answer;
                    } else {
                        text = toJson(answer);
                    }
                } else {
                    status = 404;
                    if (!UNHANDLED.contains(request.path())) {
                        UNHANDLED.add(request.path());
                    }
                    text = toJson(Envelope.fail(404, "no such interface: " + request.path()));
                }
            }
            byte[] bytes = raw != null ? raw : text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (RuntimeException e) {
            byte[] bytes = toJson(Envelope.fail(500, "backend stand-in error: " + e)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } finally {
            exchange.close();
        }
    }

    /**
     * The server's dispatcher thread takes the daemon flag of the thread that starts it; starting
     * it from a daemon thread lets the JVM end when the tests or the start command are done.
     */
    private static void startAsDaemon(final HttpServer s) {
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                s.start();
            }
        }, "backend-stand-in-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
