package app.callback;

/**
 * 播放器底层内核监听回调接口。
 */
public interface PlayerStatusListener {

    /**
     * 底层播放内核状态改变回调
     * @param what 状态值
     * @param detail 附加信息
     */
    void onStatus(int what, String detail);
}
