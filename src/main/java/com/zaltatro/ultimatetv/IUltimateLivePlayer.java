package com.zaltatro.ultimatetv;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;

import com.zaltatro.ultimatetv.entity.Program;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 直播播放器
 */
@Keep
public interface IUltimateLivePlayer {

    /**
     * 初始化
     *
     * @param context 调用初始化的Context
     * @param appId   AppId
     */
    void init(Context context, String appId);

    /**
     * 播放直播
     *
     * @param buyType          售卖类型
     * @param liveRoomId       用于检测的直播房间号
     * @param liveProgramMixId 实际播放的直播房间号
     * @param callback         播放回调监听器
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    void loadAndPlay(String buyType, String liveRoomId, String liveProgramMixId, Callback callback);

    /**
     * 播放直播
     *
     * @param liveProgram      正在直播的{@link Program}
     * @param liveRoomId       用于检测的直播房间号
     * @param liveProgramMixId 实际播放的直播房间号
     * @param callback         播放回调监听器
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    void loadAndPlay(Program liveProgram, String liveRoomId, String liveProgramMixId, Callback callback);

    /**
     * 切换观看画质
     *
     * @param videoQuality 观看画质,{@link #LD},{@link #SD},{@link #QHD},{@link #HD},{@link #FHD}
     */
    void changeVideoQuality(@VideoQuality int videoQuality);

    /**
     * 恢复播放
     */
    void resume();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 释放播放器
     */
    void release();

    /**
     * 释放播放器
     *
     * @param stopListen 释放标识
     */
    void release(String stopListen);

    /**
     * 播放器是否在播放状态
     *
     * @return true:正在播放, false:停止, 暂停, 释放
     */
    boolean isPlaying();

    /**
     * 获取视频原始宽度
     */
    int getVideoWidth();

    /**
     * 获取视频原始高度
     */
    int getVideoHeight();

    /**
     * 获取当前首选协议
     *
     * @return 首选协议
     */
    int getCurLiveProtocol();

    /**
     * 切换直播首选协议
     *
     * @param liveProtocol 首选协议
     */
    void setCurLiveProtocol(@IUltimateLivePlayer.LiveProtocol int liveProtocol);

    /**
     * 强行切换解码
     */
    @Deprecated
    void forcePlayerDeCodeType(int playerType);

    /**
     * 获取解码器类型
     *
     * @return 解码器类型
     */
    @Deprecated
    int getPlayerDecodeType();

    /**
     * 获取当前售卖类型
     *
     * @return 播放器当前的购买类型
     */
    int getCurLiveBuyType();

    /**
     * 获取当前直播线路的roomId
     *
     * @return 当前播放的房间RoomId
     */
    String getCurLiveRoomId();

    /**
     * 获取播放器的画质类型
     *
     * @return {@link #LD},{@link #SD},{@link #QHD},{@link #HD},{@link #FHD}中的一个
     */
    @VideoQuality
    int getCurVideoQuality();

    /**
     * 设置默认播放画质
     *
     * @param videoQuality 需要默认播放的画质
     */
    void setDefaultVideoQuality(@VideoQuality int videoQuality);

    /**
     * 获取当前视频支持的清晰度列表
     *
     * @return 支持的清晰度列表
     */
    List<Integer> getSupportQualities();

    /**
     * 设置绘制的GLSurfaceView
     *
     * @param glSurfaceView GLSurfaceView
     */
    void setGLSurfaceView(GLSurfaceView glSurfaceView);

    /**
     * 解绑View
     *
     * @param glSurfaceView 要解绑的View
     */
    void releaseView(GLSurfaceView glSurfaceView);

    /**
     * 设置复用的GLSurfaceView
     */
    void setReusedGLSurfaceView(GLSurfaceView glSurfaceView);

    /**
     * 强行切换解码
     */
    void forceDecodeMode(int decodeMode);

    /**
     * 获取解码器类型
     */
    int getDecodeMode();

    /**
     * The numeric values do not follow declaration order: HLS v1/v2 are 0/1, FLV 2/3, HTTPS FLV
     * 4/5, RTMP 6/7 and HTTPS HLS 8/9. Compare or store these values by constant, never by
     * position. Because of SOURCE retention, only lint checks setCurLiveProtocol, and
     * getCurLiveProtocol returns a plain int.
     */
    @IntDef({HTTPFLV1, HTTPFLV2, HTTPHLS1, HTTPHLS2, HTTPSFLV1, HTTPSFLV2, HTTPSHLS1, HTTPSHLS2, RTMP1, RTMP2})
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    @interface LiveProtocol {
    }

    /**
     * 类型 http flv(v1)
     */
    int HTTPFLV1 = 2;

    /**
     * 类型 http flv(v2)
     */
    int HTTPFLV2 = 3;

    /**
     * 类型 http hls(v1)
     */
    int HTTPHLS1 = 0;

    /**
     * 类型 http hls(v2)
     */
    int HTTPHLS2 = 1;

    /**
     * 类型 https flv(v1)
     */
    int HTTPSFLV1 = 4;
    /**
     * 类型 https flv(v2)
     */
    int HTTPSFLV2 = 5;


    /**
     * 类型 https hls(v1)
     */
    int HTTPSHLS1 = 8;

    /**
     * 类型 https hls(v2)
     */
    int HTTPSHLS2 = 9;

    /**
     * 类型 rtmp
     */
    int RTMP1 = 6;
    /**
     * Second RTMP variant. The comment on RTMP1 covers both.
     */
    int RTMP2 = 7;

    /**
     * Same 0 to 4 values as the MV quality constants of the KTV and MV players, with LD (0)
     * meaning adaptive. Because of SOURCE retention, changeVideoQuality and setDefaultVideoQuality
     * accept any int at runtime.
     */
    @IntDef({LD, SD, QHD, HD, FHD})
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    @interface VideoQuality {
    }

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
     * Not registered once on the player: each loadAndPlay call takes its own instance.
     */
    @Keep
    interface Callback {

        void onPrepared();

        /**
         * percent is a buffering percentage.
         */
        void onBufferingUpdate(int percent);

        void onBufferingStart();

        void onBufferingEnd();

        /**
         * The capital O is part of the declared name, so implementations must spell it exactly the
         * same way or the class will not compile.
         */
        void OnFirstFrameRendered();

        void onPlayStart();

        void onPlayPause();

        void onPlayComplete();

        /**
         * 加载失败
         *
         * @param errCode 原因代码
         * @param errMsg  失败描述.
         */
        void onLoadError(int errCode, String errMsg);

        /**
         * 播放异常
         *
         * @param errCode 原因代码
         * @param errMsg  出错描述
         */
        void onPlayError(int errCode, String errMsg);

        /**
         * 直播间状态回调
         *
         * @param status 状态
         */
        void OnLiveRoomStatus(boolean status);

        /**
         * 直播视频分辨率
         *
         * @param videoWidth  视频宽度
         * @param videoHeight 视频高度
         */
        void onReceiveLiveSize(int videoWidth, int videoHeight);

        /**
         * 支持切换的视频清晰度列表, 切换清晰度使用{@link IUltimateLivePlayer#changeVideoQuality(int)}
         *
         * @param supportQualities 支持切换的视频清晰度列表
         *                         {@link IUltimateLivePlayer#LD},
         *                         {@link IUltimateLivePlayer#SD},
         *                         {@link IUltimateLivePlayer#QHD},
         *                         {@link IUltimateLivePlayer#HD},
         *                         {@link IUltimateLivePlayer#FHD}
         */
        void onReceiveSupportQualities(List<Integer> supportQualities);
    }


}
