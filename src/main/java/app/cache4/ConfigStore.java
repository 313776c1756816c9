/*
 * Lazily creates one shared instance bound to the application context, and caches a snapshot of
 * every entry in the monitor's private preferences file.
 */
package app.cache4;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The monitor's stored settings (report limits), loaded once from its preferences file.
 */
class ConfigStore {
    static final String PREFS_NAME = "mztv_monitor";
    private static ConfigStore instance;
    private final Context context;
    private Map<String, ?> config;

    private ConfigStore(Context context) {
        this.context = context.getApplicationContext();
    }

    static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore(context);
        }
        return instance;
    }

    /**
     * Null until loadConfig has run once; later writes to the file show up here only after another
     * loadConfig.
     */
    synchronized Map<String, ?> getConfig() {
        return config;
    }

    synchronized void loadConfig() {
        config = getPreferences().getAll();
    }

    SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
