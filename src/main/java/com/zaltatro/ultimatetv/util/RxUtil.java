/*
 * Helpers for RxJava 2: disposal that accepts null, and blocking until the first value arrives.
 */
package com.zaltatro.ultimatetv.util;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxUtil {

    public static final String TAG = "RxUtil";

    /**
     * Disposes a subscription that is still running; null is ignored.
     */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static void dispose(CompositeDisposable disposable) {
        if (disposable != null) {
            // Uses clear rather than dispose, so the composite stays usable and later add calls
            // are kept instead of being disposed at once.
            disposable.clear();
        }
    }

    /**
     * Waits for the first item on the calling thread; null when the source fails or is empty.
     */
    public static <T> T sync(Observable<T> observable) {
        try {
            // blockingFirst holds the calling thread until the source emits, so a call on the main
            // thread stalls the UI; an empty source throws NoSuchElementException, which the catch
            // below turns into null.
            return observable.blockingFirst();
        } catch (Exception e) {
            KGLog.e(TAG, "sync error: " + e);
            return null;
        }
    }
}
