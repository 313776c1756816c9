/*
 * Declares the control surface of a single-track player: setting a source as a PlayStream or a
 * path, optionally with a start position or a start and end range, then preparing, starting,
 * pausing, seeking and stopping it, and querying its state, buffering, position and duration.
 * PlayerListeners are registered through setPlayStateListener and removed through
 * removePlayStateListener. PlaylistControl and VideoPlayer both extend it.
 */
package app.ktv.audio;

import app.playback.shuffle.PlayStreamInfo;
import com.zaltatro.common.player.kgplayer.PlayStream;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;

public interface PlayerControl {
    int getBufferPercent();

    PlayStreamInfo getPlayInfo();

    void prepare();

    void setVolume(float volume);

    void setStereoVolume(float left, float right);

    void setRange(int start, int end);

    /**
     * The seven setDataSource overloads differ by source type, PlayStream or path, and by an
     * optional position, start and end range, or AudioTypeInfo.
     */
    void setDataSource(PlayStream stream);

    void setDataSource(PlayStream stream, long position);

    void setDataSource(PlayStream stream, long start, long end);

    void setDataSource(String path);

    void setDataSource(String path, long position);

    void setDataSource(String path, long start, long end);

    void setDataSource(String path, AudioTypeInfo typeInfo);

    void setLooping(boolean looping);

    boolean isPrepared();

    int getCurrentPosition();

    void resume();

    void setPlaybackRate(float speed);

    void setBufferSize(int threshold);

    void setPlayStateListener(PlayerListener listener);

    void removePlayStateListener(PlayerListener listener);

    boolean isBuffered();

    int getDuration();

    void setMute(boolean muted);

    boolean isSeeking();

    int getPlayState();

    boolean isStarted();

    int getState();

    void reset();

    boolean isLooping();

    boolean isMuted();

    boolean canStart();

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
