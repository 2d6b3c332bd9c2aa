// Stand-in for the MR server (the game's own backend): an in-process HTTP server on the address that the
// manifest's MR_SERVER_URL names. It decodes the `data=` body, checks the sign and answers from what it
// was sent; the settings below may be changed by a caller, and what it was sent is kept for a run to read.
package mrserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telbeno.sdk.utils.MessageDigestHelper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

/**
 * Serves every path under the start URL from one handler, which URL-decodes the form body after
 * data=, Base64-decodes it and parses it as JSON. It checks the request's sign field against the
 * MD5 of all other values, taken in sorted key order, plus the salt. Replies always carry HTTP
 * 200, with code 2 on a bad sign, 1 for a path in failingPaths, 3 for any thrown error and 0
 * otherwise. User ids, tokens, bind codes and order numbers are all made up locally from the
 * request. Calling start again after it has succeeded does nothing.
 */
public class MrServer {

    private static final String SIGN_SALT = "YOUR_SIGN_SALT";
    public static String needUpBind = "0";
    public static String phone = "";
    public static int minAppVersion = 0;
    public static final Set<String> failingPaths = new HashSet<>();
    public static final List<JSONObject> errorReports = new ArrayList<>();
    public static final Map<String, String> codes = new HashMap<>();
    public static final Map<String, String> boundPhones = new HashMap<>();
    private static String baseUrl;
    private static int orderCount;

    public static synchronized void start(String url) throws Exception {
        if (baseUrl != null) {
            return;
        }
        URI uri = URI.create(url);
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), MrServer::handle);
        server.start();
        baseUrl = url;
    }

    private static void handle(HttpExchange exchange) {
        JSONObject reply = new JSONObject();
        try {
            String path = exchange.getRequestURI().getPath().substring(URI.create(baseUrl).getPath().length());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String base64 = URLDecoder.decode(body.substring(body.indexOf("data=") + 5), "UTF-8");
            JSONObject params = new JSONObject(new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8));
            if (!params.optString("sign").equals(sign(params))) {
                reply.put("code", 2).put("msg", "sign error");
            } else if (failingPaths.contains(path)) {
                reply.put("code", 1).put("msg", path + " failed");
            } else {
                reply.put("code", 0).put("msg", "ok").put("data", answer(path, params, reply));
            }
        } catch (Exception e) {
            reply = new JSONObject(Map.of("code", 3, "msg", String.valueOf(e.getMessage())));
        }
        try (OutputStream out = exchange.getResponseBody()) {
            byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            out.write(bytes);
        } catch (Exception ignored) {
            // the client is gone
        }
    }

    private static synchronized JSONObject answer(String path, JSONObject params, JSONObject reply) throws Exception {
        JSONObject data = new JSONObject();
        switch (path) {
            case "third/login":
                JSONObject third = new JSONObject(params.getString("third_data"));
                String uid = third.getString("uid");
                data.put("userid", "mr" + uid).put("token", md5("token" + uid)).put("needUpBind", needUpBind)
                        .put("phone", phone).put("ext", new JSONObject().put("uid", uid)
                        .put("username", third.getString("username")).toString());
                break;
            case "update/check":
                boolean force = Integer.parseInt(params.getString("appversion")) < minAppVersion;
                data.put("isForce", force ? "1" : "0").put("msg", "请更新到最新版本").put("url", baseUrl + "download");
                break;
            case "bind/code":
                codes.put(checkPhone(params), String.format("%06d", new Random().nextInt(1000000)));
                reply.put("msg", "验证码已发送");
                break;
            case "bind":
                String bindPhone = checkPhone(params);
                if (!params.getString("code").equals(codes.get(bindPhone))) {
                    throw new IllegalArgumentException("bad code");
                }
                boundPhones.put(bindPhone, params.optString("password"));
                reply.put("msg", "绑定成功");
                break;
            case "pay/order":
                JSONObject login = new JSONObject(params.getString("ext"));
                JSONObject ext = new JSONObject().put("uid", login.getLong("uid")).put("username", login.getString("username"))
                        .put("role", login.getString("username")).put("serverId", params.getString("gameid"))
                        .put("total_fee", params.getInt("amount")).put("game_money", params.getInt("amount") * 10)
                        .put("out_trade_no", "MR" + System.currentTimeMillis() + (++orderCount))
                        .put("subject", params.getString("product_name")).put("body", params.getString("product_id"))
                        .put("extension_info", params.getString("cp_order_id")).put("notify_url", baseUrl + "notify");
                ext.put("order_sign", md5(ext.getString("out_trade_no") + ext.getInt("total_fee") + ext.getLong("uid") + SIGN_SALT));
                data.put("ext", ext.toString());
                break;
            case "error/report":
                errorReports.add(params);
                break;
            default:
                throw new IllegalArgumentException("unknown path " + path);
        }
        return data;
    }

    private static String checkPhone(JSONObject params) {
        String number = params.optString("phone");
        if (!number.matches("1\\d{10}")) {
            throw new IllegalArgumentException("bad phone");
        }
        return number;
    }

    public static String sign(JSONObject params) throws Exception {
        List<String> keys = new ArrayList<>();
        params.keys().forEachRemaining(keys::add);
        keys.remove("sign");
        Collections.sort(keys);
        StringBuilder values = new StringBuilder();
        for (String key : keys) {
            values.append(params.getString(key));
        }
        return md5(values + SIGN_SALT);
    }

    private static String md5(String text) {
        return MessageDigestHelper.MD5_DIGEST_HEX(text);
    }
}
