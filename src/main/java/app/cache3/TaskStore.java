/*
 * Keeps settings values in memory as a two-level map from preferences file name to key to value,
 * shared by every caller through the public static values field. Each typed put boxes its argument
 * and stores it in the file's inner map, creating that map on first use. Each typed get returns
 * the stored object only if it has the requested type, so reads never throw a ClassCastException.
 */
package app.cache3;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cache of settings values, keyed by preferences file and key. A miss returns null.
 */
public class TaskStore {
    public static final Map<String, Map<String, Object>> values = new ConcurrentHashMap<>();

    private static Map<String, Object> file(String fileName) {
        return values.computeIfAbsent(fileName, name -> new ConcurrentHashMap<>());
    }

    /**
     * Storing null deletes the key, because a ConcurrentHashMap rejects null values; only
     * putString can pass null, since the other puts box primitives.
     */
    private static void put(String fileName, String key, Object value) {
        if (value == null) {
            file(fileName).remove(key);
        } else {
            file(fileName).put(key, value);
        }
    }

    private static <T> T get(String fileName, String key, Class<T> type) {
        Object value = file(fileName).get(key);
        // A type mismatch reads as a miss: after putInt(f, k, 5), getLong(f, k) returns null
        // because an Integer is not a Long.
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public static void putInt(String fileName, String key, int value) {
        put(fileName, key, value);
    }

    public static void putLong(String fileName, String key, long value) {
        put(fileName, key, value);
    }

    public static void putFloat(String fileName, String key, float value) {
        put(fileName, key, value);
    }

    public static void putBoolean(String fileName, String key, boolean value) {
        put(fileName, key, value);
    }

    public static void putString(String fileName, String key, String value) {
        put(fileName, key, value);
    }

    public static Integer getInt(String fileName, String key) {
        return get(fileName, key, Integer.class);
    }

    public static Long getLong(String fileName, String key) {
        return get(fileName, key, Long.class);
    }

    public static Float getFloat(String fileName, String key) {
        return get(fileName, key, Float.class);
    }

    public static Boolean getBoolean(String fileName, String key) {
        return get(fileName, key, Boolean.class);
    }

    public static String getString(String fileName, String key) {
        return get(fileName, key, String.class);
    }

    public static void remove(String fileName, String key) {
        file(fileName).remove(key);
    }
}
