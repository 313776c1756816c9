/*
 * Retry mode base that satisfies ExceptionReporter by passing the reported exception, together
 * with this mode's extra parameters, to the static logFailure, which other modes also call.
 */
package ack.retry.mode;

import com.zaltatro.ultimatetv.ack.retry.RetryExtraParam;

public abstract class LoggingRetryMode extends AckHostAttrRetryMode implements ExceptionReporter {
    public LoggingRetryMode(RetryExtraParam retryExtraParam, RetryMode lastHttpRetryMode) {
        super(retryExtraParam, lastHttpRetryMode);
    }

    // 空实现
    public static void logFailure(RetryExtraParam retryExtraParam, Exception exception) {
    }

    @Override
    public void reportException(Exception e) {
        logFailure(getRetryExtraParam(), e);
    }
}
