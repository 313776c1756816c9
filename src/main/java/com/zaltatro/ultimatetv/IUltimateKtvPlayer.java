package com.zaltatro.ultimatetv;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.SurfaceHolder;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.lyric.KtvRoleListener;
import com.zaltatro.ultimatetv.widgets.pitch.SongPointView;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * K歌播放器
 */
@Keep
public interface IUltimateKtvPlayer {

    /******************** 原/伴唱 ********************/
    /**
     * 伴唱
     */
    int ACCTRACK_STATE_ACCOMPANY = 0;
    /**
     * 原唱
     */
    int ACCTRACK_STATE_ORIGINAL = 1;
    /**
     * 智能原唱
     */
    int ACCTRACK_STATE_SMART = 2;

    /**
     * Checked by lint only: with SOURCE retention the annotation is gone at runtime, so
     * setAccTrackState still compiles with any int. Only 0 (accompaniment), 1 (original) and 2
     * (smart original) are listed.
     */
    @IntDef({ACCTRACK_STATE_ACCOMPANY, ACCTRACK_STATE_ORIGINAL, ACCTRACK_STATE_SMART})
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    @interface AccTrackState {
    }

    /******************** MV 清晰度 ********************/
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
     * Uses the same 0 to 4 numbering as IUltimateLivePlayer.VideoQuality and
     * IUltimateMvPlayer.MvQuality, so a quality value means the same thing in all three players.
     * LD (0) is the adaptive setting, not the lowest fixed quality.
     */
    @IntDef({LD, SD, QHD, HD, FHD})
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    @interface MvQuality {
    }

    /******************** 播放参数类型 ********************/
    /**
     * 伴奏参数
     */
    int TYPE_ACC = 0;
    /**
     * MV参数
     */
    int TYPE_MV = 1;
    /**
     * 歌词参数
     */
    int TYPE_LYRIC = 2;
    /**
     * 范唱参数
     */
    int TYPE_PITCH = 3;
    /**
     * 歌手头像参数
     */
    int TYPE_SINGERPHOTO = 4;
    /**
     * 检测开关
     */
    @Deprecated
    int TYPE_CHECK = 10;
    /**
     * 检测开关
     */
    @Deprecated
    int TYPE_CHECK_LOGIN = 11;
    /**
     * 警告提示
     */
    int TYPE_WARN = 12;
    /**
     * 提示
     */
    int TYPE_TIP = 12;

    /**
     * 初始化播放器
     *
     * @param appId     appId
     * @param debugMode 是否开启调试模式
     */
    boolean init(String appId, boolean debugMode);

    /**
     * 设置Callback监听器
     */
    void setKtvCallback(KtvCallback ktvCallback);

    /**
     * 设置K歌角色监听
     */
    void setKtvRoleListener(KtvRoleListener roleListener, boolean isFromService);

    /**
     * 设置评分更新监听
     */
    void setOnScoreUpdateListener(OnScoreUpdateListener listener);

    /**
     * 手动指定录音设备
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    void setPreferRecordDevice(int audioDeviceId);

    /**
     * 获取当前首选录音设备
     */
    int getPreferRecordDevice();

    /**
     * 指定录音时麦克风使用的采样率和声道
     *
     * @param sampleRate 采样率
     * @param channel    声道
     */
    void setRecordSampleRateAndChannels(int sampleRate, int channel);

    /**
     * 指定录音时麦克风音源
     */
    void setRecordAudioSource(int audioSource);

    /**
     * 指定录音类型
     *
     * @param recordType 录制类型
     */
    void setRecordType(int recordType);

    /**
     * 设置用于评分的录音参数
     *
     * @param sampleRate    SampleRate
     * @param bitDepth      bitDepth
     */
    void setRecordParamsForScore(int sampleRate, int bitDepth);

    /**
     * Deprecated and has no documented behaviour. Automatic merging of recordings is switched with
     * setAutoMerge, and merge outcomes are delivered through the onMerge methods of KtvCallback.
     */
    @Deprecated
    void onRecordPlayerMerge();

    /**
     * 设置是否自动合成录音记录文件
     *
     * @param autoMerge 是否自动合成录音记录文件
     */
    void setAutoMerge(boolean autoMerge);

    /**
     * 返回是否自动合成录音记录文件
     */
    boolean isAutoMerge();

    /**
     * 完成录音
     */
    void completeRecord();

    /**
     * 传入录音流数据，用于评分
     *
     * @param buff 录音流数据
     * @param size 录音流数据长度
     * @param threshold 降噪阈值
     */
    void processRecordDataForScore(byte[] buff, int size, int threshold);

    /**
     * 设置下载步长
     */
    void setDownloadStepSize(int downloadStepSize);

    /**
     * 获取下载步长
     */
    int getDownloadStepSize();

    /**
     * 是否采用所有分句得分计算评分
     *
     * @param useTotalScore 是否采用所有分句得分计算评分
     */
    void setUseTotalScore(boolean useTotalScore);

    /**
     * 返回当前配置的评分方式是否为由所有分句得分计算
     */
    boolean isUseTotalScore();

    /******************** 加载播放 ********************/
    /**
     * 加载并播放
     *
     * @param context      {@link Context}对象
     * @param accompaniment 待播放的伴奏
     * @param lyricView    歌词View
     * @param pitchView    活动音调View
     * @param enableScore  是否开启评分标志
     */
    void loadAndPlay(Context context, Accompaniment accompaniment, ILyricView lyricView,
                     SongPointView pitchView, boolean enableScore);

    /**
     * 加载并播放
     *
     * @param context       {@link Context}对象
     * @param useMv         是否使用mv
     * @param accompaniment 待播放的伴奏
     * @param lyricView     歌词View
     * @param pitchView     活动音调View
     * @param enableScore   是否开启评分标志
     */
    void loadAndPlay(Context context, boolean useMv,
                     Accompaniment accompaniment,
                     ILyricView lyricView,
                     SongPointView pitchView,
                     boolean enableScore);

    /**
     * 加载并播放
     *
     * @param context       {@link Context}对象
     * @param useMv         是否使用mv
     * @param accompaniment 待播放的伴奏
     * @param lyricView     歌词View
     * @param pitchView     活动音调View
     */
    void loadAndPlay(Context context, boolean useMv,
                     Accompaniment accompaniment,
                     ILyricView lyricView,
                     SongPointView pitchView);

    /**
     * 加载并播放
     *
     * @param context      {@link Context}对象
     * @param accompaniment 待播放的伴奏
     * @param lyricView    歌词View
     * @param pitchView    活动音调View
     */
    void loadAndPlay(Context context, Accompaniment accompaniment,
                     ILyricView lyricView, SongPointView pitchView);

    /**
     * 加载并播放
     *
     * @param context      {@link Context}对象
     * @param useMv        是否使用mv
     * @param hash         歌曲hash
     * @param albumId      专辑id
     * @param albumAudioId 专辑音频id
     * @param songId       歌曲id
     * @param mvHash       mv hash
     * @param lyricView    歌词View
     * @param pitchView    活动音调View
     * @param enableScore  是否开启评分标志
     */
    void loadAndPlay(Context context,
                     boolean useMv,
                     String hash,
                     String albumId,
                     String albumAudioId,
                     String songId,
                     String mvHash,
                     ILyricView lyricView,
                     SongPointView pitchView,
                     boolean enableScore);

    /**
     * 加载并播放
     *
     * @param context      {@link Context}对象
     * @param useMv        是否使用mv
     * @param hash         歌曲hash
     * @param albumId      专辑id
     * @param albumAudioId 专辑音频id
     * @param songId       歌曲id
     * @param mvHash       mv hash
     * @param lyricView    歌词View
     * @param pitchView    活动音调View
     */
    void loadAndPlay(Context context,
                     boolean useMv,
                     String hash,
                     String albumId,
                     String albumAudioId,
                     String songId,
                     String mvHash,
                     ILyricView lyricView,
                     SongPointView pitchView);

    /**
     * 设置是否自动开始播放
     */
    void setAutoStart(boolean autoStart);

    /**
     * 获取当前配置是否自动开始播放
     */
    boolean isAutoStart();

    /**
     * 开始播放
     */
    void startPlay();

    /**
     * 重新播放
     */
    void restart();

    /**
     * 播放下一首
     */
    void next();

    /**
     * 播放下一首
     *
     * @param enableMic 是否开启麦克风
     */
    void next(boolean enableMic);

    /**
     * 插队播放
     *
     * @param accompaniment 插队的伴奏
     */
    void nextTo(@NonNull Accompaniment accompaniment);

    /**
     * 插队播放
     *
     * @param enableMic     是否开启麦克风
     * @param accompaniment 插队的伴奏
     */
    void nextTo(boolean enableMic, @NonNull Accompaniment accompaniment);

    /******************** Mv相关 ********************/
    /**
     * 播放mv
     */
    void startMvPlay();

    /**
     * 停止mv播放
     */
    void stopMvPlay();

    /**
     * 是否为Mv同步播放模式
     */
    boolean isMvAlignMode();

    /**
     * 是否正在播放
     */
    boolean isPlaying();

    /**
     * 开启或停止Mv播放
     *
     * @param isAlignMode true 开启Mv播放, false 停止Mv播放
     */
    void setMvAlignMode(boolean isAlignMode);

    /**
     * 不播放Mv
     */
    void doNotPlayMv();

    /**
     * 设置人声音量
     */
    @Deprecated
    void setVoiceVolume(int volume);

    /**
     * Deprecated getter that pairs with the deprecated setVoiceVolume.
     */
    @Deprecated
    int getVoiceVolume();

    /**
     * Not deprecated, unlike getAccTone, so callers that need the current tone should keep the
     * value they passed here.
     */
    void setAccTone(int accTone);

    /**
     * Deprecated. See setAccTone.
     */
    @Deprecated
    int getAccTone();

    /**
     * 设置伴奏音量
     */
    void setAccVolume(int volume);

    /**
     * Deprecated, while setAccVolume is not, so callers that display the accompaniment volume
     * should keep the value they set.
     */
    @Deprecated
    int getAccVolume();

    /**
     * Deprecated, and this interface declares no replacement for it.
     */
    @Deprecated
    void setEarBackVolume(int volume);

    /**
     * 恢复播放
     */
    void resume();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 定位播放
     *
     * @param duration 目标位置
     */
    void seekTo(int duration);

    /**
     * 获取播放总时长(ms)
     */
    long getPlayDurationMs();

    /**
     * 获取播放位置(ms)
     */
    long getPlayPositionMs();

    /**
     * 切换原伴唱
     *
     * @param accTrackState 原唱/伴唱/智能原唱
     */
    void setAccTrackState(@AccTrackState int accTrackState);

    /**
     * 获取当前原伴唱状态
     */
    boolean getAccTrackState();

    /**
     * Older form of setAccTrackState. The int here has no AccTrackState annotation, so lint does
     * not check its range.
     */
    @Deprecated
    void setAccState(int status);

    /**
     * Deprecated boolean counterpart of getAccTrackState.
     */
    @Deprecated
    boolean getAccState();

    /**
     * Deprecated. isPlayerWithRecord also reports whether the player records.
     */
    @Deprecated
    boolean isCanRecord();

    /**
     * Deprecated together with setEarBackVolume, and neither has a replacement here.
     */
    @Deprecated
    void setEarBack(boolean useEar);

    /**
     * 获取当前歌曲总分
     *
     * @return 总得分
     */
    int getTotalScore();

    /**
     * 获取当前歌曲评级
     * @return 总评级
     */
    String getScoreLevel();

    /**
     * 获取当前歌曲评级
     * @return 当前分数对应的评级
     */
    String getScoreLevel(int score);

    /**
     * 获取当前歌曲总分提示语
     *
     * @return 总评级提示语
     */
    String getScoreLevelTipsText(Context context);

    /**
     * 获取当前歌曲总分提示语
     *
     * @return 当前分数对应的评级提示语
     */
    String getScoreLevelTipsText(Context context, int score);

    /**
     * 获取偏移量
     */
    int getOffset();

    /**
     * 获取当前歌词的逐句分数
     */
    List<Integer> getRowsScore();

    /**
     * 获取当前歌词的时间分数
     */
    int getCurrentTimeScore();

    /**
     * 获取平均分
     */
    int getAverageScore();

    /**
     * 获取评分结果均值
     *
     * @return 评分结果均值
     */
    float getAverageScoreFloat();

    /**
     * 获取歌词开始时间(ms)
     */
    int getLyricBeginTimeMs();

    /**
     * 获取可播放状态码
     */
    int getPlayableCode();

    /**
     * 获取当前正在演绎的歌曲
     */
    Accompaniment getPlayingAcc();

    /**
     * 释放播放器资源
     */
    void release();

    /**
     * Variant of release() that takes a tag string. IUltimateMvPlayer documents the same parameter
     * as an identifier of the caller.
     */
    void release(String header);

    /**
     * 解绑View
     */
    void releaseView();

    /**
     * 获取已经合成好的音轨文件时长(ms)
     */
    long getMergedOpusDurationMs();

    /**
     * 获取偏置时间(ms)
     *
     * @deprecated {@link #getOffset()}
     */
    @Deprecated
    int getLyricAdjust();

    /**
     * 设置偏置时间
     *
     * @param offsetValue 偏置时间数值
     */
    void setExtraLyricOffset(int offsetValue);

    /**
     * 设置加载的GLView
     *
     * @param view GLView
     */
    void setGLSurfaceView(GLSurfaceView view);

    /**
     * 设置是否使用AudioTrack播放器
     *
     * @param use 是否使用AudioTrack播放器
     */
    void setUseAudioTrackPlayer(boolean use);

    /**
     * 返回播放器是否带录音
     */
    boolean isPlayerWithRecord();

    /**
     * 设置是否预下载伴奏
     *
     * @param preAccDownload 是否预下载伴奏
     */
    void setPreAccDownloadMode(boolean preAccDownload);

    /**
     * 获取是否预下载伴奏
     */
    boolean isPreAccDownloadMode();

    /**
     * 页面恢复时调用
     */
    void onViewResume();

    /**
     * 页面暂停时调用
     */
    void onViewPause();

    /**
     * 是否有原唱
     */
    boolean isHasOriginal();

    /**
     * 获取是否采用高品伴奏质量，false：普通，true：高品
     */
    boolean isHqAccQuality();

    /**
     * 选择伴奏品质
     *
     * @param hqAccQuality  true：选择高品质，false：选择普通品质
     * @param isCalledByApi 是否为业务调用
     */
    int setHqAccQuality(boolean hqAccQuality, boolean isCalledByApi);

    /**
     * 获取已点的歌曲列表总数
     *
     * @return 已点歌曲的数量
     */
    int getCyteTorQueueTotal(Context context);

    /**
     * 获取已唱的歌曲列表总数
     *
     * @return 已唱歌曲的数量
     */
    int getAccSungQueueTotal(Context context);

    /**
     * 获取已点的歌曲列表
     *
     * @return 已点歌曲列表
     */
    Observable<List<Accompaniment>> getCyteTorQueue(Context context);

    /**
     * 获取点歌列表第一首歌曲
     *
     * @return 点歌列表第一首歌曲
     */
    Accompaniment getFirstCyteTor(Context context);

    /**
     * 点歌排行歌曲列表
     *
     * @return 排行歌曲列表
     */
    Observable<List<Accompaniment>> getRankCyteTorList();

    /**
     * 获取已经唱过的歌列表
     *
     * @return 已唱歌曲列表
     */
    Observable<List<Accompaniment>> getAccSungQueue(Context context);

    /**
     * 置顶即将要唱的歌
     *
     * @param acc 歌曲
     */
    int topCyteTor(Context context, Accompaniment acc);

    /**
     * 置顶即将要唱的歌
     *
     * @param index   位置
     * @return 成功true, 失败false
     */
    boolean topCyteTor(Context context, int index);

    /**
     * 清空已唱列表
     */
    void clearAccSungQueue(Context context);

    /**
     * 清空已点列表
     */
    void clearCyteTorQueue(Context context);

    /**
     * 删除点歌列表中对应序号的歌曲
     */
    void deleteToSingAccSync(Context context, int index);

    /**
     * 删除点歌列表中对应序号的歌曲
     */
    void deleteToSingAcc(Context context, int index);

    /**
     * 添加到已点列表
     *
     * @param acc    歌曲
     */
    int addToSingQueue(Context context, Accompaniment acc);

    /**
     * 添加到已唱列表
     *
     * @param acc    歌曲
     */
    void addToSungQueue(Context context, Accompaniment acc);

    /**
     * 删除已点列表中某首歌
     */
    void removeCyteTor(Context context, String id);

    /**
     * 删除已唱列表中某首歌
     */
    void removeAccSung(Context context, String id);

    /**
     * 获取当前的视频宽度
     */
    int getVideoWidth();

    /**
     * 获取当前的视频高度
     */
    int getVideoHeight();

    /**
     * 获取当前点歌列表是否为空
     */
    boolean isToSingQueueEmpty(Context context);

    /**
     * 添加歌词视图
     *
     * @param lyricViews 歌词视图
     */
    void addLyricView(ILyricView... lyricViews);

    /**
     * 移除歌词视图
     *
     * @param lyricViews 歌词视图
     */
    void removeLyricView(ILyricView... lyricViews);

    /**
     * 设置复用的GLView
     */
    void setReusedGLSurfaceView(GLSurfaceView view);

    /**
     * 设置是否缓存MV
     */
    void enableMvCache(boolean enable);

    /**
     * 是否缓存MV
     */
    boolean isMvCacheEnable();

    /**
     * 设置MV最大缓存大小
     */
    void setMvMaxCacheSize(long size);

    /**
     * 当前视频支持的清晰度列表
     *
     * @return 清晰度列表
     */
    List<Integer> getSupportQualities();


    /**
     * 获取当前歌词的KrcId
     */
    String getKrcId();

    /**
     * Alternative to setGLSurfaceView and setReusedGLSurfaceView for supplying the video surface.
     * IUltimateMvPlayer declares the same method.
     */
    void setSurfaceHolder(SurfaceHolder surfaceHolder);

    /**
     * 切换MV清晰度.
     * 需在{@link #getSupportQualities()}返回的清晰度列表中选择.
     *
     * @param quality 清晰度
     * @return 切换失败, 返回false.
     */
    boolean setMvQuality(@MvQuality int quality);

    /**
     * 获取当前清晰度
     */
    @MvQuality
    int getMvQuality();

    /**
     * 获取击败用户的百分比
     */
    float percentageOfDefeated();

    /**
     * 获取音频会话id
     */
    int getAudioSessionId(int type);

    /**
     * 评分更新监听
     */
    @Keep
    interface OnScoreUpdateListener {
        /**
         * row is the index of a lyric row. getRowsScore() returns the full per-row list, and this
         * listener is registered with setOnScoreUpdateListener.
         */
        void onRowScoreUpdate(int row, int score);
    }
}
