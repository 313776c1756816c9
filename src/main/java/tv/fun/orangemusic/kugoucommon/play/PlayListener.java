package tv.fun.orangemusic.kugoucommon.play;

/**
 * Playback callbacks; T is the entity type given to start, pause and prepared.
 */
public interface PlayListener<T> {

    /**
     * 当播放结束
     */
    void onPlayEnd();

    /**
     * 当开始播放
     *
     * @param type   类型码
     * @param object 播放的对象
     */
    void onPlayStart(int type, T object);

    /**
     * 当暂停播放
     *
     * @param type   类型码
     * @param object 播放的对象
     */
    void onPaused(int type, T object);

    /**
     * 当准备开始播放
     *
     * @param type   类型码
     * @param object 播放的对象
     */
    void onPrepared(int type, T object);

    /**
     * 当开始加载
     */
    void onLoadStart();

    /**
     * 当播放出错.
     *
     * @param type      播放时出现错误的类型
     * @param exception 错误的描述
     */
    void onPlayError(int type, String exception);

    /**
     * Takes no arguments, unlike the start, pause and prepared callbacks.
     */
    void onTrialPlayEnd();
}
