/*
 * Decrypts raw bytes with DES in ECB mode and PKCS5 padding under a fixed key and reads the result
 * as UTF-8 text.
 */
package com.zaltatro.ultimatetv.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Pitch data comes DES/ECB/PKCS5 encrypted under this build's own key, which the stand-in server
 * uses too.
 */
public class DESHelper {

    /**
     * Eight ASCII bytes, the key length DES requires; any other length makes init throw, and every
     * call would then return null.
     */
    private static final byte[] KEY = "ultimtv!".getBytes(StandardCharsets.US_ASCII);

    /**
     * The decrypted bytes as UTF-8 text, or null when they do not decrypt.
     */
    public static String decrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "DES"));
            // There is no Base64 step here: data must already be the raw cipher bytes in a
            // multiple of 8, or doFinal throws and null is returned.
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            KGLog.e("DESHelper", "decrypt: " + e);
            return null;
        }
    }
}
