/*
 * A plain holder filled for each retry attempt; its fields are public and set directly.
 */
package com.zaltatro.ultimatetv.ack.retry;

import java.util.Map;

/**
 * What one retry attempt sends: the url, the headers and, for a direct-ip host, its address.
 */
public class RetryExtraParam {
    public String mUrl;
    public String mVisitUrl;
    public Map<String, String> mHeaders;
    public byte[] directIp;
    public long mAckElapsedTime;
    /**
     * Start and length (ms) of the attempt.
     */
    public long mActTime;
    public long duration;

    @Override
    public String toString() {
        // directIp and mAckElapsedTime are left out of this text. The headers are printed in full
        // through the map's own toString.
        return "RetryExtraParam{" +
                "mUrl='" + mUrl + '\'' +
                ", mVisitUrl='" + mVisitUrl + '\'' +
                ", mHeaders=" + mHeaders +
                ", mActTime=" + mActTime +
                ", duration=" + duration +
                '}';
    }
}
