package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * The account hosts (api.launcher.example, api.account.example, account-api.example,
 * accountapi.example): a plain sign-in stand-in that speaks HttpConnection's header protocol.
 * Every answer is HTTP 200 with the headers ResultCode (0 is success), ResultMessage (URL-encoded)
 * and BodyEncryptType (0 plain, 1 gzip, 6 3DES). InitSession gives a session id and an RSA public
 * key; SetKey brings the session's 3DES key under that RSA key; from then on a request's body and
 * its answer are 3DES under the session's key. Accounts live in memory: phone accounts with a
 * password, visitors (negative ids) and third-party accounts. Sign is not checked (its secret is
 * blank in the app). No SMS goes out: GET /account/sentcode?phone=... gives the last code "sent".
 * One account is there from the start: 13800000000 with the password reader123. A test can have the
 * next answer to an action (here or on the pay host) be a success without a body, as from a server
 * that answers without its fields: GET /account/emptynext?action=...
 */
final class AccountHost implements HttpHandler {

    /** The fixed 3DES key SendVerifyCodeTask encrypts with. */
    private static final String SEND_CODE_KEY = "AMdMu8yuQx:Tjzx\\wSHTI8bl";

    private final KeyPair rsa;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> keys = new HashMap<>();      // session id -> 3DES key
    private final Map<String, User> signedIn = new HashMap<>();    // session id -> user
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();     // phone -> code sent
    private final Map<String, String> pending = new HashMap<>();   // register token -> account
    private int nextId = 1000;
    private int nextVisitor = -1000;
    private String emptyNext;                                      // action answered empty next

    private static final class User {
        int id;
        int sex = 1;
        String phone = "";
        String password;
        String account;
        String nickname = "";
        String faceicon = "";
        String token;
        byte[] photo;
    }

    /** A refusal: the answer's ResultCode and ResultMessage. */
    static final class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    AccountHost() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            rsa = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        User reader = newUser(nextId++);
        reader.phone = "13800000000";
        reader.password = "reader123";
        reader.nickname = "读者";
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String action = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        String session = exchange.getRequestHeaders().getFirst("SessionId");
        session = session == null ? "" : session;
        byte[] body = readAll(exchange.getRequestBody());
        try {
            if (answerEmpty(action)) {
                reply(exchange, 0, "", new byte[0], 0);
            } else if (path.startsWith("/account/face/")) {
                User user = users.get(Integer.parseInt(action.replace(".jpg", "")));
                if (user == null || user.photo == null) {
                    StubServer.send(exchange, 404, "no face " + action);
                } else {
                    exchange.sendResponseHeaders(200, user.photo.length);
                    write(exchange, user.photo);
                }
            } else if (path.startsWith("/account/info/")) {
                StubServer.send(exchange, 200, "<html><body><h3>" + action + "</h3>"
                        + "<p>账号服务的替身页面。</p></body></html>");
            } else if (action.equals("sentcode")) {
                String query = exchange.getRequestURI().getQuery();
                String code = codes.get(query == null ? "" : query.replace("phone=", ""));
                StubServer.send(exchange, code == null ? 404 : 200, String.valueOf(code));
            } else if (action.equals("emptynext")) {
                String query = exchange.getRequestURI().getQuery();
                emptyNext = query == null ? "" : query.replace("action=", "").toLowerCase(Locale.ROOT);
                StubServer.send(exchange, 200, emptyNext);
            } else if (action.equals("initsession")) {
                String id = Long.toHexString(random.nextLong());
                RSAPublicKey key = (RSAPublicKey) rsa.getPublic();
                JSONObject json = new JSONObject();
                json.put("SessionId", id);
                json.put("Modulus", Base64.getEncoder().encodeToString(key.getModulus().toByteArray()));
                json.put("Exponent", Base64.getEncoder().encodeToString(key.getPublicExponent().toByteArray()));
                reply(exchange, 0, "", utf8(json.toJSONString()), 0);
            } else if (action.equals("setkey")) {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
                keys.put(session, parse(cipher.doFinal(body)).getString("Des3Key"));
                reply(exchange, 0, "", new byte[0], 0);
            } else if (action.equals("checksession")) {
                if (!signedIn.containsKey(session)) {
                    throw new Refused(2, "会话已失效");
                }
                reply(exchange, 0, "", new byte[0], 0);
            } else if (action.equals("sendverifycode")) {
                JSONObject request = parse(des(Cipher.DECRYPT_MODE, SEND_CODE_KEY, body));
                codes.put(request.getString("phonenumber"), String.format("%06d", random.nextInt(1000000)));
                reply(exchange, 0, "", new byte[0], 0);
            } else if (action.equals("uploaduserheadimg")) {
                User user = user(session);
                JSONObject request = parse(gunzip(body));
                user.photo = Base64.getMimeDecoder().decode(request.getString("PhotoData"));
                JSONObject json = new JSONObject();
                json.put("faceicon", "http://accountapi.example/account/face/" + user.id + ".jpg");
                reply(exchange, 0, "", gzip(utf8(json.toJSONString())), 1);
            } else {
                String key = keys.get(session);
                if (key == null) {
                    throw new Refused(2, "会话无效，请重新登录");
                }
                JSONObject request = body.length == 0 ? new JSONObject() : parse(des(Cipher.DECRYPT_MODE, key, body));
                JSONObject answer = inSession(action, request, session);
                reply(exchange, 0, "", des(Cipher.ENCRYPT_MODE, key, utf8(answer.toJSONString())), 6);
            }
        } catch (Refused e) {
            reply(exchange, e.code, e.getMessage(), new byte[0], 0);
        } catch (GeneralSecurityException | RuntimeException e) {
            reply(exchange, 99, "请求无效: " + e, new byte[0], 0);
        }
    }

    /** The actions whose bodies are 3DES under the session's key. */
    private JSONObject inSession(String action, JSONObject request, String session) throws Refused {
        JSONObject answer = new JSONObject();
        User user;
        switch (action) {
            case "login":
                user = byPhone(request.getString("username"));
                if (user == null || !request.getString("password").equals(user.password)) {
                    throw new Refused(12, "账号或密码错误");
                }
                return signIn(session, user);
            case "autologin":
                user = users.get(request.getInteger("UserId"));
                if (user == null || !request.getString("AutoLoginToken").equals(user.token)) {
                    throw new Refused(13, "自动登录已失效");
                }
                return signIn(session, user);
            case "visitorlogin":
                user = newUser(nextVisitor--);
                return signIn(session, user);
            case "register":
                checkCode(request.getString("phonenumber"), request.getString("validatecode"));
                if (byPhone(request.getString("phonenumber")) != null) {
                    throw new Refused(22, "该手机号已注册");
                }
                user = newUser(nextId++);
                user.phone = request.getString("phonenumber");
                user.password = request.getString("password");
                return signIn(session, user);
            case "resetpassword":
                checkCode(request.getString("phonenumber"), request.getString("validatecode"));
                user = byPhone(request.getString("phonenumber"));
                if (user == null) {
                    throw new Refused(11, "该手机号未注册");
                }
                user.password = request.getString("newpassword");
                return answer;
            case "thirdpartlogin":
                JSONObject info = request.getJSONObject("accountinfo");
                String id = info.getString("uid").isEmpty() ? info.getString("code") : info.getString("uid");
                if (id.isEmpty()) {
                    throw new Refused(31, "第三方授权无效");
                }
                String account = request.getInteger("accounttype") + ":" + id;
                for (User known : users.values()) {
                    if (account.equals(known.account)) {
                        answer = signIn(session, known);
                        answer.put("RegisterToken", "");
                        answer.put("IsEditInfo", 0);
                        return answer;
                    }
                }
                String token = Long.toHexString(random.nextLong());
                pending.put(token, account);
                answer.put("userid", 0);
                answer.put("SessionId", session);
                answer.put("AutoLoginToken", "");
                answer.put("RegisterToken", token);
                answer.put("IsEditInfo", 1);
                return answer;
            case "thirdpartregister":
                String registered = pending.remove(request.getString("registertoken"));
                if (registered == null) {
                    throw new Refused(32, "注册已失效");
                }
                String phone = request.getString("phonenumber");
                if (!phone.isEmpty()) {
                    checkCode(phone, request.getString("validatecode"));
                }
                user = newUser(nextId++);
                user.account = registered;
                user.phone = phone;
                return signIn(session, user);
            default:
                break;
        }
        user = user(session);
        switch (action) {
            case "getcurrentuserinfo":
                answer.put("userid", user.id);
                answer.put("user91id", user.id);
                answer.put("nickname", encode(user.nickname));
                answer.put("username", user.phone.isEmpty() ? "u" + user.id : user.phone);
                for (String face : new String[] {"faceicon", "smallfaceicon", "middlefaceicon", "originalfaceicon"}) {
                    answer.put(face, user.faceicon);
                }
                answer.put("phonecountrycode", "86");
                answer.put("phonenumber", user.phone);
                answer.put("sex", user.sex);
                return answer;
            case "updateuserinfo":
                user.faceicon = request.containsKey("faceicon") ? request.getString("faceicon") : user.faceicon;
                user.nickname = request.containsKey("nickname") ? request.getString("nickname") : user.nickname;
                user.sex = request.getIntValue("sex");
                return answer;
            case "changepassword":
                if (!request.getString("oldpassword").equals(user.password)) {
                    throw new Refused(12, "原密码错误");
                }
                user.password = request.getString("newpassword");
                return answer;
            case "binduserphone":
                checkCode(request.getString("newnumber"), request.getString("validatecode"));
                user.phone = request.getString("newnumber");
                return answer;
            case "visitorbind":
                return answer;
            case "cancel":
                signedIn.remove(session);
                return answer;
            default:
                throw new Refused(404, "未知操作 " + action);
        }
    }

    /** Whether the action is the one a test asked to answer empty next (for the pay host too); once. */
    synchronized boolean answerEmpty(String action) {
        if (!action.equals(emptyNext)) {
            return false;
        }
        emptyNext = null;
        return true;
    }

    /** The session's 3DES key (for the pay host); null before SetKey. */
    synchronized String sessionKey(String session) {
        return keys.get(session);
    }

    /** The id of the user signed in on the session (for the pay host), or null. */
    synchronized Integer userId(String session) {
        User user = signedIn.get(session);
        return user == null ? null : user.id;
    }

    private JSONObject signIn(String session, User user) {
        signedIn.put(session, user);
        if (user.token == null) {
            user.token = Long.toHexString(random.nextLong());
        }
        JSONObject answer = new JSONObject();
        answer.put("userid", user.id);
        answer.put("SessionId", session);
        answer.put("AutoLoginToken", user.token);
        return answer;
    }

    private User newUser(int id) {
        User user = new User();
        user.id = id;
        users.put(id, user);
        return user;
    }

    private User user(String session) throws Refused {
        User user = signedIn.get(session);
        if (user == null) {
            throw new Refused(3, "请先登录");
        }
        return user;
    }

    private User byPhone(String phone) {
        for (User user : users.values()) {
            if (!phone.isEmpty() && phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    private void checkCode(String phone, String code) throws Refused {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw new Refused(21, "验证码错误");
        }
        codes.remove(phone);
    }

    static void reply(HttpExchange exchange, int code, String message, byte[] body, int bodyEncryptType)
            throws IOException {
        Headers headers = exchange.getResponseHeaders();
        headers.set("ResultCode", String.valueOf(code));
        headers.set("ResultMessage", encode(message));
        headers.set("BodyEncryptType", String.valueOf(bodyEncryptType));
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        write(exchange, body);
    }

    private static void write(HttpExchange exchange, byte[] body) throws IOException {
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] des(int mode, String key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede")
                .generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return cipher.doFinal(data);
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(data);
        }
        return out.toByteArray();
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        return readAll(new GZIPInputStream(new ByteArrayInputStream(data)));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static JSONObject parse(byte[] data) {
        return JSON.parseObject(new String(data, StandardCharsets.UTF_8));
    }

    static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
