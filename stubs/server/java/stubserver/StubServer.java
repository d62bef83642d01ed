/*
 * Backend stand-in (stubs/server): replaces the app's server, which cannot be had. It answers the
 * endpoints NetHelper calls from an in-memory state seeded from stubs/server/seed.json, on loopback.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The HTTP side: one dispatcher that reads the form (or multipart) body, finds the endpoint, and
 * writes the envelope {"code", "message", "data"}. Start with {@link #start(int)} (0 = a free port).
 */
public class StubServer {

    public static final int DEFAULT_PORT = 8090;

    private final HttpServer http;
    private final Store store;
    private final Api api;
    private ExecutorService executor;

    private StubServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.api = new Api(store);
    }

    /**
     * Starts a server on the loopback address with a fresh state from seed.json.
     *
     * @param port the port, 0 for a free one (see {@link #getPort()})
     */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer server = new StubServer(http, new Store(Seed.load()));
        http.createContext("/", server::handle);
        server.executor = Executors.newFixedThreadPool(4);
        http.setExecutor(server.executor);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /**
     * The address the app's "server_address" setting must hold to reach this server.
     */
    public String getAddress() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + getPort();
    }

    /**
     * The last code the SMS gateway stand-in sent to a mobile (what the console printed), or null:
     * the phone's inbox for tests.
     */
    public String lastSmsCode(String mobile) {
        return store.lastSmsCode(mobile);
    }

    public void stop() {
        http.stop(0);
        executor.shutdown();
        store.deleteFiles();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer server = start(port);
        System.out.println("[stub-server] listening on " + server.getAddress());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(Store.FILES_PATH)) {
                serveFile(ex, path.substring(Store.FILES_PATH.length()));
                return;
            }
            if ("GET".equals(ex.getRequestMethod())) {
                servePage(ex, path);
                return;
            }
            Req req = readRequest(ex, path);
            JSONObject envelope = api.call(req);
            byte[] body = JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect)
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] body = ("{\"code\":500,\"message\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } finally {
            ex.close();
        }
    }

    private Req readRequest(HttpExchange ex, String path) throws IOException {
        byte[] raw = readAll(ex.getRequestBody());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, params);
        }
        String versionCode = ex.getRequestHeaders().getFirst("version_code");
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = ex.getLocalAddress().getAddress().getHostAddress() + ":" + ex.getLocalAddress().getPort();
        }
        Req req = new Req(path, params, ex.getRequestHeaders().getFirst("pp_token"), "http://" + host,
                versionCode != null && versionCode.matches("\\d+") ? Integer.parseInt(versionCode) : 0);
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            Multipart.parse(raw, contentType, params, req.files);
        } else if (raw.length > 0) {
            parseForm(new String(raw, StandardCharsets.UTF_8), params);
        }
        return req;
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File file = store.getStoredFile(name);
        if (file == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", Store.contentType(file.getName()));
        ex.sendResponseHeaders(200, file.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private void servePage(HttpExchange ex, String path) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        Pages.Page page;
        synchronized (api) {
            JSONObject me = store.userByToken(ex.getRequestHeaders().getFirst("pp_token"));
            page = WebPages.get(store, path, me);
            if (page == null) {
                page = Pages.mine(store, path, me);
            }
            if (page == null) {
                page = Pages.get(store, path, "http://" + (host != null ? host : getAddress().substring(7)));
            }
        }
        if (page == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", page.type);
        ex.sendResponseHeaders(200, page.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(page.body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
