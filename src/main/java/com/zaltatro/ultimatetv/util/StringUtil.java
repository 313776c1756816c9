/*
 * Two string helpers: an equality test where two nulls are unequal, unlike Util.areEqual, and a
 * lenient int parse.
 */
package com.zaltatro.ultimatetv.util;

public class StringUtil {

    /**
     * Equal and not null.
     */
    public static boolean isNonNullEqual(String a, String b) {
        return a != null && a.equals(b);
    }

    public static int toInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            // Trims first, so " 42 " gives 42; "4.2", "" or the out-of-range "3000000000" give
            // defaultValue.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
