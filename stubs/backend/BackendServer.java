/*
 * Stand-in for the app's backend, which cannot be had. A small HTTP server on 127.0.0.1 (plain JDK
 * com.sun.net.httpserver) that answers what the app asks of its backend:
 *   GET  /exit_5/<appId>          the exit grid's app list, {"data":[{"application_name",
 *                                 "application_link","icon"},...]}, read from apps.json in the data dir
 *   GET  /webix/images/<file>     an app icon from images/ in the data dir, as application/octet-stream
 *                                 so that a push message's URL.getContent() gives a stream on desktop Java
 *   POST /device_token            form app_id, package, device_token: records the token (SendTokenTask)
 *   GET  /device_token/<appId>    the tokens recorded for that app, as a JSON array
 * Run: java stubs/backend/BackendServer.java [port] [data dir]   (defaults 8080, stubs/backend)
 * Tests construct it in-process on port 0 and ask tokens(appId) what it got.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    private final HttpServer server;
    private final Path dataDir;
    private final Map<String, List<String>> tokens = new HashMap<>();

    /** Binds 127.0.0.1:port (0 picks a free port) and serves from dataDir; call start(). */
    public BackendServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/exit_5/", this::appList);
        server.createContext("/webix/images/", this::icon);
        server.createContext("/device_token", this::deviceToken);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL to give the app (ApiConfig.baseUrl). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The device tokens posted for appId, in order of arrival. */
    public synchronized List<String> tokens(String appId) {
        return new ArrayList<>(tokens.getOrDefault(appId, List.of()));
    }

    private void appList(HttpExchange exchange) throws IOException {
        String appId = exchange.getRequestURI().getPath().substring("/exit_5/".length());
        if (!exchange.getRequestMethod().equals("GET") || appId.isEmpty() || appId.contains("/")) {
            send(exchange, 404, "application/json", "{\"error\":\"no such app\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json", Files.readAllBytes(dataDir.resolve("apps.json")));
    }

    private void icon(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/webix/images/".length());
        Path file = dataDir.resolve("images").resolve(name).normalize();
        if (name.isEmpty() || !file.startsWith(dataDir.resolve("images").normalize()) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "no such icon".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
    }

    private void deviceToken(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (exchange.getRequestMethod().equals("GET") && path.startsWith("/device_token/")) {
            StringBuilder json = new StringBuilder("[");
            for (String token : tokens(path.substring("/device_token/".length()))) {
                json.append(json.length() > 1 ? "," : "").append('"').append(token.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            }
            send(exchange, 200, "application/json", json.append(']').toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!exchange.getRequestMethod().equals("POST") || !path.equals("/device_token")) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String appId = form.get("app_id"), token = form.get("device_token");
        if (appId == null || appId.isEmpty() || token == null || token.isEmpty()) {
            send(exchange, 400, "application/json", "{\"success\":false}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        synchronized (this) {
            tokens.computeIfAbsent(appId, k -> new ArrayList<>()).add(token);
        }
        System.out.println("device token for app " + appId + " (" + form.get("package") + "): " + token);
        send(exchange, 200, "application/json", "{\"success\":true}".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dir = Path.of(args.length > 1 ? args[1] : "stubs/backend").toAbsolutePath();
        BackendServer backend = new BackendServer(port, dir);
        backend.start();
        System.out.println("Backend stand-in serving " + dir + " at " + backend.baseUrl());
    }
}
