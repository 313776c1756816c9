package app.callback;

/**
 * 播放器业务操作回调接口
 */
public interface PlayerEventListener {

    /**
     * 当前进度更新
     * @param position 当前进度
     */
    void onUpdate(int position);

    /**
     * 播放异常
     * @param errorType 错误原因
     */
    void onError(int errorType);

    /**
     * 当前歌曲播放完成
     * @param reason 播放完成的原因
     */
    void onCompletion(int reason);

}
