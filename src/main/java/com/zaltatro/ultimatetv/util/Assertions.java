/*
 * Guard helpers that throw at once on a false condition or a null reference.
 */
package com.zaltatro.ultimatetv.util;

public class Assertions {

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Returns the argument unchanged so the check can wrap an assignment; the NullPointerException
     * it throws carries no message.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
