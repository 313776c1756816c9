package com.zaltatro.ultimatetv;

import android.content.Context;

import androidx.annotation.Keep;

import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.ultimatetv.entity.Opus;

/**
 * Opus播放器
 */
@Keep
public interface IUltimateOpusPlayer {

    /**
     * 初始化播放器
     */
    void initPlayer();

    /**
     * 是否在播放
     *
     * @return 停止时，返回false; 正在播放，返回true
     */
    boolean isPlaying();

    /**
     * 暂停
     */
    void pause();

    /**
     * 播放
     */
    void play();

    /**
     * 释放播放器
     */
    void release();

    /**
     * 获取Opus在播放位置(ms)
     *
     * @return Opus在播放位置(ms)
     */
    long getPlayPositionMs();

    /**
     * 获取Opus播放总时长(ms)
     *
     * @return Opus播放总时长(ms)
     */
    long getPlayDurationMs();

    /**
     * 定位播放
     */
    void seekTo(int position);

    /**
     * 加载并播放
     *
     * @param context      Context对象
     * @param opus         播放的Opus对象
     * @param lyricView    歌词视图
     * @param callback     播放回调
     * @param openAutoPlay 是否自动播放
     */
    void loadAndPlay(Context context, Opus opus,
                     ILyricView lyricView, Callback callback,
                     boolean openAutoPlay);

    /**
     * 加载并播放
     *
     * @param context   Context对象
     * @param opus      播放的Opus对象
     * @param lyricView 歌词视图
     * @param callback  播放回调
     */
    void loadAndPlay(Context context, Opus opus,
                     ILyricView lyricView, Callback callback);

    /**
     * These type codes belong to the opus player only. TYPE_LYRIC is 1 here but 2 in
     * IUltimateKtvPlayer, and no IntDef guards either set, so the two must not be mixed.
     */
    int TYPE_OPUS = 0;
    int TYPE_LYRIC = 1;

    /**
     * Opus播放器回调
     */
    @Keep
    interface Callback {

        /**
         * opus加载进度更新回调
         */
        void onLoadProgressUpdate(int fileSize);

        /**
         * opus加载完成回调
         */
        void onLoadComplete();

        /**
         * opus加载错误回调
         */
        void onLoadError(int whatOrMessage, int extraOrCode);

        /**
         * opus播放开始回调
         */
        void onPlayStart();

        /**
         * opus播放完成回调
         */
        void onPlayComplete();

        /**
         * opus播放错误回调
         */
        void onPlayError(int errorCode);
    }
}
