/*
 * Keeps one process-wide table from source tag to address. Callers fill it through put and read it
 * through getFromSourceAddress, so any lookup made before a tag is registered returns "unknown".
 */
package com.zaltatro.ultimatetv.entity;

import java.util.HashMap;
import java.util.Map;

public class FormSourceList {


    public static final String UNKNOWN = "unknown";

    /**
     * The map is static, so every caller shares the same entries, and a repeated put for a tag
     * replaces its earlier address.
     */
    private static final Map<String, String> ADDRESSES = new HashMap<>();

    /**
     * Registers the address a source tag stands for.
     */
    public static void put(String formSource, String address) {
        ADDRESSES.put(formSource, address);
    }

    /**
     * The address of a source tag, or "unknown" when the tag is not registered.
     */
    public static String getFromSourceAddress(String formSource) {
        String address = formSource != null ? ADDRESSES.get(formSource) : null;
        return address != null ? address : UNKNOWN;
    }
}
