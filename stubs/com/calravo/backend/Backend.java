/*
 * Stands for the app's own backend (the api, wx, search, social, statistics and image hosts),
 * which can't be had: a small working replacement on loopback. The app reaches it through the
 * JVM proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=port()), so every request arrives
 * in absolute form with its Host header; this class decodes the body the way the app encodes it
 * and dispatches by host and operation to the part files (HomeOps, BackgroundOps, AccountOps,
 * ShopOps, SocialOps, ChatOps), which compute their answers from the catalogue and the Store.
 */
package com.calravo.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a loopback HTTP server for proxied requests. A front ServerSocket accepts each connection,
 * adds "/" to a request line that names only a host, drops the connection headers, adds
 * "Connection: close" and relays bytes both ways to a JDK HttpServer on another loopback port.
 * That server decodes the exchange into a Request holding url-decoded form fields, the data= or
 * query= JSON and the client= JSON. It picks a kind from the Host header and an op name, then runs
 * the Op registered under "kind:op" in a static map that registerAll fills once. A Reply goes out
 * as it is; a String or JSON object goes out as UTF-8 JSON.
 */
public class Backend {

    /** The api host (module/function queries in ApiParams' query=). */
    public static final String API_HOST = "api.shop.example";
    /** The wx host (MicroShopApi's data= JSON with its method). */
    public static final String WX_HOST = "wx.shop.example";
    /** The search host (same ApiParams body as the api host). */
    public static final String SEARCH_HOST = "search.shop.example";
    /** The social host (SocialUrls.buildUrl paths, ApiParams-wrapped JSON). */
    public static final String SOCIAL_HOST = "social-api.example";
    /** The statistics upload host (CalravoStat). */
    public static final String STAT_HOST = "reporting.mallsite.example";
    /** The host of the catalogue's images and downloads (generated PNGs, area library, APK). */
    public static final String IMAGE_HOST = "img.shop.example";
    /** The host of the pages it hands out to share (a brand sale's page). */
    public static final String PAGE_HOST = "m.shop.example";

    /** One operation: gets the decoded request, returns a JSON object, a String or a Reply. */
    public interface Op {
        Object handle(Request request) throws Exception;
    }

    /** A raw answer (images, files). */
    public static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** A decoded request: host, path, form fields and the JSON the app put in them. */
    public static class Request {
        public String host;
        public String method;
        public String path;
        public String rawQuery;
        public String contentType;
        /** The body as text (UTF-8) and as sent (for multipart uploads). */
        public String body;
        public byte[] rawBody = new byte[0];
        /** Form fields of the body (and of the URL query), url-decoded. */
        public Map<String, String> params = new LinkedHashMap<String, String>();
        /** WX: the data= JSON; API/SRCH: the query= JSON; SOC: the query= JSON. */
        public JSONObject json = new JSONObject();
        /** API/SRCH/SOC: the client= JSON (device info, shopToken, deviceId, ...). */
        public JSONObject client = new JSONObject();
        /** The operation name: WX method, API "module/function", SOC path. */
        public String op = "";

        public String param(String name) {
            return params.get(name);
        }

        /** A field of the JSON, else of the form. */
        public String field(String name) {
            String value = json.getString(name);
            return value != null ? value : params.get(name);
        }

        public int intField(String name, int fallback) {
            String value = field(name);
            if (value == null || value.trim().isEmpty()) {
                return fallback;
            }
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The user's token: WX token, API client shopToken, else sessionId. */
        public String token() {
            String token = json.getString("token");
            if (isEmpty(token)) {
                token = client.getString("shopToken");
            }
            if (isEmpty(token)) {
                token = params.get("token");
            }
            return isEmpty(token) ? null : token;
        }

        /** The device of a guest: deviceId (the app's unset id is "0"), else imei; "guest" when neither. */
        public String device() {
            String[] candidates = {json.getString("deviceId"), client.getString("deviceId"),
                    json.getString("imei"), client.getString("imei")};
            for (String device : candidates) {
                if (!isEmpty(device) && !"0".equals(device)) {
                    return device;
                }
            }
            return "guest";
        }
    }

    private static final Map<String, Op> OPS = new HashMap<String, Op>();
    private static boolean registered;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final ServerSocket front;
    private final ExecutorService relays = Executors.newCachedThreadPool();

    private Backend(HttpServer server, ExecutorService executor, Store store, ServerSocket front) {
        this.server = server;
        this.executor = executor;
        this.store = store;
        this.front = front;
    }

    /**
     * Starts the server on 127.0.0.1:port (0 = a free port). The port is a small front that
     * hands each connection to the HttpServer behind it: a proxied request for a bare host
     * ("POST http://wx.shop.example HTTP/1.1", as wxBaseUrlString gives) has an empty path, which
     * HttpServer matches to no context, so the front adds the "/" and asks for one request per
     * connection.
     */
    public static synchronized Backend start(int port) throws IOException {
        registerAll();
        Store store = Store.get();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4);
        ServerSocket front = new ServerSocket();
        front.setReuseAddress(true);
        front.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        final Backend backend = new Backend(server, executor, store, front);
        server.createContext("/", exchange -> backend.serve(exchange));
        server.setExecutor(executor);
        server.start();
        Thread acceptor = new Thread(backend::acceptLoop, "backend-front");
        acceptor.setDaemon(true);
        acceptor.start();
        log("listening on 127.0.0.1:" + backend.port());
        return backend;
    }

    public int port() {
        return front.getLocalPort();
    }

    // ---- the front: request-line fix and relay to the HttpServer ----

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                final Socket client = front.accept();
                relays.execute(() -> relay(client));
            } catch (IOException e) {
                if (!front.isClosed()) {
                    log("accept failed: " + e);
                }
            }
        }
    }

    private void relay(Socket client) {
        try (Socket upstream = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int last = 0;
            int b;
            // read up to the blank line (CR LF CR LF) that ends the head
            while ((b = in.read()) >= 0) {
                head.write(b);
                last = (last << 8) | b;
                if (last == 0x0d0a0d0a) {
                    break;
                }
            }
            String[] lines = new String(head.toByteArray(), StandardCharsets.ISO_8859_1).split("\r\n");
            if (lines.length == 0 || lines[0].isEmpty()) {
                return;
            }
            StringBuilder fixed = new StringBuilder(fixRequestLine(lines[0])).append("\r\n");
            for (int i = 1; i < lines.length; i++) {
                String lower = lines[i].toLowerCase();
                if (lines[i].isEmpty() || lower.startsWith("connection:") || lower.startsWith("proxy-connection:")) {
                    continue;
                }
                fixed.append(lines[i]).append("\r\n");
            }
            fixed.append("Connection: close\r\n\r\n");
            final OutputStream up = upstream.getOutputStream();
            up.write(fixed.toString().getBytes(StandardCharsets.ISO_8859_1));
            up.flush();
            final InputStream clientRest = in;
            relays.execute(() -> {
                try {
                    pipe(clientRest, up);
                } catch (IOException e) {
                    // the exchange is over
                }
            });
            pipe(upstream.getInputStream(), client.getOutputStream());
        } catch (IOException e) {
            // the client or the server went away
        } finally {
            try {
                client.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /** "POST http://wx.shop.example HTTP/1.1" -> "POST http://wx.shop.example/ HTTP/1.1". */
    static String fixRequestLine(String line) {
        String[] parts = line.split(" ");
        if (parts.length != 3) {
            return line;
        }
        String uri = parts[1];
        int scheme = uri.indexOf("://");
        if (scheme > 0) {
            int hostStart = scheme + 3;
            int slash = uri.indexOf('/', hostStart);
            int question = uri.indexOf('?', hostStart);
            if (slash < 0 || (question >= 0 && question < slash)) {
                int at = question >= 0 ? question : uri.length();
                uri = uri.substring(0, at) + "/" + uri.substring(at);
            }
        }
        return parts[0] + " " + uri + " " + parts[2];
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
            out.flush();
        }
    }

    public Store store() {
        return store;
    }

    /** The start command: runs the server on the given port (default 8089) until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Backend backend = start(port);
        log("use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + backend.port());
    }

    // ---- registration ----

    /** Registers an operation under the host kind ("wx", "api", "soc", "stat", "img") and name. */
    public static void register(String kind, String name, Op op) {
        if (OPS.put(kind + ":" + name, op) != null) {
            log("operation " + kind + ":" + name + " registered twice: the later one answers");
        }
    }

    private static synchronized void registerAll() {
        if (registered) {
            return;
        }
        registered = true;
        HomeOps.register();
        BackgroundOps.register();
        AccountOps.register();
        ShopOps.register();
        SocialOps.register();
        ChatOps.register();
    }

    // ---- dispatch ----

    private void serve(HttpExchange exchange) throws IOException {
        Object answer;
        Request request = null;
        try {
            request = decode(exchange);
            answer = dispatch(request);
        } catch (Exception e) {
            log("error on " + (request == null ? "?" : request.host + " " + request.op) + ": " + e);
            e.printStackTrace();
            answer = error(500, "server error: " + e.getMessage());
        }
        if (answer instanceof JSONObject && request != null && "guest".equals(request.device())
                && (request.host.equals(API_HOST) || request.host.equals(WX_HOST))
                && !((JSONObject) answer).containsKey("deviceId")) {
            // A device without an id gets one (BaseResponse.setDeviceId keeps it and sends it back).
            ((JSONObject) answer).put("deviceId", "dev" + java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        }
        Reply reply;
        if (answer instanceof Reply) {
            reply = (Reply) answer;
        } else if (answer instanceof String) {
            reply = new Reply(200, "application/json; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
        } else {
            String text = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect);
            reply = new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    static Request decode(HttpExchange exchange) throws IOException {
        Request request = new Request();
        URI uri = exchange.getRequestURI();
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (isEmpty(host)) {
            host = uri.getHost();
        }
        if (host == null) {
            host = "";
        }
        int colon = host.indexOf(':');
        request.host = (colon >= 0 ? host.substring(0, colon) : host).toLowerCase();
        request.method = exchange.getRequestMethod();
        request.path = uri.getRawPath() == null ? "/" : uri.getRawPath();
        request.rawQuery = uri.getRawQuery();
        request.rawBody = readAll(exchange.getRequestBody());
        request.body = new String(request.rawBody, StandardCharsets.UTF_8);
        request.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        parseForm(request.rawQuery, request.params);
        if (request.contentType == null || !request.contentType.startsWith("multipart/")) {
            parseForm(request.body, request.params);
        }
        String data = request.params.get("data");
        if (data != null && data.trim().startsWith("{")) {
            request.json = parseJson(data);
        }
        String query = request.params.get("query");
        if (request.json.isEmpty() && query != null && query.trim().startsWith("{")) {
            request.json = parseJson(query);
        }
        String client = request.params.get("client");
        if (client != null && client.trim().startsWith("{")) {
            request.client = parseJson(client);
        }
        return request;
    }

    Object dispatch(Request request) throws Exception {
        String host = request.host;
        String kind;
        if (host.equals(WX_HOST) || host.startsWith("wx.")) {
            kind = "wx";
            request.op = str(request.json.getString("method"));
        } else if (host.equals(API_HOST) || host.equals(SEARCH_HOST)) {
            kind = "api";
            String module = str(request.json.getString("module"));
            String function = request.json.getString("function");
            request.op = isEmpty(function) ? module : module + "/" + function;
        } else if (host.equals(SOCIAL_HOST)) {
            kind = "soc";
            request.op = request.path.startsWith("/") ? request.path.substring(1) : request.path;
        } else if (host.equals(STAT_HOST)) {
            kind = "stat";
            request.op = "upload";
        } else {
            kind = "img";
            request.op = "get";
        }
        Op op = OPS.get(kind + ":" + request.op);
        if (op == null && kind.equals("api")) {
            // A server-driven template query that names no registered op.
            op = OPS.get("api:*");
        }
        if (op == null && kind.equals("img")) {
            op = OPS.get("img:get");
        }
        log(request.method + " " + host + request.path + " op=" + request.op + (op == null ? " (unknown)" : ""));
        if (op == null) {
            return error(404, "unknown operation " + request.op);
        }
        return op.handle(request);
    }

    // ---- helpers for the part files ----

    /** {code:0,status:0,msg:"",...}: success in both the BaseResponse (code) and BaseInfo (status) styles. */
    public static JSONObject ok() {
        JSONObject json = new JSONObject(true);
        json.put("code", 0);
        json.put("status", 0);
        json.put("msg", "");
        json.put("info", "");
        json.put("time", Backend.nowSeconds());
        return json;
    }

    public static JSONObject ok(Object data) {
        JSONObject json = ok();
        json.put("data", data);
        return json;
    }

    public static JSONObject error(int code, String msg) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("status", code);
        json.put("msg", msg);
        json.put("info", msg);
        json.put("time", Backend.nowSeconds());
        return json;
    }

    /**
     * The server's clock, in epoch seconds: the real time. (Under Robolectric's paused looper an
     * instrumented System.currentTimeMillis() answers the fake uptime; java.time is not rewritten.)
     */
    public static long nowSeconds() {
        return java.time.Instant.now().getEpochSecond();
    }

    public static void log(String line) {
        System.out.println("[backend] " + line);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    static String str(String s) {
        return s == null ? "" : s;
    }

    static JSONObject parseJson(String text) {
        try {
            JSONObject json = JSON.parseObject(text);
            return json == null ? new JSONObject() : json;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    static void parseForm(String form, Map<String, String> into) {
        if (isEmpty(form)) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            into.put(urlDecode(key), urlDecode(value));
        }
    }

    static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
