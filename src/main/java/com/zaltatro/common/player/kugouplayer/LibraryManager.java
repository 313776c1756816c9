/*
 * Reports success on every call; no library file is looked up or opened.
 */
package com.zaltatro.common.player.kugouplayer;

/**
 * Stand-in for the loader of the native media engine (the device library can't be had). The
 * Java stand-ins of this package take its place, so loading always succeeds.
 */
public class LibraryManager {

    public static boolean loadLibrary() {
        return true;
    }
}
