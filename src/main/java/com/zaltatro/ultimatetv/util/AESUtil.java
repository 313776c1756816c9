/*
 * Decrypts Base64 text with AES in ECB mode and PKCS5 padding under a fixed key, then reads the
 * plain bytes as UTF-8.
 */
package com.zaltatro.ultimatetv.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Live urls may come AES encrypted (Base64 of AES/ECB/PKCS5 under this build's own key, which the
 * stand-in server uses too).
 */
public class AESUtil {

    /**
     * Sixteen ASCII bytes, which makes this AES-128; a key of any length other than 16, 24 or 32
     * bytes makes init throw, and every decrypt would then return null.
     */
    private static final byte[] KEY = "ultimatetv-live!".getBytes(StandardCharsets.US_ASCII);

    /**
     * The plain text, or null when it does not decrypt.
     */
    public static String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            // Malformed Base64 makes decode throw and a wrong key or padding makes doFinal throw;
            // a null text also fails inside decode, and the catch turns each of these into null.
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            KGLog.e("AESUtil", "decrypt: " + e);
            return null;
        }
    }
}
