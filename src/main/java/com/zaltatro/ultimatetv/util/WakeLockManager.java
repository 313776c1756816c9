/*
 * Hands out KGWakeLocker objects, each wrapping one partial wake lock tagged "ultimatetv:" plus
 * the caller's tag. The lock is not reference counted, so one unlock() undoes any number of lock()
 * calls. Every method does nothing when no context or PowerManager was available at construction.
 */
package com.zaltatro.ultimatetv.util;

import android.content.Context;
import android.os.PowerManager;

import com.zaltatro.ultimatetv.ContextProvider;

/**
 * Partial wake locks that keep the cpu on while media plays.
 */
public class WakeLockManager {

    private static final WakeLockManager INSTANCE = new WakeLockManager();

    public static WakeLockManager getInstance() {
        return INSTANCE;
    }

    public KGWakeLocker newLockerInstance(String tag) {
        return new KGWakeLocker(tag);
    }

    public static class KGWakeLocker {
        private final PowerManager.WakeLock wakeLock;

        KGWakeLocker(String tag) {
            Context context = ContextProvider.get().getContext();
            PowerManager pm = context != null ? (PowerManager) context.getSystemService(Context.POWER_SERVICE) : null;
            wakeLock = pm != null ? pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ultimatetv:" + tag) : null;
            if (wakeLock != null) {
                wakeLock.setReferenceCounted(false);
            }
        }

        /**
         * Synchronized with both unlocks, so the isHeld check and the acquire or release cannot
         * interleave across threads.
         */
        public synchronized void lock() {
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        }

        public synchronized void unlock() {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }

        /**
         * Keeps the lock at most delayMs more, then lets it go.
         */
        public synchronized void unlock(long delayMs) {
            // When the lock is not held this does nothing, so a delayed unlock never starts a new
            // hold.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.acquire(delayMs);
            }
        }
    }
}
