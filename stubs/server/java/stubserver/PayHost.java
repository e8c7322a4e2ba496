package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * pay.example: a plain billing stand-in. It speaks HttpConnection's header protocol in the account
 * hosts' sessions (bodies 3DES under the session's key, the user signed in on it). InitOrder
 * creates an order and answers its serial and the charge the Ping++ client is opened with. No money
 * moves here, so an order stays unpaid; only a test confirms one: POST /pay/confirm?serial=...
 * ReportOrderStatus notes that the app reported the order and answers its status (refused while
 * unpaid). GET /pay/order?serial=... gives an order as JSON. The stand-in sells no goods of its
 * own, so InitPartnerOrder (an order for a good of the seller's list) is refused. An action a test
 * named at the account host's emptynext is answered once as a success without a body.
 */
final class PayHost implements HttpHandler {

    private final AccountHost account;
    private final Map<String, JSONObject> orders = new HashMap<>();
    private int nextSerial = 1;

    PayHost(AccountHost account) {
        this.account = account;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String action = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        String query = exchange.getRequestURI().getQuery();
        JSONObject order = orders.get(query == null ? "" : query.replace("serial=", ""));
        byte[] body = AccountHost.readAll(exchange.getRequestBody());
        if (account.answerEmpty(action)) {
            AccountHost.reply(exchange, 0, "", new byte[0], 0);
            return;
        }
        if (action.equals("order") || action.equals("confirm")) {
            if (order != null && action.equals("confirm")) {
                order.put("Status", "paid");
            }
            StubServer.send(exchange, order == null ? 404 : 200, String.valueOf(order));
            return;
        }
        String session = exchange.getRequestHeaders().getFirst("SessionId");
        String key = account.sessionKey(session == null ? "" : session);
        try {
            Integer user = account.userId(session == null ? "" : session);
            if (key == null || user == null) {
                throw new AccountHost.Refused(3, "请先登录");
            }
            JSONObject request = AccountHost.parse(AccountHost.des(Cipher.DECRYPT_MODE, key, body));
            JSONObject answer = answer(action, request, user);
            AccountHost.reply(exchange, 0, "",
                    AccountHost.des(Cipher.ENCRYPT_MODE, key, AccountHost.utf8(answer.toJSONString())), 6);
        } catch (AccountHost.Refused e) {
            AccountHost.reply(exchange, e.code, e.getMessage(), new byte[0], 0);
        } catch (GeneralSecurityException | RuntimeException e) {
            AccountHost.reply(exchange, 99, "请求无效: " + e, new byte[0], 0);
        }
    }

    private JSONObject answer(String action, JSONObject request, int user) throws AccountHost.Refused {
        JSONObject answer = new JSONObject();
        switch (action) {
            case "initorder":
                long cents = Math.round(Double.parseDouble(request.getString("Amount")) * 100);
                if (cents <= 0) {
                    throw new AccountHost.Refused(41, "订单金额有误");
                }
                String serial = String.format("P%08d", nextSerial++);
                JSONObject order = new JSONObject();
                order.put("OrderSerial", serial);
                order.put("UserId", user);
                for (String field : new String[] {"PayType", "PartnerId", "PartnerOdSerial", "GoodName", "GoodEx"}) {
                    order.put(field, request.get(field));
                }
                order.put("Amount", cents);
                order.put("Status", "unpaid");
                order.put("Reported", false);
                orders.put(serial, order);
                JSONObject charge = new JSONObject();
                charge.put("id", "ch_" + serial);
                charge.put("order_no", serial);
                charge.put("channel", request.getIntValue("PayType") == 2 ? "wx" : "alipay");
                charge.put("amount", cents);
                charge.put("subject", request.getString("GoodName"));
                answer.put("OrderSerial", serial);
                answer.put("PayParam", charge.toJSONString());
                return answer;
            case "reportorderstatus":
                JSONObject reported = orders.get(request.getString("OrderSerial"));
                if (reported == null || reported.getIntValue("UserId") != user) {
                    throw new AccountHost.Refused(42, "没有这个订单");
                }
                reported.put("Reported", true);
                if (!"paid".equals(reported.getString("Status"))) {
                    throw new AccountHost.Refused(43, "订单未支付");
                }
                answer.put("OrderSerial", reported.getString("OrderSerial"));
                answer.put("Status", "paid");
                return answer;
            case "initpartnerorder":
                throw new AccountHost.Refused(44, "没有这件商品");
            default:
                throw new AccountHost.Refused(404, "未知操作 " + action);
        }
    }
}
