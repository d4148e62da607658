/*
 * Each call computes one signature from its arguments alone, with no shared state; md5 is its only
 * helper.
 */
package rxh.shol.activity.pay.sign;

import java.security.MessageDigest;
import java.util.Map;
import java.util.SortedMap;

/**
 * 微信支付签名: MD5 of "k1=v1&k2=v2&...&key=appKey" over the sorted parameters with a value
 * (sign and key themselves left out), in upper-case hex.
 */
public class WXSign {

    public static String createSign(String appKey, String characterEncoding, SortedMap<Object, Object> parameters) {
        StringBuilder sb = new StringBuilder();
        // The map's own ordering sets the order of the pairs, e.g. {nonceStr=ab, appid=x, sign=S}
        // gives appid=x&nonceStr=ab& before the key.
        for (Map.Entry<Object, Object> entry : parameters.entrySet()) {
            String k = String.valueOf(entry.getKey());
            Object v = entry.getValue();
            // Only a null value or the string "" is skipped; other values go in through their
            // toString.
            if (v != null && !"".equals(v) && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k).append('=').append(v).append('&');
            }
        }
        sb.append("key=").append(appKey);
        return md5(sb.toString(), characterEncoding).toUpperCase();
    }

    private static String md5(String text, String charset) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Without a charset, the platform's default encoding is used; an unknown charset
            // throws, the catch returns "", and createSign then returns an empty string.
            byte[] bytes = digest.digest(charset == null ? text.getBytes() : text.getBytes(charset));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
