/*
 * Contract each retry attempt implements: it reports a retry limit and a description, receives
 * success or failure callbacks that return an int, and exposes its parameters, protocol types,
 * version and the mode it came from.
 */
package ack.retry.mode;

import com.zaltatro.ultimatetv.ack.retry.RetryExtraParam;

public interface RetryMode {
    /**
     * 获得重试模式描述信息
     */
    String getDescription();


    /**
     * 获得重试上限次数
     */
    int getRetryLimit();

    /**
     * 模式重试成功
     */
    int onSuccess();

    /**
     * 模式重试失败
     */
    int handleException(Exception e);

    /**
     * ACK 协议类型
     */
    int getAckProtocolType();

    RetryExtraParam getRetryExtraParam();

    /**
     * 协议类型
     */
    int getProtocolType();

    /**
     * 设置协议类型
     */
    void setProtocolType(int protocolType);

    /**
     * 访问当前RetryMode的源重试模式
     */
    RetryMode getLastHttpRetryMode();

    /**
     * 版本
     */
    int getVersion();
}
