/*
 * Adds a mutable host key to the HTTP retry base through HostKeyHolder, so subclasses inherit the
 * key storage. Its toString extends the base output with the protocol type, the version and the
 * key.
 */
package ack.retry.mode;

import com.zaltatro.ultimatetv.ack.retry.RetryExtraParam;

/**
 * 与 {@link AbstractHttpRetryMode} 配合使用，使得 {@link AbstractHttpRetryMode} 实际上对象
 * 能够保存 hostKey 属性
 */
public abstract class AckHostAttrRetryMode extends AbstractHttpRetryMode implements HostKeyHolder {
    /**
     * Stays null until setHostKey is called, and any value, null included, is stored as given.
     */
    public String mHostKey;
    public static final String TAG = "AckHostAttrRetryMode";

    public AckHostAttrRetryMode(RetryExtraParam retryExtraParam, RetryMode lastHttpRetryMode) {
        super(retryExtraParam, lastHttpRetryMode);
    }

    @Override
    public void setHostKey(String hostKey) {
        this.mHostKey = hostKey;
    }

    @Override
    public String getHostKey() {
        return this.mHostKey;
    }

    @Override
    public String toString() {
        return "AckHostAttrRetryMode{" +
                "mIsInStreamMode=" + mIsInStreamMode +
                ", mRetryExtraParam=" + mRetryExtraParam +
                ", mException=" + mException +
                ", mLastHttpRetryMode=" + mLastHttpRetryMode +
                ", protocolType=" + mProtocolType +
                ", mVersion=" + mVersion +
                ", hostKey='" + mHostKey + '\'' +
                '}';
    }
}
