/*
 * The Call interface lets a caller pass the invocation as a lambda, for example callback ->
 * callback.onError(code), and catchAndCheckNull decides whether to run it.
 */
package com.zaltatro.ultimatetv.util;

/**
 * Calls back into app code: a null callback is skipped and what it throws is logged, so it
 * cannot break the player.
 */
public class CallbackUtil {

    public static final String TAG = "CallbackUtil";

    public interface Call<T> {
        void call(T callback);
    }

    public static <T> void catchAndCheckNull(T callback, Call<T> call) {
        if (callback == null) {
            return;
        }
        try {
            call.call(callback);
        } catch (Throwable t) {
            KGLog.e(TAG, "callback error: " + t);
        }
    }
}
