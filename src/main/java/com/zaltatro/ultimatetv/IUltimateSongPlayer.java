package com.zaltatro.ultimatetv;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;
import androidx.annotation.VisibleForTesting;

import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.ultimatetv.entity.CustomEffectParams;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongInfo;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 音乐播放器.
 */
@Keep
public interface IUltimateSongPlayer {

    /**
     * 播放模式
     */
    int PLAY_MODE_CYCLE = 1;
    /**
     * Numbering starts at 1, so 0 is not a valid PlayMode.
     */
    int PLAY_MODE_SINGLE = 2;
    int PLAY_MODE_RANDOM = 3;

    /**
     * SOURCE retention: setPlayMode accepts any int at runtime, and only lint checks values
     * against 1 to 3.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PLAY_MODE_CYCLE, PLAY_MODE_SINGLE, PLAY_MODE_RANDOM})
    @Keep
    @interface PlayMode {
    }

    /**
     * 音效模式选择
     */
    int EQ_MODE_NONE = -1;
    /**
     * EQ_MODE_NONE is -1 and the modes run from 1 to 10 with no 0, so a zero-initialised int is
     * not a valid EffectMode.
     */
    int EQ_MODE_WYF = 1;
    int EQ_MODE_DYNAMIC_BASS = 2;
    int EQ_MODE_CLEAR_VOICE = 3;
    int EQ_MODE_SURROUND_3D = 4;
    int EQ_MODE_PANORAMA = 5;
    int EQ_MODE_LP = 6;
    int EQ_MODE_ANCIENTRY = 7;
    int EQ_MODE_ARROOM = 8;
    int EQ_MODE_HIFI_LIVE = 9;
    int EQ_MODE_CAR_CUSTOM = 10;

    /**
     * SOURCE retention: the arguments of openSoundEffect and closeSoundEffect are checked by lint
     * only.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({EQ_MODE_NONE, EQ_MODE_WYF, EQ_MODE_DYNAMIC_BASS, EQ_MODE_CLEAR_VOICE,
            EQ_MODE_SURROUND_3D, EQ_MODE_PANORAMA, EQ_MODE_LP, EQ_MODE_ANCIENTRY,
            EQ_MODE_ARROOM, EQ_MODE_HIFI_LIVE, EQ_MODE_CAR_CUSTOM})
    @Keep
    @interface EffectMode {
    }

    /**
     * 音效打开结果，{@link #EQ_MODE_OPEN_SUCCESS}代表成功，其它代表失败
     */
    int EQ_MODE_OPEN_SUCCESS = 0;
    /**
     * Codes 1 to 3 each name a specific VIP type the requested effect is missing.
     */
    int EQ_MODE_OPEN_FAILED_NOT_CAR_VIP = 1;
    int EQ_MODE_OPEN_FAILED_NOT_TV_VIP = 2;
    int EQ_MODE_OPEN_FAILED_NOT_VOICE_BOX_VIP = 3;
    /**
     * 100 is the catch-all failure. Any result other than EQ_MODE_OPEN_SUCCESS (0) is a failure.
     */
    int EQ_MODE_OPEN_FAILED_OTHER = 100;

    /**
     * SOURCE retention: at runtime the result of openSoundEffect is a plain int, so test it for
     * equality with EQ_MODE_OPEN_SUCCESS.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({EQ_MODE_OPEN_SUCCESS, EQ_MODE_OPEN_FAILED_NOT_CAR_VIP,
            EQ_MODE_OPEN_FAILED_NOT_TV_VIP, EQ_MODE_OPEN_FAILED_NOT_VOICE_BOX_VIP,
            EQ_MODE_OPEN_FAILED_OTHER})
    @Keep
    @interface EffectOpenResult {
    }

    /**
     * 初始化音乐播放参数
     */
    void init();

    /**
     * 播放模式
     *
     * @param playMode 列表循环, 单曲循环, 随机播放
     */
    void setPlayMode(@PlayMode int playMode);

    /**
     * 获取播放模式
     */
    @PlayMode
    int getPlayMode();

    /**
     * 判断当前播放状态是否在播放
     *
     * @return 当前是否正在播放
     */
    boolean isPlaying();

    /**
     * 加载歌词
     *
     * @param lyricView LyricView
     */
    void loadLyric(ILyricView lyricView);

    /**
     * 插队
     *
     * @param song 待插入的歌曲
     */
    void insertPlay(Song song, boolean openAutoPlay);

    /**
     * 插队
     *
     * @param songs 待插入的歌曲列表
     */
    void insertPlay(List<Song> songs);

    /**
     * 插队
     *
     * @param songs 待插入的歌曲列表
     */
    boolean insertPlay(List<Song> songs, boolean openAutoPlay);

    /**
     * 加入播放队列
     *
     * @param songs 待加入的歌曲列表
     */
    void enqueue(List<Song> songs);

    /**
     * 添加到播放队列的指定位置
     *
     * @param songs 待添加的歌曲列表
     * @param index 新添加歌曲的插入索引位置
     */
    void insert(List<Song> songs, int index);


    /**
     * 加入播放队列
     *
     * @param songs 待加入的歌曲列表
     */
    void enqueue(List<Song> songs, boolean openAutoPlay);


    /**
     * 添加到播放队列的指定位置
     *
     * @param songs 待添加的歌曲列表
     * @param index 新添加歌曲的插入索引位置
     */
    void insert(List<Song> songs, int index, boolean openAutoPlay);
    /**
     * 加载并播放队列
     *
     * @param songs 待播放队列
     * @param index 指定位置
     */
    void play(List<Song> songs, int index, boolean openAutoPlay);

    /**
     * 加载并播放
     *
     * @param song 准备播放的歌曲
     */
    void play(Song song);

    /**
     * 新队列播放
     */
    void play(List<Song> songs);

    /**
     * 继续播放
     */
    void play();

    /**
     * 播放队列中指定位置的歌曲
     */
    void playByIndex(int index);

    /**
     * 从指定位置重新播放当前歌曲
     */
    void rePlayCurr(long position);

    /**
     * 播放进度
     *
     * @param process 播放进度
     */
    void seekTo(int process);

    /**
     * 播放总时长(ms)
     */
    long getPlayDurationMs();

    /**
     * 播放位置(ms)
     */
    long getPlayPositionMs();


    /**
     * 获取歌词Title 和Artist
     */
    SongInfo getSongInfo();

    /**
     * 暂停
     */
    void pause();

    /**
     * 停止
     */
    void stop();

    /**
     * 开始还是暂停
     */
    void toggle();

    /**
     * 下一首
     */
    void next();

    /**
     * 上一首
     */
    void previous();

    /**
     * 释放资源
     */
    void release();

    /**
     * 释放播放器Lyric view资源
     *
     * @param lyricView lyric view
     */
    void releaseView(ILyricView lyricView);

    /**
     * 设置结果回调
     *
     * @param callback 回调接口
     */
    void setCallback(Callback callback);

    /**
     * 设置音量
     *
     * @param volume 音量
     */
    void setVolume(int volume);

    /**
     * 是否自动播放
     *
     * @param autoStart 是否自动播放
     */
    void setAutoStart(boolean autoStart);

    /**
     * 获取是否自动播放
     */
    boolean isAutoStart();

    /**
     * 设置是否自动播放下一首
     */
    void setAutoNext(boolean autoNext);

    /**
     * 获取是否自动播放下一首
     */
    boolean isAutoNext();

    /**
     * 设置出错时是否自动播放下一首
     */
    void setAutoNextOnError(boolean autoNextOnError);

    /**
     * 获取出错时是否自动播放下一首
     */
    boolean isAutoNextOnError();

    /**
     * Counterpart of addSongPlayStateListener. Listeners are added and removed one by one, unlike
     * the single Callback replaced by setCallback.
     */
    void removeSongPlayStateListener(SongPlayStateListener listener);

    void addSongPlayStateListener(SongPlayStateListener listener);

    /**
     * 获取播放器当前播放索引
     */
    int getCurrentIndex();

    /**
     * 设置播放器当前播放索引
     */
    void setCurrentIndex(int ktCurOrigiPlayIndex);

    /**
     * 删除播放队列中的歌曲
     */
    void deleteItemInPlayQueue(int position);

    /**
     * 删除最近播放中的歌曲
     */
    void deleteItemInRecentQueue(String kGFileId);

    /**
     * 清空播放队列
     */
    void clearPlayQueue();

    /**
     * 更新当前播放歌曲信息
     */
    void updateCurPlaySong(String name, String singerName, String album, String imgUrl);

    /**
     * 获取最近播放歌曲数据
     */
    @Deprecated
    void getRecent(SyncRecentRecordCallback callback);

    /**
     * 开启多声道
     *
     * @param multiChannelFeature 是否开启多声道
     */
    void enableMultiChannelFeature(boolean multiChannelFeature);

    /**
     * @return 多声道状态
     */
    boolean isMultiChannelFeature();

    /**
     * 设置V4a命令
     *
     * @param targetIndex 命令index
     * @param keyCode     命令key code
     * @param value       命令值
     */
    void setV4aCommandSet(int targetIndex, int keyCode, int value);

    /**
     * 获取播放器队列
     */
    List<KGMusic> getQueue();

    /**
     * 获取当前播放的歌曲
     */
    KGMusic getCurPlaySong();

    /**
     * 获取播放音速
     */
    int[] getPlaySpeed();

    /**
     * 设置播放音速
     *
     * @param minIntegerPercent 整数部分
     * @param mFraction         小数部分
     */
    void setPlaySpeed(int minIntegerPercent, int mFraction);

    /**
     * Takes its parameters as a CustomEffectParams object. EQ_MODE_CAR_CUSTOM is the effect mode
     * with the matching name.
     */
    void registerCarCustomEffect(CustomEffectParams customEffectParams);

    /**
     * 设置音效模式
     */
    @Deprecated
    void setEffectMode(@EffectMode int effectMode);

    /**
     * 音效选择和修改
     *
     * @param effectMode {@link #EQ_MODE_NONE},
     *                   {@link #EQ_MODE_WYF},
     *                   {@link #EQ_MODE_DYNAMIC_BASS},
     *                   {@link #EQ_MODE_CLEAR_VOICE},
     *                   {@link #EQ_MODE_SURROUND_3D},
     *                   {@link #EQ_MODE_PANORAMA},
     *                   {@link #EQ_MODE_LP},
     *                   {@link #EQ_MODE_ANCIENTRY},
     *                   {@link #EQ_MODE_ARROOM},
     *                   {@link #EQ_MODE_HIFI_LIVE},
     *                   {@link #EQ_MODE_CAR_CUSTOM}
     * @return result {@link #EQ_MODE_OPEN_SUCCESS},
     * {@link #EQ_MODE_OPEN_FAILED_NOT_CAR_VIP},
     * {@link #EQ_MODE_OPEN_FAILED_NOT_TV_VIP},
     * {@link #EQ_MODE_OPEN_FAILED_NOT_VOICE_BOX_VIP}
     * {@link #EQ_MODE_OPEN_FAILED_OTHER}
     */
    @EffectOpenResult
    int openSoundEffect(@EffectMode int effectMode);

    /**
     * 关闭当前的音效修改
     *
     * @param effectMode {@link #EQ_MODE_NONE},
     *                   {@link #EQ_MODE_WYF},
     *                   {@link #EQ_MODE_DYNAMIC_BASS},
     *                   {@link #EQ_MODE_CLEAR_VOICE},
     *                   {@link #EQ_MODE_SURROUND_3D},
     *                   {@link #EQ_MODE_PANORAMA},
     *                   {@link #EQ_MODE_LP},
     *                   {@link #EQ_MODE_ANCIENTRY},
     *                   {@link #EQ_MODE_ARROOM},
     *                   {@link #EQ_MODE_HIFI_LIVE},
     *                   {@link #EQ_MODE_CAR_CUSTOM}
     * @return result false/true
     */
    boolean closeSoundEffect(@EffectMode int effectMode);

    /**
     * 获取当前的音效模式 {@link #EQ_MODE_NONE}
     */
    @EffectMode
    int getCurEffectMode();

    /**
     * 获取播放队列的大小
     */
    int getQueueSize();

    /**
     * 获取当前播放歌曲品质
     *
     * @return 当前播放歌曲品质
     */
    int getCurrentPlayQuality();

    /**
     * 获取支持的播放品质列表
     */
    List<Integer> getSupportQualities();

    /**
     * 设置默认的播放品质
     * @param qualityLevel 设置默认的播放品质
     */
    void setDefaultQuality(int qualityLevel);

    /**
     * 切换播放品质
     */
    void changeQuality(int qualityLevel);

    /**
     * Registered through setCallback.
     */
    @Keep
    interface Callback {

        void onPlayServiceStatus(int code);

        void onFormSourceError(int code, String msg);

        /**
         * musicId tells which song the lyric result belongs to, which the deprecated
         * onLoadLyricError cannot report.
         */
        void onLoadLyricResult(String musicId, int code, String msg);

        void onLoadLyric(String lyric);

        /**
         * @deprecated use {@link #onLoadLyricResult(String, int, String)}
         */
        @Deprecated
        void onLoadLyricError(int code, String msg);
    }

    /**
     * Marked for tests only and not meant for production callers.
     */
    @VisibleForTesting
    void testSupportProcessException();

    /**
     * 获取播放音频会话id，可用于和AudioEffect配合使用
     * @return 播放音频会话id
     */
    int getAudioSessionId();

    /**
     * 设置音频流类型
     * @param audioStreamType 音频流类型
     */
    void useAudioStreamType(int audioStreamType);
}
