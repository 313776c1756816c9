/*
 * Retries only InterruptedIOException, which covers socket timeouts, so any other IOException ends
 * the stream at once like any other error.
 */
package com.zaltatro.ultimatetv.api.network;

import java.io.InterruptedIOException;

/**
 * As RetryWhenHandler, but only a timeout is retried.
 */
public class TimeoutRetryHandler extends RetryWhenHandler {

    public TimeoutRetryHandler(int maxRetries) {
        super(maxRetries);
    }

    @Override
    protected boolean shouldRetry(Throwable throwable) {
        return throwable instanceof InterruptedIOException;
    }
}
