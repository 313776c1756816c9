/*
 * One shared instance stores one Context. initialize must run before getContext, which otherwise
 * returns null, and a later initialize replaces the stored context.
 */
package com.zaltatro.ultimatetv;

import android.content.Context;

/**
 * Holds the application context for the SDK's classes that have none of their own.
 */
public class ContextProvider {

    private static final ContextProvider INSTANCE = new ContextProvider();

    /**
     * volatile, so a context set on one thread is seen by readers on other threads.
     */
    private volatile Context context;

    public static ContextProvider get() {
        return INSTANCE;
    }

    /**
     * Keeps the application context of the given one.
     */
    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        // Falls back to the given context when it reports no application context.
        INSTANCE.context = app != null ? app : context;
    }

    public Context getContext() {
        return context;
    }
}
