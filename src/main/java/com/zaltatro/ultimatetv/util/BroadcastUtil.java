/*
 * Sends and receives intents through the LocalBroadcastManager of the context from
 * ContextProvider, so broadcasts never leave the process. Each call looks the manager up again
 * instead of keeping it, and a receiver stays registered until unregisterReceiver is called with
 * the same object.
 */
package com.zaltatro.ultimatetv.util;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaltatro.ultimatetv.ContextProvider;

/**
 * In-process broadcasts between the SDK and the app.
 */
public class BroadcastUtil {

    private static LocalBroadcastManager manager() {
        return LocalBroadcastManager.getInstance(ContextProvider.get().getContext());
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager().registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        manager().unregisterReceiver(receiver);
    }

    /**
     * True when at least one registered receiver matched the intent; the receivers themselves run
     * later on the main thread, not inside this call.
     */
    public static boolean sendBroadcast(Intent intent) {
        return manager().sendBroadcast(intent);
    }
}
