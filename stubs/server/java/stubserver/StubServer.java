package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers, which can't be had: one HTTP server on port 80 that answers for
 * every .example host the app calls (stubs/hosts maps them to 127.0.0.1), choosing the handler by
 * the Host header. Each host's handler is its own file; a new host is one more line in HOSTS.
 * Data files are read from stubs/server/data under the working directory.
 */
public final class StubServer {

    public static final int PORT = 80;

    private static final Map<String, HttpHandler> HOSTS = new HashMap<>();

    static {
        HOSTS.put("reader.example", new ReaderHost());
        HOSTS.put("launcher.example", new LauncherHost());
        HOSTS.put("feedback.example", new FeedbackHost());
        HOSTS.put("cartoon.example", new CartoonHost());
        HOSTS.put("versions.example", new VersionsHost());
        AccountHost account = new AccountHost();
        HOSTS.put("api.launcher.example", account);
        HOSTS.put("api.account.example", account);
        HOSTS.put("account-api.example", account);
        HOSTS.put("accountapi.example", account);
        HOSTS.put("pay.example", new PayHost(account));
        AdHost ad = new AdHost();
        HOSTS.put("api.adhost.example", ad);
        HOSTS.put("res.adhost.example", ad);
    }

    // Kept in the system properties so that a copy of this class in another class loader (each
    // Robolectric sandbox loads its own) finds the server already running in this JVM.
    private static final String RUNNING = "stubserver.running";

    /** Starts the server unless it already runs in this JVM. */
    public static void ensureStarted() throws IOException {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(RUNNING) != null) {
                return;
            }
            HttpServer server = HttpServer.create(new InetSocketAddress(PORT), 0);
            server.createContext("/", StubServer::dispatch);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            System.getProperties().put(RUNNING, server);
        }
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        HttpHandler handler = HOSTS.get(host);
        try {
            if (handler == null) {
                send(exchange, 404, "no such host: " + host);
            } else {
                handler.handle(exchange);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** The request body as a JSON object; an empty body gives an empty object. */
    static JSONObject readJson(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        JSONObject json = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        return json == null ? new JSONObject() : json;
    }

    static void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                (text.startsWith("{") ? "application/json" : "text/plain") + "; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    static void sendFile(HttpExchange exchange, File file, String type) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    static void sendJson(HttpExchange exchange, Object value) throws IOException {
        send(exchange, 200, JSON.toJSONString(value));
    }

    static String readData(String name) {
        try {
            return new String(Files.readAllBytes(new File("stubs/server/data", name).toPath()),
                    StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("stub data " + name, e);
        }
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("Stub server on port " + PORT + " for " + HOSTS.keySet());
        Thread.currentThread().join();
    }
}
