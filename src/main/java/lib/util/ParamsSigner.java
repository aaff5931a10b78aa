/*
 * Builds a query string from the parameters in key order and appends a sign value, the MD5 hex of
 * that string.
 */
package lib.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request parameters as a query string sorted by key, with an MD5 "sign" of that string.
 */
public class ParamsSigner {
    public static String sign(Map<?, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : sorted(params).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        // Example: {b=2, a=1} gives "a=1&b=2&sign=" followed by the MD5 of "a=1&b=2".
        return sb + (sb.length() > 0 ? "&" : "") + "sign=" + md5(sb.toString());
    }

    private static TreeMap<String, Object> sorted(Map<?, ?> params) {
        TreeMap<String, Object> map = new TreeMap<>();
        // Keys become strings, so keys with the same text keep the value met last, and TreeMap
        // orders them by String comparison.
        for (Map.Entry<?, ?> e : params.entrySet()) map.put(String.valueOf(e.getKey()), e.getValue());
        return map;
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 keeps the number positive, and %032x keeps leading zeros.
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
