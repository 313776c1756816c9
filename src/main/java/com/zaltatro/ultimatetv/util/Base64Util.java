/*
 * Wraps Android Base64 with NO_WRAP, so encoded text never contains line breaks.
 */
package com.zaltatro.ultimatetv.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Util {

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encode(String text) {
        // Encodes the UTF-8 bytes of the text; a null text throws NullPointerException.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
