/*
 * Declares typed put, remove, contains and get operations on string keys; every put and remove
 * returns a boolean result, and every getter takes a fallback value of its own type as its second
 * argument.
 */
package app.cache3;

/**
 * Typed key-value settings, one store per preferences file.
 */
public interface SettingsStore {
    boolean putBoolean2(String key, boolean value);

    boolean remove2(String key);

    boolean putInt2(String key, int value);

    boolean putLong2(String key, long value);

    boolean putFloat2(String key, float value);

    boolean putString2(String key, String value);

    boolean contains2(String key);

    int getInt2(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    float getFloat(String key, float defaultValue);

    String getString(String key, String defaultValue);
}
