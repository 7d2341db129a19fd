/* Stand-in for WeChat's OAuth (api.weixin.qq.com: sns/oauth2/access_token, sns/userinfo) and the app's login server
 * (SignUtils.BASE_URL + "user/login"), as wxapi.WXEntryActivity calls them; one JDK HTTP server on 127.0.0.1 answers
 * all three (point the app at it with -Davatarmaker.host=http://127.0.0.1:PORT). WeChat's side knows one user, who
 * signs in with the code CODE; a bad code or token is answered as WeChat does (errcode, errmsg). The login checks the
 * SignUtils signature of noncestr and timestamp with the sign key and answers the user's record (a new one on the
 * first login; its timeExpire is the vipDate the app reports); a bad signature: succ false with a message. */
package com.dorvedor.stubserver;

import com.cysano.http.SignUtils;
import com.cysano.paycommon.PayConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WxLoginHost {

    public static final String CODE = "wx-auth-code";
    public static final String OPENID = "wx-openid-1";
    public static final String UNIONID = "wx-unionid-1";
    public static final String NICKNAME = "头像达人";

    private final HttpServer server;
    private final String signKey;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();

    /** Starts on 127.0.0.1:port (0: a free port); the login checks signatures made with signKey. */
    public WxLoginHost(int port, String signKey) throws IOException {
        this.signKey = signKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sns/oauth2/access_token", ex -> {
            // Only the code is checked, and CODE works every time; WeChat also rejects a wrong
            // appid or secret, and a code that was already used or has expired. The grant_type is
            // ignored.
            if (!CODE.equals(query(ex).get("code"))) {
                reply(ex, error(40029, "invalid code"));
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, OPENID);
            // WeChat's answer also carries a refresh_token, which this one lacks. A token put in
            // tokens here never expires, even though expires_in says 7200 seconds.
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("access_token", token);
            answer.put("expires_in", 7200);
            answer.put("openid", OPENID);
            answer.put("scope", "snsapi_userinfo");
            answer.put("unionid", UNIONID);
            reply(ex, answer);
        });
        server.createContext("/sns/userinfo", ex -> {
            Map<String, String> q = query(ex);
            if (!OPENID.equals(q.get("openid")) || !OPENID.equals(tokens.get(q.get("access_token")))) {
                reply(ex, error(40001, "invalid credential, access_token is invalid or not latest"));
                return;
            }
            // WeChat's user info also carries fields such as sex, province, city, country,
            // headimgurl and privilege; only openid, nickname and unionid are sent here.
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("openid", OPENID);
            answer.put("nickname", NICKNAME);
            answer.put("unionid", UNIONID);
            reply(ex, answer);
        });
        server.createContext("/user/login", this::login);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void login(HttpExchange ex) throws IOException {
        Map<String, String> body = new Gson().fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8),
                new TypeToken<Map<String, String>>() { }.getType());
        TreeMap<Object, Object> signed = new TreeMap<>();
        signed.put("noncestr", body.get("noncestr"));
        signed.put("timestamp", body.get("timestamp"));
        Map<String, Object> answer = new LinkedHashMap<>();
        if (!SignUtils.createSign(signKey, signed).equals(body.get("sign"))) {
            answer.put("succ", false);
            answer.put("msg", "签名错误");
            reply(ex, answer);
            return;
        }
        Map<String, Object> user = users.computeIfAbsent(body.get("openId"), id -> {
            Map<String, Object> record = new HashMap<>();
            record.put("userId", "u" + (users.size() + 1));
            record.put("timeExpire", "");
            return record;
        });
        String vipDate = body.get("vipDate");
        if (vipDate != null && !vipDate.isEmpty()) {
            user.put("timeExpire", vipDate);
        }
        String timeExpire = (String) user.get("timeExpire");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", user.get("userId"));
        data.put("accessToken", UUID.randomUUID().toString());
        data.put("timeExpire", timeExpire);
        data.put("isR", !timeExpire.isEmpty());
        data.put("overdue", !timeExpire.isEmpty() && timeExpire.compareTo(now) < 0);
        answer.put("succ", true);
        answer.put("msg", "登录成功");
        answer.put("data", data);
        reply(ex, answer);
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errcode", code);
        answer.put("errmsg", message);
        return answer;
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void reply(HttpExchange ex, Object answer) throws IOException {
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** java ... com.dorvedor.stubserver.WxLoginHost PORT: serves until stopped, checking PayConfig.SIGN_KEY. */
    public static void main(String[] args) throws IOException {
        WxLoginHost host = new WxLoginHost(Integer.parseInt(args[0]), PayConfig.SIGN_KEY);
        System.out.println("WxLoginHost on http://127.0.0.1:" + host.port());
    }
}
