/* Stand-in for the maker's SDK (com.cysano.http.SignUtils): the signed request helpers of the login server.
 * The sign is the upper-case MD5 hex of "k1=v1&k2=v2&...&key=KEY" over the sorted, non-empty parameters. */
package com.cysano.http;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;
import java.util.UUID;

public class SignUtils {

    /** The login server (a placeholder host: RetrofitManager.hostFor points it at the stand-in server). */
    public static final String BASE_URL = "https://login.example/";

    public static String createNonceStr() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Seconds since the epoch. */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    public static String createSign(String key, SortedMap<Object, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Object, Object> entry : params.entrySet()) {
            if (entry.getValue() != null && !"".equals(entry.getValue()) && !"sign".equals(entry.getKey())) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        sb.append("key=").append(key);
        return md5(sb.toString()).toUpperCase();
    }

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
