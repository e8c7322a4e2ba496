package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;

/**
 * versions.example (self-update): GET /index.ashx?qt=1502&softid=N answers {"Code":0,"Result":...}
 * with the latest version of that app in versions.json (its size that of the package file), or a
 * non-zero Code for an app it doesn't know; GET /files/NAME serves the package file NAME.
 */
final class VersionsHost implements HttpHandler {

    private final JSONObject versions = JSON.parseObject(StubServer.readData("versions.json"));

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            File file = new File("stubs/server/data", new File(path).getName());
            if (!file.isFile()) {
                StubServer.send(exchange, 404, "no file " + path);
                return;
            }
            StubServer.sendFile(exchange, file, "application/vnd.android.package-archive");
        } else if (path.equals("/index.ashx") && "1502".equals(param(exchange, "qt"))) {
            JSONObject latest = versions.getJSONObject(String.valueOf(param(exchange, "softid")));
            JSONObject reply = new JSONObject();
            if (latest == null) {
                reply.put("Code", 1);
                reply.put("Message", "unknown softid");
            } else {
                String name = latest.getString("fileUrl").substring(latest.getString("fileUrl").lastIndexOf('/') + 1);
                latest.put("size", new File("stubs/server/data", name).length());
                reply.put("Code", 0);
                reply.put("Result", latest);
            }
            StubServer.sendJson(exchange, reply);
        } else {
            StubServer.send(exchange, 404, "no action " + exchange.getRequestURI());
        }
    }

    private static String param(HttpExchange exchange, String key) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return null;
    }
}
