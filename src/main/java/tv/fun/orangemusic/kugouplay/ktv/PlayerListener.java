/*
 * Receives player events. MV video signals (prepared, buffering, complete, supported qualities)
 * are kept apart from accompaniment signals (prepared, load percent), next to overall start,
 * pause, completion and error.
 */
package tv.fun.orangemusic.kugouplay.ktv;

import java.util.List;

public interface PlayerListener {
    void onMvBufferingBegin();

    void onStart();

    void onPause();

    void onMvPrepared();

    void onAccPrepared();
    /**
     * MV播放完成
     */
    void onMvComplete();
    /**
     * MV缓冲结束
     */
    void onMvBufferingEnd();
    /**
     * 播放完成
     */
    void onCompletion();
    /**
     * 播放错误
     */
    void onError(int what,String errorInfo);

    void onAccProgress(int percent);

    void onMvSupportQualities(List<Integer> qualities);

}
