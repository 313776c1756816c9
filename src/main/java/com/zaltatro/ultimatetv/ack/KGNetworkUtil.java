/*
 * Turns NetworkUtil's numeric network type into a short lowercase name, and gives an empty name
 * when no network is available.
 */
package com.zaltatro.ultimatetv.ack;

import android.content.Context;

import com.zaltatro.ultimatetv.util.NetworkUtil;

/**
 * Names of the current network, as the ack host cache keys them.
 */
public class KGNetworkUtil {

    /**
     * "wifi", "mobile", "ethernet", "other" or "none".
     */
    public static String getNetworkType(Context context) {
        // Any value other than the four known constants falls through to "none".
        switch (NetworkUtil.getNetworkType(context)) {
            case NetworkUtil.NETWORK_WIFI:
                return "wifi";
            case NetworkUtil.NETWORK_MOBILE:
                return "mobile";
            case NetworkUtil.NETWORK_ETHERNET:
                return "ethernet";
            case NetworkUtil.NETWORK_OTHER:
                return "other";
            default:
                return "none";
        }
    }

    /**
     * The network type when connected, else "".
     */
    public static String getCurrentNetworkIdentifier(Context context) {
        // The empty result differs from "none": it means NetworkUtil reported no available
        // network, and the type is then not read at all.
        return NetworkUtil.isNetworkAvailable(context) ? getNetworkType(context) : "";
    }
}
