package ack.retry.mode;

import java.util.List;

public interface RetryModeFactory {
    /**
     * 根据传入的 urls 创建各自对应的 RetryMode
     */
    List<RetryMode> createRetryModes(List<String> urls);
}
