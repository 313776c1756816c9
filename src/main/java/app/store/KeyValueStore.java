/*
 * Reads stored ints by key and property, and strings by key.
 */
package app.store;

public interface KeyValueStore {

    String DATA_KEY = "data";

    int readInt(String key, String property, int defValue);

    String readString(String key);
}
