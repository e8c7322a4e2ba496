package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * launcher.example: POST /action.ashx/themeaction/4011 lists the categories of theme_categories.json
 * whose CataType and ResType match the request's, under ParentCatList.
 */
final class LauncherHost implements HttpHandler {

    private final JSONArray categories = JSON.parseArray(StubServer.readData("theme_categories.json"));

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/action.ashx/themeaction/4011")) {
            StubServer.send(exchange, 404, "no action " + exchange.getRequestURI());
            return;
        }
        JSONObject request = StubServer.readJson(exchange);
        JSONArray matching = new JSONArray();
        for (int i = 0; i < categories.size(); i++) {
            JSONObject c = categories.getJSONObject(i);
            if (c.getIntValue("CataType") == request.getIntValue("CataType")
                    && c.getIntValue("ResType") == request.getIntValue("ResType")) {
                matching.add(c);
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("ParentCatList", matching);
        StubServer.sendJson(exchange, reply);
    }
}
