package app.ktv.audio;

import app.playback.shuffle.PlayStreamInfo;
import com.zaltatro.common.player.kgplayer.PlayStream;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;

/**
 * Playback control over a file path or a PlayStream. Positions and durations are ints here, while
 * the stream and path range setters take longs.
 */
public interface PlayerControl {
    int getBufferPercent();

    PlayStreamInfo getStreamInfo();

    void prepare();

    void setVolume(float volume);

    /**
     * Separate left and right levels; the single-argument overload takes one level.
     */
    void setVolume(float left, float right);

    void setRange(int start, int end);

    void setStream(PlayStream stream);

    void setStream(PlayStream stream, long position);

    void setStreamRange(PlayStream stream, long start, long end);

    void setDataSource(String path);

    void setDataSourceAt(String path, long position);

    /**
     * Bounds playback of the path to the span from start to end.
     */
    void setDataSourceRange(String path, long start, long end);

    void setDataSourceWithType(String path, AudioTypeInfo typeInfo);

    void setLooping(boolean looping);

    boolean isPrepared();

    int getPosition();

    void resume();

    void setSpeed(float speed);

    void setBufferingThreshold(int threshold);

    void addListener(PlayerListener listener);

    void removeListener(PlayerListener listener);

    boolean isSeekable();

    int getDuration();

    void setMuted(boolean muted);

    boolean isBuffering();

    int getBufferedPosition();

    boolean isStarted();

    int getState();

    void reset();

    boolean isLooping();

    boolean isMuted();

    boolean isInitialized();

    int getAudioSessionId();

    boolean isAutoPlay();

    boolean isPlaying();

    void pause();

    void play();

    void release();

    void seekTo(int position);

    void setAutoPlay(boolean autoPlay);

    void start();

    void stop();

    void useAudioStreamType(int streamType);
}
