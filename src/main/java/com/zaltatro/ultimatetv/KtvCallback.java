/*
 * Receives events from the karaoke player through setKtvCallback: accompaniment playback
 * lifecycle, load progress and errors, MV playback and buffering, singer photos, and the merging
 * of the recorded track. onReceiveMvSize is the only method marked to run on the main thread; the
 * others carry no threading annotation.
 */
package com.zaltatro.ultimatetv;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Mv;

/**
 * K歌播放器回调
 */
@Keep
public interface KtvCallback {

    void onPlayPrepared();

    void onPlayStart();

    void onPlayPause();

    void onPlayComplete();

    void onPlayError(int errCode, String errMsg);

    /**
     * Carries the accompaniment that plays next.
     */
    void onNext(Accompaniment nextAcc);

    void onReceiveAccompaniment(Accompaniment accompaniment);

    /**
     * 视频分辨率
     *
     * @param width  视频宽度
     * @param height 视频高度
     */
    @MainThread
    void onReceiveMvSize(int width, int height);

    void onReceiveSingerPhotos(SingerPhotoInfo singerPhotoInfo);

    /**
     * @param mv mv
     */
    void onReceiveMv(Mv mv);

    /**
     * 重新开始播放时的回调
     *
     * @param mv 当前mv，可能为空
     */
    void onRestart(@Nullable Mv mv);

    /**
     * Reports loading as a percentage, separate from the MV buffering events.
     */
    void onLoadProgressUpdate(int percent);

    void onMvPrepared();

    /**
     * MV播放失败
     * @param errCode 原因代码
     * @param errMsg  失败描述
     */
    void onMvPlayError(int errCode, String errMsg);

    /**
     * 当加载失败, 可以提示用户错误信息
     */
    void onLoadError(int errCode, int what, String errMsg);

    void onMvPlayStart();

    void onMvBufferingEnd();

    void onMvBufferingStart();

    void onMvComplete();

    /**
     * Delivers the path of the merged vocal file. onMergeProgress and onMergeError report the same
     * merge step.
     */
    void onMergeCompleted(String vocalPath);

    void onMergeProgress(int percent);

    void onMergeError(int errCode, String errMsg);
}
