// Stand-in for the app's backend, which can't be had: a small HTTP server on a loopback port that
// keeps its data in memory (loaded from seed.json beside it), changes it as the app posts, and
// answers in the app's envelope {"code":1,"message":...,"data":...}. It also serves the files it
// holds (seeded and uploaded) under /files/.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class StubServer {

    /** One request as the handlers see it. */
    public static class Request {
        public String path;
        public String method;
        public Map<String, String> headers = new HashMap<>();
        public Map<String, String> query = new HashMap<>();
        public Map<String, String> form = new HashMap<>();
        public Map<String, byte[]> parts = new HashMap<>();
        public Map<String, String> partNames = new HashMap<>();
        public JsonElement body = JsonNull.INSTANCE;

        /** The "data" member of a {"data":...} body, or the whole body when it has none. */
        public JsonElement data() {
            if (body.isJsonObject() && body.getAsJsonObject().has("data")) {
                return body.getAsJsonObject().get("data");
            }
            return body;
        }

        public JsonObject dataObject() {
            JsonElement d = data();
            return d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** A refusal: answered with the envelope's code 0 and the message. */
    public static class Refusal extends RuntimeException {
        public Refusal(String message) {
            super(message);
        }
    }

    /** Answered with HTTP 404, as the server answers a request whose token has expired. */
    public static class NotFound extends RuntimeException {
    }

    public interface Route {
        Object handle(Request request) throws Exception;
    }

    private static final Gson GSON = new Gson();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private JsonObject db;
    private HttpServer http;
    /** access_token -> account; tokens stay valid across a reset, as a server restart keeps them */
    final Map<String, JsonObject> sessions = new HashMap<>();

    public StubServer() {
        reset();
    }

    /** Back to the seed data, with no uploaded files. */
    public synchronized void reset() {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        routes.clear();
        files.clear();
        Endpoints.register(this);
    }

    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The server's root, e.g. http://127.0.0.1:43210 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public JsonObject db() {
        return db;
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public void route(String path, Route route) {
        routes.put(path.startsWith("/") ? path.substring(1) : path, route);
    }

    /** Stores a file and returns its url under /files/. */
    public synchronized String putFile(String name, byte[] content) {
        String key = UUID.randomUUID().toString().substring(0, 8) + "/" + name;
        files.put(key, content);
        try {
            return url() + "/files/" + key.substring(0, 9) + java.net.URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized byte[] file(String key) {
        byte[] content = files.get(key);
        if (content == null) {
            try (InputStream in = StubServer.class.getResourceAsStream("/files/" + key)) {
                if (in != null) {
                    content = in.readAllBytes();
                }
            } catch (IOException ignored) {
            }
        }
        return content;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Request request = read(exchange);
            if (request.path.startsWith("files/")) {
                byte[] content = file(request.path.substring(6));
                String type = java.net.URLConnection.guessContentTypeFromName(request.path);
                send(exchange, content == null ? 404 : 200, content == null ? new byte[0] : content, type == null ? "application/octet-stream" : type);
                return;
            }
            Route route = routes.get(request.path);
            JsonObject reply = new JsonObject();
            if (route == null) {
                reply.addProperty("code", 0);
                reply.addProperty("message", "接口不存在: " + request.path);
            } else {
                try {
                    Object data;
                    synchronized (this) {
                        data = route.handle(request);
                    }
                    if (data instanceof Raw) {
                        send(exchange, ((Raw) data).status, ((Raw) data).json.getBytes(StandardCharsets.UTF_8), "application/json");
                        return;
                    }
                    reply.addProperty("code", 1);
                    reply.addProperty("message", "成功");
                    reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
                } catch (NotFound notFound) {
                    send(exchange, 404, new byte[0], "application/json");
                    return;
                } catch (Refusal refusal) {
                    reply.addProperty("code", 0);
                    reply.addProperty("message", refusal.getMessage());
                }
            }
            send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject reply = new JsonObject();
            reply.addProperty("code", -1);
            reply.addProperty("message", String.valueOf(e));
            send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    /** A reply sent as it is, without the envelope (the file server's answers). */
    public static class Raw {
        final String json;
        final int status;

        public Raw(JsonElement json) {
            this(json, 200);
        }

        public Raw(JsonElement json, int status) {
            this.json = json.toString();
            this.status = status;
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + (type.startsWith("application/json") ? ";charset=utf-8" : ""));
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        request.path = path;
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        parseForm(exchange.getRequestURI().getRawQuery(), request.query);
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String type = request.header("content-type") == null ? "" : request.header("content-type");
        if (type.startsWith("multipart/form-data")) {
            Multipart.parse(bytes, type, request);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(bytes, StandardCharsets.UTF_8), request.form);
        } else if (bytes.length > 0) {
            String text = new String(bytes, StandardCharsets.UTF_8);
            try {
                request.body = JsonParser.parseString(text);
            } catch (Exception e) {
                request.body = new com.google.gson.JsonPrimitive(text);
            }
        }
        return request;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    /** Reads a JSON array member, creating it when absent. */
    public static JsonArray array(JsonObject object, String name) {
        if (!object.has(name) || !object.get(name).isJsonArray()) {
            object.add(name, new JsonArray());
        }
        return object.getAsJsonArray(name);
    }

    public static String str(JsonObject object, String name) {
        JsonElement e = object == null ? null : object.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Standalone start: java -cp ... stubserver.StubServer */
    public static void main(String[] args) throws Exception {
        StubServer server = start();
        System.out.println("stub server at " + server.url());
        Thread.currentThread().join();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
