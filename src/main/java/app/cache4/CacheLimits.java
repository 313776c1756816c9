/*
 * Supplies the resend cache's limits, each read from ConfigStore's loaded settings with a fallback
 * default. A loaded flag stays false until refreshLimits has loaded those settings once.
 * recordReport keeps per-tag counters in the same preferences file.
 */
package app.cache4;

import android.content.Context;

import java.util.Map;

/**
 * Limits of the resend cache, read from ConfigStore; until they are loaded the monitor counts as
 * limited and reloads them with a back-off (MonitorReporter).
 */
class CacheLimits {
    static final int DEFAULT_MAX_TIMES = 3;
    /**
     * Three days in seconds: 3 × 24 × 3600 = 259200.
     */
    static final long DEFAULT_EXPIRE_SECONDS = 3 * 24 * 3600;
    static final int DEFAULT_MAX_CACHE_COUNT = 100;
    static long nextRefreshTime;
    static int refreshCount;
    private static boolean loaded;

    static int getMaxTimes(Context ctx) {
        return (int) getNumber(ctx, "max_times", DEFAULT_MAX_TIMES);
    }

    static long getExpireTime(Context ctx) {
        return getNumber(ctx, "expire_time", DEFAULT_EXPIRE_SECONDS);
    }

    static int getMaxCacheCount(Context ctx) {
        return (int) getNumber(ctx, "max_cache_count", DEFAULT_MAX_CACHE_COUNT);
    }

    private static long getNumber(Context ctx, String key, long defValue) {
        Map<String, ?> config = ConfigStore.getInstance(ctx).getConfig();
        Object value = config != null ? config.get(key) : null;
        // Falls back to the default while the config is not yet loaded, or when the stored value
        // is not a number, for example the string "5".
        return value instanceof Number ? ((Number) value).longValue() : defValue;
    }

    static synchronized boolean isLimited(Context ctx) {
        return !loaded;
    }

    static synchronized void refreshLimits(Context ctx) {
        ConfigStore.getInstance(ctx).loadConfig();
        loaded = true;
    }

    /**
     * Counts the reports made for a tag.
     */
    static void recordReport(Context ctx, String tag) {
        android.content.SharedPreferences prefs = ConfigStore.getInstance(ctx).getPreferences();
        String key = "report_" + tag;
        // A tag of "play" increments the int under "report_play", starting from 0; apply writes
        // the change asynchronously.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
