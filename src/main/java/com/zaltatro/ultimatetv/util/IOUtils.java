/*
 * Closes a resource while ignoring null and any exception from close, so this cleanup step never
 * throws.
 */
package com.zaltatro.ultimatetv.util;

import java.io.Closeable;

public class IOUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }
}
