package com.zaltatro.ultimatetv;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.entity.Mv;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * MV播放器
 */
@Keep
public interface IUltimateMvPlayer {

    /******************** Mv 清晰度 ********************/
    /**
     * 自适应
     */
    int LD = 0;
    /**
     * 流畅
     */
    int SD = 1;
    /**
     * 普通
     */
    int QHD = 2;
    /**
     * 高清
     */
    int HD = 3;
    /**
     * 超清
     */
    int FHD = 4;

    /**
     * Values match IUltimateKtvPlayer.MvQuality and IUltimateLivePlayer.VideoQuality (0 to 4, with
     * LD adaptive). Because of SOURCE retention, loadMv, nextTo and setMvQuality still accept
     * other ints at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LD, SD, QHD, HD, FHD})
    @Keep
    @interface MvQuality {
    }

    /**
     * Takes a Context and an appId, like IUltimateLivePlayer.init, whereas IUltimateKtvPlayer.init
     * takes only the appId and a debug flag.
     */
    void init(Context context, String appId);

    /**
     * 加载Mv
     *
     * @param mvHash         本次播放的mv hash
     * @param songId         本次播放的歌曲Id
     * @param songSetHashId  歌曲hash
     * @param goonPlayWhenNW 本次4g网络是否播放
     * @param mvQuality      mvQuality,
     *                       {@link #LD},
     *                       {@link #SD},
     *                       {@link #QHD},
     *                       {@link #HD},
     *                       {@link #FHD}
     * @param callback       回调监听器
     */
    void loadMv(String mvHash,
                String songId,
                String songSetHashId,
                boolean goonPlayWhenNW,
                @MvQuality int mvQuality,
                Callback callback);

    /**
     * 加载Mv
     *
     * @param mvHash         本次播放的mv hash
     * @param songId         本次播放的歌曲Id
     * @param songSetHashId  歌曲hash
     * @param goonPlayWhenNW 本次4g网络是否播放
     * @param callback       回调监听器
     */
    void loadMv(String mvHash,
                String songId,
                String songSetHashId,
                boolean goonPlayWhenNW,
                Callback callback);

    /**
     * 加载Mv
     */
    @Deprecated
    void loadMv(String mvHash,
                String songId,
                String songSetHashId,
                boolean goonPlayWhenNW,
                boolean trialMode,
                @MvQuality int mvQuality,
                Callback callback);

    /**
     * 加载Mv
     */
    @Deprecated
    void loadMv(String mvHash,
                String songId,
                String songSetHashId,
                boolean goonPlayWhenNW,
                boolean trialMode,
                Callback callback);

    /**
     * 是否为试看模式
     */
    boolean isTrialMode();

    /**
     * 播放
     */
    void start();

    /**
     * 恢复播放
     */
    void resume();

    /**
     * 恢复Mv播放
     */
    void resumeMv();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 释放Mv播放器的资源
     */
    void release();

    /**
     * 释放Mv播放器的资源
     *
     * @param header 调用方标识
     */
    void release(String header);

    /**
     * 解绑View
     *
     * @param glSurfaceView 要解绑的View
     */
    void releaseView(GLSurfaceView glSurfaceView);

    /**
     * 是否正在播放
     */
    boolean isPlaying();

    /**
     * 定位播放
     *
     * @param msec 播放器Seek的时间节点
     */
    void seekTo(int msec);

    /**
     * 设置音量
     *
     * @param volume 音量
     */
    void setVolume(int volume);

    /**
     * 设置绘制的GLSurfaceView
     *
     * @param glSurfaceView GLSurfaceView
     */
    void setGLSurfaceView(GLSurfaceView glSurfaceView);

    /**
     * 设置复用的GLSurfaceView
     */
    void setReusedGLSurfaceView(GLSurfaceView glSurfaceView);

    /**
     * 获取实时支持的清晰度
     *
     * @return 清晰度
     * {@link #LD},
     * {@link #SD},
     * {@link #QHD},
     * {@link #HD},
     * {@link #FHD},
     */
    List<Integer> getSupportQualities();

    /**
     * 切换Mv清晰度
     *
     * @param mvQuality 清晰度
     */
    void setMvQuality(@MvQuality int mvQuality);

    /**
     * 获取当前清晰度
     */
    @MvQuality
    int getMvQuality();

    /**
     * 获取视频宽度
     */
    int getVideoWidth();

    /**
     * 获取视频高度
     */
    int getVideoHeight();

    /**
     * 设置播放本地缓存
     *
     * @param enableCache 播放本地缓存
     */
    void enableMvCache(boolean enableCache);

    /**
     * 播放MV本地缓存是否可用
     *
     * @return ture缓存可用
     */
    boolean isMvCacheEnable();

    /**
     * 设置最大的本地缓存
     *
     * @param maxCacheSize 缓存大小，单位byte
     */
    void setMvMaxCacheSize(long maxCacheSize);

    /**
     * 获取Mv播放器类型
     *
     * @return 播放器类型
     */
    @Deprecated
    int getMVPlayerType();

    /**
     * Returns an int, like the argument of seekTo(int msec), whereas the KTV, song and opus
     * players report duration and position as long milliseconds.
     */
    int getMVDuration();

    /**
     * Same int type as the argument of seekTo, so a position read here can be passed back without
     * a cast.
     */
    int getMVCurrentPosition();

    /**
     * 设置自动播放
     *
     * @param autoPlay 是否自动播放
     */
    void setAutoPlay(boolean autoPlay);

    /**
     * 当前是否是设置的自动播放
     *
     * @return 自动播放
     */
    boolean isAutoPlay();

    /**
     * 强行切换解码器类型
     *
     * @deprecated use {@link #forceDecodeMode(int)}
     */
    @Deprecated
    void forceMvPlayerDeCodeType(int playerType);

    /**
     * 获取解码器类型
     *
     * @return 解码器类型
     */
    int getDecodeMode();

    /**
     * 强行切换解码器类型
     *
     * @param decodeMode 解码器类型
     */
    void forceDecodeMode(int decodeMode);

    /**
     * 重新播放
     */
    void restart();

    /**
     * Alternative to setGLSurfaceView for supplying the video surface. IUltimateKtvPlayer declares
     * the same method.
     */
    void setSurfaceHolder(SurfaceHolder surfaceHolder);

    /**
     * Same method as on IUltimateSongPlayer. The int is an audio stream type.
     */
    void useAudioStreamType(int audioStreamType);

    /**
     * 测试播放指定mv
     *
     * @param mvHash mv hash
     */
    void testMv(String mvHash);

    /**
     * 获取当前播放的mv
     *
     * @return 当前播放的mv
     */
    Mv getCurMv();

    /******************** Mv播放队列 ********************/

    /**
     * 插队
     *
     * @param songId        歌曲Id
     * @param songSetHashId 播放歌曲hash
     * @param mvHash        mv hash
     */
    void nextTo(Context context, String songId, String songSetHashId, String mvHash);

    /**
     * 插队
     *
     * @param songId        歌曲Id
     * @param songSetHashId 播放歌曲hash
     * @param mvHash        mv hash
     * @param mvQuality     mv清晰度
     */
    void nextTo(Context context, String songId, String songSetHashId, String mvHash,
                @MvQuality int mvQuality);

    /**
     * 插队
     */
    @Deprecated
    void nextTo(Context context, String songId, String songSetHashId, String mvHash,
                boolean trialMode, @MvQuality int mvQuality);

    /**
     * 设置播放队列
     *
     * @param mvs mv队列
     */
    void setMvQueue(List<Mv> mvs);

    /**
     * 添加到mv队列
     *
     * @param mvs 待添加的mv
     */
    void addToMvQueue(Mv... mvs);

    /**
     * 添加到mv队列
     *
     * @param mvs 待添加的mv
     */
    void addToMvQueue(List<Mv> mvs);

    /**
     * 查询当前播放队列
     *
     * @return 播放队列
     */
    List<Mv> getMvQueue();

    /**
     * 播放MV
     *
     * @param index    队列index
     * @param autoPlay 是否自动播放
     * @param callback 回调监听器
     */
    void loadMvByQueue(int index, boolean autoPlay, Callback callback);

    /**
     * 播放MV
     */
    @Deprecated
    void loadMvByQueue(int index, boolean autoPlay, boolean trialMode, Callback callback);

    /**
     * 查询当前播放队列索引
     *
     * @return 当前播放队列索引
     */
    int getCurMvIndex();

    /**
     * 播放MV回调
     */
    @Keep
    interface Callback {

        /**
         * Events go to the Callback instance passed to loadMv or loadMvByQueue.
         */
        void onPrepared();

        void onBufferingStart();

        void onBufferingEnd();

        void onBufferingUpdate(int percent);

        /**
         * The capital O is part of the declared name, so implementations must match it exactly.
         */
        void OnFirstFrameRendered();

        void onPlayStart();

        void onPlayPause();

        void onPlayComplete();

        /**
         * Trial mode is queried with isTrialMode(). The loadMv, nextTo and loadMvByQueue overloads
         * that set it explicitly are deprecated.
         */
        void onTrialPlayEnd();

        /**
         * @param errCode 原因代码
         * @param errMsg  失败描述
         */
        void onLoadError(int errCode, String errMsg);

        /**
         * 加载下一首Mv回调通知
         */
        void onNext(Mv nextMv);

        /**
         * 播放失败
         * @param errCode 原因代码
         * @param errMsg  失败描述
         */
        void onPlayError(int errCode, String errMsg);

        /**
         * 播放Mv分辨率
         */
        void onReceiveMvSize(int width, int height);

        /**
         * 支持切换的视频清晰度列表, 切换清晰度使用{@link IUltimateMvPlayer#setMvQuality(int)}
         *
         * @param qualities 清晰度列表
         *                  {@link IUltimateMvPlayer#LD},
         *                  {@link IUltimateMvPlayer#SD},
         *                  {@link IUltimateMvPlayer#QHD},
         *                  {@link IUltimateMvPlayer#HD},
         *                  {@link IUltimateMvPlayer#FHD},
         */
        void onReceiveSupportQualities(List<Integer> qualities);

        /**
         * seek成功回调
         */
        void onSeekComplete();
    }
}
