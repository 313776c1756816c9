package app.ktv.audio;

import app.callback.PlayerEventListener;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

/**
 * Player for a file path or a byte span of one. Positions are long here, except seekTo, which
 * takes an int.
 */
public interface MusicPlayer {
    void setDataSource(String path);

    void setSegmentSourceWithSize(String path, long start, long end, String id, int bitrate, long size);

    void setSegmentSourceFull(String path, long offset, long size, String hash, int bitrate, long duration, String storageId, int extendId, int pathType);
    void setSourceWithListener(String path, String id, long start, long end, PlayerEventListener listener);

    boolean isPrepared();

    long getPosition();

    /**
     * The position is given in microseconds.
     */
    void seekToMicros(long positionUs);

    void addEventListener(PlayEventListener listener);

    long getBufferedPosition();

    void reset();

    void setBufferSize(int size);

    /**
     * Limits the buffer by duration in microseconds; setBufferSize limits it by size.
     */
    void setBufferDurationUs(long durationUs);

    void removeEventListener(PlayEventListener listener);

    void prepareAsync();

    void start();

    void setMuted(boolean muted);

    boolean isStarted();

    void stop();

    int getVideoWidth();

    void releaseSurface();

    /**
     * Sets where playback begins, as an alternative to seeking after prepare.
     */
    void setStartPosition(long position);

    void setScreenOn(boolean screenOn);

    boolean isSeekable();

    int getVideoHeight();

    void setAudioOnly(boolean audioOnly);

    void seekTo(int position);

    int getPlayerState();

    int getAudioStreamType();

    void setFlags(boolean enablemediacodec, boolean disableHttpDNS);

    void setTrackOrder(int[] tracks, int count);

    void setVolume(int volume);

    int getAudioSessionId();

    boolean isAutoPlay();

    boolean enableEffect(AudioEffect effect, int layer);

    void pause();

    void release();

    void resume();

    void setAutoPlay(boolean autoPlay);
}
