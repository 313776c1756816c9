/*
 * Static entry point that queues monitoring events onto one background thread. Each public send or
 * report method builds a CacheEntry from its arguments and passes it to dispatch. dispatch creates
 * the handler thread on first use and posts a task. That task loads the config if it is absent,
 * refreshes the cache limits with back-off when they are limited, and then sends the entry through
 * ReportSender. flushPending sends every stored entry again, but only when the network check
 * passes and the batch time has passed. Shared static state is the handler thread, nextBatchTime,
 * and the CacheLimits counters that the posted tasks update.
 */
package app.cache4;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;

public class MonitorReporter {

    /**
     * Public flag written by setLogState.
     */
    public static boolean enabled = true;
    /**
     * Epoch seconds before which flushPending does nothing; 0 means no flush has run yet, so the
     * first call can proceed.
     */
    private static long nextBatchTime;
    private static HandlerThread handlerThread;
    private static Handler handler;

    public static void configure(Context ctx, String channel, boolean debug) {
    }

    /**
     * Creates and starts the thread only once; the class lock stops two concurrent first calls
     * from starting two threads.
     */
    private static void ensureHandler() {
        synchronized (MonitorReporter.class) {
            if (MonitorReporter.handlerThread == null) {
                MonitorReporter.handlerThread = new HandlerThread("MZTVMonitor");
                MonitorReporter.handlerThread.start();
                // The Handler is bound to this thread's looper, so posted tasks run one at a time
                // in the order they were posted.
                MonitorReporter.handler = new Handler(MonitorReporter.handlerThread.getLooper());
            }
        }
    }

    /**
     * These builders differ only in which CacheEntry setter runs before dispatch.
     */
    public static void sendWithField(Context ctx, String key, String field) {
        CacheEntry entry = new CacheEntry(key);
        entry.setField(field);
        MonitorReporter.dispatch(ctx, entry);
    }

    public static void sendWithValue(Context ctx, String key, String value) {
        CacheEntry entry = new CacheEntry(key);
        entry.setValue(value);
        MonitorReporter.dispatch(ctx, entry);
    }

    public static void setLogState(Boolean state) {
        MonitorReporter.enabled = state;
    }

    /**
     * Synchronized so two concurrent flushes cannot both read the old nextBatchTime and send the
     * same entries.
     */
    public static synchronized void flushPending(Context ctx) {
        long now = MonitorUtil.currentTimeSeconds();
        if (NetworkHelper.getInstance(ctx).getCurrentNetworkType() != "0"
                && (MonitorReporter.nextBatchTime == 0L || now >= MonitorReporter.nextBatchTime)) {
            List<CacheEntry> entries = CacheStore.getInstance(ctx).getAll();
            if (entries != null && entries.size() != 0) {
                // Delay the next flush in proportion to the number of entries sent now
                MonitorReporter.nextBatchTime = now + entries.size() * 10000 / 1000;
                // Each stored entry is queued as its own task through dispatch, just like a new
                // event.
                for (CacheEntry entry : entries) {
                    MonitorReporter.dispatch(ctx, entry);
                }
            }
        }
    }

    @Deprecated
    public static void reportIfAllowed(Context ctx, String param) {
        // isReportable returns true here, so the report is always recorded.
        if (MonitorReporter.isReportable(param)) {
            CacheLimits.recordReport(ctx, param);
        }
    }

    public static void report(Context ctx, String key) {
        MonitorReporter.dispatch(ctx, new CacheEntry(key));
    }

    public static void reportWithParam(Context ctx, String key, String value) {
        CacheEntry entry = new CacheEntry(key);
        entry.setParam(value);
        MonitorReporter.dispatch(ctx, entry);
    }

    public static void reportWithTwoParams(Context ctx, String key, String label, String field) {
        CacheEntry entry = new CacheEntry(key);
        entry.setLabel(label);
        entry.setField(field);
        MonitorReporter.dispatch(ctx, entry);
    }

    @Deprecated
    public static boolean isReportable(String tag) {
        return true;
    }

    @Deprecated
    public static void reportLegacy(Context ctx, String tag) {
        MonitorReporter.report(ctx, tag);
    }

    private static void dispatch(final Context ctx, final CacheEntry item) {
        // Must run first, because handler stays null until the thread exists.
        MonitorReporter.ensureHandler();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The config is loaded lazily on the handler thread, so the caller never blocks on
                // it.
                if (ConfigStore.getInstance(ctx).getConfig() == null) {
                    ConfigStore.getInstance(ctx).loadConfig();
                }
                if (CacheLimits.isLimited(ctx)) {
                    long now = MonitorUtil.currentTimeSeconds();
                    long nextRefresh = CacheLimits.nextRefreshTime;
                    // A value of 0 means no refresh has happened yet.
                    if (nextRefresh == 0L || now > nextRefresh) {
                        // Exponential back-off between refreshes, the exponent capped at 2
                        CacheLimits.nextRefreshTime = now + (long) Math.pow(2.0, CacheLimits.refreshCount) * 900L;
                        int count = CacheLimits.refreshCount;
                        // The count stops at 2, so the delay never grows past 3600 seconds.
                        if (count < 2) {
                            count++;
                            CacheLimits.refreshCount = count;
                        }
                        CacheLimits.refreshLimits(ctx);
                    }
                }
                // The send runs whether or not a limit refresh took place.
                new ReportSender(ctx, item).send();
            }
        };
        MonitorReporter.handler.post(task);
    }

    @Deprecated
    public static void reportLegacyWithParams(Context ctx, String key, String label, String field) {
        MonitorReporter.reportWithTwoParams(ctx, key, label, field);
    }

    @Deprecated
    public static void flushLegacy(Context ctx) {
        MonitorReporter.flushPending(ctx);
    }

    public static String getVersion() {
        // Same literal as SdkInfo.version.
        return "tv1.1";
    }
}
