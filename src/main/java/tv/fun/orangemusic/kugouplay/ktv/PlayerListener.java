package tv.fun.orangemusic.kugouplay.ktv;

import java.util.List;

/**
 * Event callbacks for a KtvPlayer2, registered through its setPlayerListener method.
 */
public interface PlayerListener {
    void onPrepared();

    void onStart();

    void onPause();

    void onSeek();

    void onStop();
    /**
     * 缓冲
     */
    void onBuffering();
    /**
     * 视频大小改变
     */
    void onVideoSizeChanged();
    /**
     * 播放完成
     */
    void onCompletion();
    /**
     * 播放错误
     */
    void onError(int what,String errorInfo);

    void onTimeUpdate(int duration);

    void onScoreUpdate(List<Integer> intList);

}
