/*
 * URL-encodes text in form style, and applies that encoding to an HTTP header value only when the
 * value holds a character a header may not carry.
 */
package com.zaltatro.ultimatetv.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncoderUtil {

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Form encoding: a space becomes "+" and "é" becomes "%C3%A9".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * A header value may hold only visible ASCII; otherwise it is sent url-encoded.
     */
    public static String checkAndEncodeHeadInfo(String value) {
        if (value == null) {
            return "";
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // A single control character or non-ASCII char, such as a tab or "é", makes the whole
            // value encoded, not just that char.
            if (c <= '\u001f' || c >= '\u007f') {
                return encode(value);
            }
        }
        return value;
    }
}
