package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Replacement for the app's API server, which can't be had here. A plain Java program on the
 * JDK's com.sun.net.httpserver and Gson that answers the endpoints of api/ZhiYaoApi.java that the
 * app's jobs call, with the JSON shapes the app's beans read (success is s == 1, message m).
 * It keeps its state in memory: accounts and sessions (here), and per area in AccountApi,
 * CapsuleApi, ExamApi, VideoApi and SysApi, each built from the data files it ships.
 * The app reaches it through the system property zhiyao.host (see common/UrlCommon), by way of
 * RequestLineFront, which lets the JSON the app puts in query strings through.
 * Start: java stubserver.ApiServer [port]
 */
public class ApiServer {

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** One request: query and form parameters, the raw body, and the session's user if any. */
    public static class Request {
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public Map<String, String> headers = new HashMap<>();
        public byte[] body = new byte[0];
        public User user;

        public String get(String name) {
            return params.get(name);
        }

        public long getLong(String name, long fallback) {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                return fallback;
            }
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** An account. Areas keep their own per-user state keyed by uid. */
    public static class User {
        public int uid;
        public String mobile;
        public String password;
        public String nickName;
        public String gendar = "m";
        public long provinceId;
        public long cityId;
        public String headImageUrl = "";
        public String sk;
        public final java.util.Set<Integer> unlockedVideos = new java.util.HashSet<>();
    }

    /** A file served with GET, with Range support (the app's downloader resumes by Range). */
    public static class ServedFile {
        public final byte[] bytes;
        public final String contentType;

        public ServedFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    public static final Gson GSON = new Gson();

    private static final int SLOW_PIECE = 16 * 1024;

    private final HttpServer http;
    private final RequestLineFront front;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, ServedFile> files = new HashMap<>();
    public final Map<String, User> usersByMobile = new LinkedHashMap<>();
    public final Map<String, User> usersBySk = new HashMap<>();
    /** The last SMS code sent to each number, as that phone would receive it. */
    public final Map<String, String> smsInbox = new HashMap<>();
    /**
     * While set, served files go out in 16 KB pieces 200 ms apart, so a download can be seen
     * running, paused and resumed.
     */
    public volatile boolean slowMedia;
    /** While set, served files wait until it opens, as on a network slower than the app waits for. */
    public volatile CountDownLatch heldMedia;
    private int nextUid;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                dispatch(exchange);
            }
        });
        // Each exchange on its own thread, so a slow file does not hold up the other requests.
        http.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "stubserver");
                thread.setDaemon(true);
                return thread;
            }
        }));
        front = new RequestLineFront(port, http.getAddress().getPort());
        reset();
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        server.front.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer server = start(port);
        System.out.println("API replacement listening on " + server.baseUrl());
    }

    public int getPort() {
        return front.getPort();
    }

    /** The address the app takes as its host (ends with "/", as UrlCommon's hosts do). */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        front.stop();
        http.stop(0);
    }

    /** Forgets every account and what each area stored, and loads the data files again. */
    public synchronized void reset() {
        routes.clear();
        files.clear();
        usersByMobile.clear();
        usersBySk.clear();
        smsInbox.clear();
        slowMedia = false;
        heldMedia = null;
        nextUid = 1001;
        new AccountApi(this);
        new CapsuleApi(this);
        new ExamApi(this);
        new VideoApi(this);
        new SysApi(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Serves bytes at a path of this server and returns the path's full address. */
    public String serve(String path, ServedFile file) {
        files.put(path, file);
        return baseUrl() + path;
    }

    public User createUser(String mobile) {
        User user = new User();
        user.uid = nextUid++;
        user.mobile = mobile;
        user.nickName = "学员" + mobile.substring(mobile.length() - 4);
        usersByMobile.put(mobile, user);
        return user;
    }

    /** Starts a new session for the user and returns its key. */
    public String newSession(User user) {
        if (user.sk != null) {
            usersBySk.remove(user.sk);
        }
        user.sk = UUID.randomUUID().toString().replace("-", "");
        usersBySk.put(user.sk, user);
        return user.sk;
    }

    public void endSession(User user) {
        usersBySk.remove(user.sk);
        user.sk = null;
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("s", 1);
        map.put("m", "成功");
        if (data != null) {
            map.put("data", data);
        }
        return map;
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("s", 0);
        map.put("m", message);
        return map;
    }

    public static Map<String, Object> notLoggedIn() {
        return fail("请先登录");
    }

    /** Reads a JSON data file shipped beside this class. */
    public static JsonElement readData(String name) {
        InputStream in = ApiServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("missing data file " + name);
        }
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        byte[] out;
        boolean isFile = false;
        int status = 200;
        String contentType = "application/json;charset=utf-8";
        Map<String, String> extraHeaders = new HashMap<>();
        try {
            Request request = parse(exchange);
            synchronized (this) {
                ServedFile file = files.get(request.path);
                Handler handler = routes.get(request.path);
                if (file != null) {
                    isFile = true;
                    contentType = file.contentType;
                    out = file.bytes;
                    String range = exchange.getRequestHeaders().getFirst("Range");
                    if (range != null && range.startsWith("bytes=")) {
                        String[] bounds = range.substring(6).split("-", -1);
                        int from = bounds[0].isEmpty() ? 0 : Integer.parseInt(bounds[0]);
                        int to = bounds.length > 1 && !bounds[1].isEmpty()
                                ? Math.min(Integer.parseInt(bounds[1]), out.length - 1) : out.length - 1;
                        if (from > 0 && from < out.length) {
                            byte[] part = new byte[to - from + 1];
                            System.arraycopy(out, from, part, 0, part.length);
                            extraHeaders.put("Content-Range", "bytes " + from + "-" + to + "/" + out.length);
                            out = part;
                            status = 206;
                        }
                    }
                } else if (handler != null) {
                    request.user = usersBySk.get(request.get("sk"));
                    out = GSON.toJson(handler.handle(request)).getBytes(StandardCharsets.UTF_8);
                } else {
                    status = 404;
                    out = GSON.toJson(fail("未知接口 " + request.path)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = GSON.toJson(fail("服务器错误: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        CountDownLatch held = heldMedia;
        if (isFile && held != null) {
            try {
                held.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.getResponseHeaders().set("Connection", "close");
        for (Map.Entry<String, String> header : extraHeaders.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        OutputStream body = exchange.getResponseBody();
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        for (int from = 0; from < out.length; from += SLOW_PIECE) {
            if (!isFile || !slowMedia) {
                body.write(out, from, out.length - from);
                break;
            }
            body.write(out, from, Math.min(SLOW_PIECE, out.length - from));
            body.flush();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                break;
            }
        }
        body.close();
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        for (Map.Entry<String, java.util.List<String>> header : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int len;
        while ((len = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, len);
        }
        request.body = buffer.toByteArray();
        String type = request.headers.get("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(request.body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    private static void parseQuery(String query, Map<String, String> into)
            throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }
}
