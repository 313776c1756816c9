/*
 * Decides, for RxJava's retryWhen, whether a failed source is subscribed again. Each error goes
 * through shouldRetry and an attempt counter kept for the subscription, and a retry is signalled
 * by a timer that emits after DELAY_MS. Subclasses narrow which errors count by overriding
 * shouldRetry.
 */
package com.zaltatro.ultimatetv.api.network;

import com.zaltatro.ultimatetv.util.KGLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For retryWhen: a network failure (IOException) is retried up to maxRetries times, one second
 * apart; any other error, or one past the limit, ends the stream.
 */
public class RetryWhenHandler implements Function<Observable<Throwable>, ObservableSource<?>> {

    public static final String TAG = "RetryWhenHandler";
    public static final long DELAY_MS = 1000;

    public final int maxRetries;

    public RetryWhenHandler(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    protected boolean shouldRetry(Throwable throwable) {
        return throwable instanceof IOException;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        final AtomicInteger count = new AtomicInteger();
        return errors.flatMap(throwable -> {
            // Only retryable errors raise the count. With maxRetries 2, the third IOException
            // (count 3) fails the stream, and with maxRetries 0 no error is retried.
            if (shouldRetry(throwable) && count.incrementAndGet() <= maxRetries) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "retry " + count.get() + " after " + throwable);
                }
                return Observable.timer(DELAY_MS, TimeUnit.MILLISECONDS);
            }
            return Observable.error(throwable);
        });
    }
}
