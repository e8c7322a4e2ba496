package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * feedback.example: GET /feedback/setFeedbackInfo.do?content=... keeps the text it receives;
 * GET /feedback/received gives back what it kept, one text a line.
 */
final class FeedbackHost implements HttpHandler {

    private final List<String> received = new ArrayList<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (received) {
            if (path.equals("/feedback/setFeedbackInfo.do") && query != null && query.startsWith("content=")) {
                received.add(URLDecoder.decode(query.substring("content=".length()), "UTF-8"));
                StubServer.send(exchange, 200, "{\"Code\":0}");
            } else if (path.equals("/feedback/received")) {
                StubServer.send(exchange, 200, String.join("\n", received));
            } else {
                StubServer.send(exchange, 404, "no action " + exchange.getRequestURI());
            }
        }
    }
}
