package tv.fun.orangemusic.kugoucommon.play;

/**
 * Playback callbacks; T is the entity type given to start, change and stop.
 */
public interface PlayListener<T> {

    /**
     * 当准备开始播放
     */
    void onPlayPrepared();

    /**
     * 当开始播放
     *
     * @param type   类型码
     * @param object 播放的对象
     */
    void onPlayStart(int type, T object);

    /**
     * 当切换音轨
     *
     * @param type   类型码
     * @param object 播放的对象
     */
    void onPlayChanged(int type, T object);

    /**
     * 当播放停止
     *
     * @param type   类型码
     * @param object 播放的对象
     */
    void onPlayStop(int type, T object);

    /**
     * 当播放结束
     */
    void onPlayComplete();

    /**
     * 当播放出错.
     *
     * @param type      播放时出现错误的类型
     * @param exception 错误的描述
     */
    void onPlayError(int type, String exception);

    /**
     * Takes no arguments, unlike the start, change and stop callbacks.
     */
    void onTrialPlayEnd();
}
