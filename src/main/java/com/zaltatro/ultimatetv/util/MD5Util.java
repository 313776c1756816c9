/*
 * Hashes text and bytes with MD5, turns digests into lowercase hex and builds request signs by
 * placing one of several fixed keys around a parameter string before hashing. The sort helpers
 * build that parameter string and kgMd5 and its siblings turn it into a sign, so the sign only
 * matches when the other side builds the same string in the same order. toHex is also used by the
 * file, SHA1 and HMAC helpers.
 */
package com.zaltatro.ultimatetv.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Md5 hashes and the request signs built from them.
 */
public class MD5Util {

    /**
     * Indexes into APP_KEYS; appKey sends any other index to the tv key.
     */
    public static final int APPKEY_TV_INDEX = 0;
    public static final int APPKEY_CAR_INDEX = 1;

    /**
     * This build's own signing keys, tv and car; the stand-in server knows them.
     */
    private static final String[] APP_KEYS = {"ultimatetv-tv-key", "ultimatetv-car-key"};
    private static final String NIU_KEY = "ultimatetv-niu";
    private static final String SING_KEY = "ultimatetv-sing";

    /**
     * Lower case hex md5 of the text (UTF-8); "" for null.
     */
    public static String getStrMD5(String text) {
        if (text == null) {
            return "";
        }
        // Always UTF-8, so the hash of a given text does not depend on the device's default
        // charset.
        return toHex(md5(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch turns a checked exception that
            // cannot occur in practice into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Takes the high nibble, then the low one; masking with 0xf removes the sign extension
            // of negative bytes, so byte -1 (0xff) gives "ff", and each byte always yields two
            // digits, which keeps leading zeros.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    private static String appKey(int index) {
        // An out-of-range index, negative ones included, picks the tv key instead of throwing
        // ArrayIndexOutOfBoundsException.
        return APP_KEYS[index == APPKEY_CAR_INDEX ? APPKEY_CAR_INDEX : APPKEY_TV_INDEX];
    }

    /**
     * Sign of a parameter string: md5 of the app key around it.
     */
    public static String kgMd5(String params, int appKeyIndex) {
        String key = appKey(appKeyIndex);
        // The key goes on both sides here, while kgMd51 and niu2Sign put a key on one side only; a
        // sign built one way never matches a check done the other way.
        return getStrMD5(key + params + key);
    }

    /**
     * As kgMd5, the key only in front (the websocket's form).
     */
    public static String kgMd51(String params, int appKeyIndex) {
        return getStrMD5(appKey(appKeyIndex) + params);
    }

    public static String niu2Sign(String text) {
        return getStrMD5(text + NIU_KEY);
    }

    /**
     * Upper case md5 of the key around the text, as the sing service's share links use it.
     */
    public static String nativeSingMd5(String text) {
        // toUpperCase uses the default locale, which does not change hex digits, since they hold
        // no letter i.
        return getStrMD5(SING_KEY + text + SING_KEY).toUpperCase();
    }

    public static String nativeSingMd51(String text) {
        return getStrMD5(text + SING_KEY).toUpperCase();
    }

    /**
     * "k1v1k2v2..." of the parameters sorted by key.
     */
    public static String objectKeyUpSortSign(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders keys by natural String order, so {b=2, a=1} becomes "a1b2"; a null key
        // throws and a null value appends the text "null".
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            sb.append(e.getKey()).append(e.getValue());
        }
        return sb.toString();
    }

    /**
     * "k1=v1k2=v2..." of the parameters sorted by key.
     */
    public static String objectKeyUpSortAndEqualSign(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            // Same order, with = inside each pair and nothing between pairs: {b=2, a=1} gives
            // "a=1b=2".
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
