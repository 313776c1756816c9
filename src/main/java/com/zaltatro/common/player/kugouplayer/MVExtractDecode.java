/*
 * isSupport takes no input and returns false on every call.
 */
package com.zaltatro.common.player.kugouplayer;

/**
 * Stand-in for the native hardware MV extract-and-decode path (the device library can't be had).
 * It is never available, so MVs use soft decoding.
 */
public class MVExtractDecode {

    public static boolean isSupport() {
        return false;
    }
}
