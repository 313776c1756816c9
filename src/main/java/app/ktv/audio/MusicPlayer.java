/*
 * Declares a music player that takes a source by path, by stream range or through full playback
 * parameters. It covers transport control (prepare, start, pause, resume, seek, stop, release),
 * reports position, duration, buffering and decode state, and applies volume, bands and audio
 * effects. Events go to PlayEventListeners added and removed through addListener and
 * removeListener.
 */
package app.ktv.audio;

import app.callback.PlayerEventListener;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

public interface MusicPlayer {
    void setDataSource(String path);

    void startStream(String path, long start, long end, String id, int bitrate, long size);

    void startPlayback(String path, long offset, long size, String hash, int bitrate, long duration, String storageId, int extendId, int pathType);
    void onTrackInfo(String path, String id, long start, long end, PlayerEventListener listener);

    boolean isRecording();

    /**
     * getPosition returns a long, while getCurrentPosition and getCurrentTime return int.
     */
    long getPosition();

    /**
     * Stops at once; the time is not used.
     */
    void stopAtTime(long positionUs);

    void addListener(PlayEventListener listener);

    long getBufferedPosition();

    void onPauseEvent();

    void setPlaybackRate(int size);

    /**
     * Pauses; the time is not used.
     */
    void pauseAt(long durationUs);

    void removeListener(PlayEventListener listener);

    void prepare();

    void start();

    void setLooping(boolean muted);

    boolean isBuffering();

    void stop();

    int getDecodeState();

    void seekDone();

    /**
     * Pauses the part being recorded; the time is not used.
     */
    void stopAt(long position);

    void setMute(boolean screenOn);

    boolean isPlaying();

    int getCurrentTime();

    void setAutoFade(boolean audioOnly);

    void seekTo(int position);

    int getCurrentPosition();

    int getDuration();

    void setFlags(boolean enablemediacodec, boolean disableHttpDNS);

    void setBands(int[] tracks, int count);

    void setVolume(int volume);

    void setEffect(int value);

    void setPlayingMode(boolean headsetOn);

    int getAudioSessionId();

    boolean isAutoPlay();

    /**
     * Takes a layer as well as the effect and reports success as a boolean, like
     * ConvertApi.setAudioEffect.
     */
    boolean applyEffect(AudioEffect effect, int layer);

    void pause();

    void release();

    void resume();

    void setAutoPlay(boolean autoPlay);
}
