package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;

/**
 * The ad hosts, a plain stand-in for the ad service. api.adhost.example: POST
 * /action.ashx/commonaction/4 answers the ad strategy of adstrategy.json (the form's ver is the
 * client's version); GET /ads?position=N lists that position's ads from ads.json (none for another
 * position). res.adhost.example: every .png is the one ad image, every .html a page naming it.
 */
final class AdHost implements HttpHandler {

    private static final int STRATEGY_VERSION = 1;

    private final JSONObject ads = JSON.parseObject(StubServer.readData("ads.json"));

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        if (path.equals("/action.ashx/commonaction/4")) {
            JSONObject reply = new JSONObject();
            reply.put("currentversion", STRATEGY_VERSION);
            reply.put("defaultvalue", StubServer.readData("adstrategy.json"));
            StubServer.sendJson(exchange, reply);
        } else if (path.equals("/ads") && query != null && query.startsWith("position=")) {
            JSONArray list = ads.getJSONArray(query.substring("position=".length()).split("&")[0]);
            StubServer.send(exchange, 200, list == null ? "[]" : list.toJSONString());
        } else if (path.endsWith(".png")) {
            StubServer.sendFile(exchange, new File("stubs/server/data", "ad_image.png"), "image/png");
        } else if (path.endsWith(".html")) {
            StubServer.send(exchange, 200, "<html><body><h1>" + path + "</h1></body></html>");
        } else {
            StubServer.send(exchange, 404, "no action " + exchange.getRequestURI());
        }
    }
}
