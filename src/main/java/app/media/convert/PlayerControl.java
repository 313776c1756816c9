/*
 * Declares the contract for a media player. It covers setting a data source in several forms
 * (plain path, credentials, headers, offset, millisecond range, or segments with cache keys), the
 * lifecycle from prepareAsync and start through pause, stop and release, and controls for volume,
 * speed, seeking, tracks, effects, recording and display. Integer constants group values for
 * states, track kinds, scaling modes and play modes. Two nested holders, MediaSourceInfo and
 * SegmentRange, carry a source's URL, cache key, token, sizes and lists of offset ranges.
 */
package app.media.convert;

import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

import app.ktv.audio.SegmentListener;

import java.util.List;

public interface PlayerControl {
    /**
     * STATE_ values are 0, 1, 2 and 4, TRACK_ values are 0 to 3, and SCALE_ values are 4 to 8, so
     * one int can belong to several groups; the parameter it is passed to decides what it means.
     */
    int STATE_IDLE = 0;
    int STATE_PREPARED = 1;
    int STATE_STARTED = 2;
    int STATE_BUFFERING = 4;

    /**
     * Interface fields are implicitly public, static and final, so these constants cannot be
     * reassigned even where final is not written. FLAG_VIDEO_ONLY and SCALE_FILL both equal 8.
     */
    public static int FLAG_VIDEO_ONLY = 8;

    public static int MODE_REPEAT = 10;
    public static int MODE_SHUFFLE = 9;
    
    public static int TRACK_VIDEO = 0;
    public static int TRACK_AUDIO = 1;
    public static int TRACK_SUBTITLE = 2;
    public static int TRACK_OTHER = 3;
    
    public static int SCALE_FIT = 4;
    public static int SCALE_CROP = 5;
    public static int SCALE_STRETCH = 6;
    public static int SCALE_ORIGINAL = 7;
    public static int SCALE_FILL = 8;

    void prepareAsync();

    void seekTo(int msec);

    void setTrackVolume(int pcmDataOffset, int millisecondsAfterSeek);

    int getAudioSessionId();
    int getVideoWidth();
    int getVideoHeight();

    double getAudioDelay();

    long getDuration();

    float getSpeed();

    float getVolume();

    void setAudioDelay(double delaySec);

    void setAudioOnly(boolean audioOnly);

    void setRecordType(int recordType);

    void setBufferingThreshold(int track);

    void setChannelMap(int[] channels, int count);

    void setDataSource(String path);

    void setDataSourceCredentials(String path, String userName, String password, String extra);

    void setDataSourceWithHeaders(String path, String headers, int timeoutMs);

    void setDataSourceWithOffset(String path, int offset);

    void setDataSourceRange(String path, int startMs, int endMs);

    void setDisplay(Object display);

    void setScreenOn(boolean screenOn);

    void setFlags(boolean primary, boolean secondary);

    void setHttpHeader(String name, String value);

    boolean enableEffect(AudioEffect effect, int index);

    boolean disableEffect(AudioEffect effect, int index);

    boolean isPlaying();

    boolean isPrepared();

    void setLoopCount(int loopCount);

    void setLoopingAndMute(boolean looping, boolean mute);

    int getPlayerState();

    byte[] readDataChunk(String audioFile, long startTime, long duration);

    void start();

    void stop();

    void pause();

    void resume();

    void release();

    void releaseSurface();

    void setMuted(boolean mute);

    void setPlaybackMode(int mode);

    void setUseAudioTrackPlayer(boolean mute);

    void setUserAgent(String userAgent);

    void setVideoScalingMode(int scalingMode);

    void setTrackOrder(int[] order, int count);

    void setSpeedMode(int mode);

    void setSegmentSource(String path, long startOffset, long endOffset, String cacheKey, int type);

    void setSegmentSourceWithSize(String path, long startOffset, long endOffset, String cacheKey, int type, long fileSize);

    void setSegmentSourceFull(String path, long startOffset, long endOffset, String cacheKey, int type, long fileSize, String extraKey, int extraType, int extraFlags);

    void setSubtitleSource(String source);

    void setBufferSize(int size);

    void setLongPressLatency(long bufferDurationUs);

    void setSeekMode(int seekMode);

    void setStreamType(int position);

    void setSurfaceTexture(Object surfaceTexture);

    void flushBuffers();

    void setRecordListener(SegmentListener listener);

    long getCurrentPosition();

    void seekToMicros(long positionUs);

    void setVolume(int volumeLevel);

    void setTrackEnabled(int trackIndex, boolean isEnabled);
    
    boolean isRecording();
    
    boolean isSeekable();
    
    int getAudioStreamType();

    /**
     * A nested class in an interface is implicitly public and static, so it is created without a
     * PlayerControl instance. retryCount starts at 0, and both segment lists stay null until
     * assigned.
     */
    class MediaSourceInfo {
        public String url;
        public String cacheKey;
        public String token;
        public long duration;
        public long fileSize;
        public List<SegmentRange> segments;
        public List<SegmentRange> backupSegments;
        public int retryCount = 0;
    }

    /**
     * A span given by startOffset and endOffset; nothing here ties the two together, for example
     * by requiring that start not exceed end.
     */
    class SegmentRange {
        public long startOffset;
        public long endOffset;
    }

}
