/*
 * Computes the HMAC-SHA256 of UTF-8 text under a UTF-8 key and returns it as lowercase hex through
 * MD5Util.toHex.
 */
package com.zaltatro.ultimatetv.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SHA256Util {

    /**
     * Lower case hex HmacSHA256 of the text under the key; "" when it cannot be computed.
     */
    public static String getHmacSHA256Str(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return MD5Util.toHex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }
}
