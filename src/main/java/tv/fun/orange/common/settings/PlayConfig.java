/*
 * Keeps process-wide playback settings as statics: a capped attempt counter, a channel-dependent
 * default clarity and insert-ad flags.
 */
package tv.fun.orange.common.settings;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import tv.fun.orange.common.AppConfig;

/**
 * 播放细节配置<br/>
 */

public class PlayConfig {
    public static final int maxAttempts = 3;

    private static String defaultClarity = "高清";
    private static AtomicInteger attemptCount = new AtomicInteger(0);

    public static AtomicInteger requestCount = new AtomicInteger(0);
    public static int pendingCount = 0;

    private static boolean insertAdShown = false;
    private static AtomicBoolean insertAdEnabled = new AtomicBoolean(true);

    public static void resetAttemptCount() {
        attemptCount.set(0);
    }

    /**
     * getAndIncrement returns the old count, so with maxAttempts 3 the first three calls return
     * true and later ones return false until resetAttemptCount.
     */
    public static boolean tryAttempt() {
        return attemptCount.getAndIncrement() < maxAttempts;
    }

    public static boolean isInsertAdShown() {
        return insertAdShown;
    }

    public static String getDefaultClarity() {
        // On that channel the field itself is overwritten, so later calls keep returning "1080P".
        if("ffalcon_orange".equals(AppConfig.CHANNEL)){
            defaultClarity = "1080P";
        }
        return defaultClarity;
    }

    public static void setInsertAd(boolean enabled) {
        insertAdEnabled.set(enabled);
    }

    public static boolean isInsertAdEnabled() {
        return insertAdEnabled.get();
    }

    /**
     * No method here clears the flag again.
     */
    public static void markInsertAdShown() {
        insertAdShown = true;
    }
}
