/*
 * Extends the retry parameters with a DNS domain and address, both null until assigned, and prints
 * them with the inherited URL fields in toString.
 */
package ack.retry.mode;

import com.zaltatro.ultimatetv.ack.retry.RetryExtraParam;

public class AckDnsRetryExtraParam extends RetryExtraParam {
    public String mAckDnsDomain;
    public String mAckDnsAddress;

    @Override
    public String toString() {
        return "ACKDnsRetryExtraParam{" +
                "mUrl=" + mUrl +
                "mVisitUrl=" + mVisitUrl +
                "mAckDnsDomain='" + mAckDnsDomain + '\'' +
                ", mAckDnsAddress='" + mAckDnsAddress + '\'' +
                '}';
    }
}
