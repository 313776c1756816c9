/*
 * Base for retry modes that hold one attempt's state: its extra request parameters, the mode it
 * was derived from, an exception slot, and a protocol type and version that start at defaults and
 * can be replaced through setters.
 */
package ack.retry.mode;

import com.zaltatro.ultimatetv.ack.retry.RetryExtraParam;

public abstract class AbstractHttpRetryMode implements RetryMode {
    public static final int DEFAULT_ERROR_CODE = 110;
    /**
     * toString reports this field, and no shown method sets it.
     */
    public boolean mIsInStreamMode = false;
    public int mProtocolType = 3;
    public int mVersion = 32768;
    public RetryExtraParam mRetryExtraParam;
    public Exception mException;
    /**
     * Points to the mode this one was built from, so callers can walk back through
     * getLastHttpRetryMode until they reach null.
     */
    public RetryMode mLastHttpRetryMode;

    public AbstractHttpRetryMode(RetryExtraParam retryExtraParam, RetryMode lastHttpRetryMode) {
        this.mRetryExtraParam = retryExtraParam;
        this.mLastHttpRetryMode = lastHttpRetryMode;
    }
    @Override
    public void setProtocolType(int type) {
        this.mProtocolType = type;
    }

    @Override
    public int getProtocolType() {
        return this.mProtocolType;
    }

    @Override
    public RetryExtraParam getRetryExtraParam() {
        return mRetryExtraParam;
    }
    @Override
    public int getVersion() {
        return this.mVersion;
    }

    @Override
    public RetryMode getLastHttpRetryMode() {
        return this.mLastHttpRetryMode;
    }

    public Exception getException() {
        return this.mException;
    }


    @Override
    public String toString() {
        return "AbstractHttpRetryMode{" +
                "mIsInStreamMode=" + mIsInStreamMode +
                ", mRetryExtraParam=" + mRetryExtraParam +
                ", mException=" + mException +
                ", mLastHttpRetryMode=" + mLastHttpRetryMode +
                '}';
    }

    /**
     * This setter is not declared on RetryMode, so callers need the concrete type;
     * ProtocolRetryMode.buildFromConfig uses it to stamp each mode with the caller's retry
     * version.
     */
    public void setVersion(int version) {
        this.mVersion = version;
    }
}
