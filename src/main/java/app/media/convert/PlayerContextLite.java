package app.media.convert;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.util.KGLog;

/**
 * Java player backend on the platform MediaPlayer, used where the native backend is not (soft
 * decoded MVs). Its members follow the meaning PlayerWrapper gives them, noted where it differs
 * from the name; state changes are reported as info (2, 5) playing and (2, 6) paused.
 */
public class PlayerContextLite extends PlayerBackendBase {

    private MediaPlayer mediaPlayer;
    private boolean started;
    private boolean playing;
    private boolean completed;
    private boolean looping;
    private boolean muted;
    private float volume = 1.0f;
    private long endMs;
    private SurfaceHolder display;
    // The platform player has no end point, so a range end is checked on the main looper.
    private final Handler endHandler = new Handler(Looper.getMainLooper());
    private final Runnable endCheck = this::checkEnd;

    private MediaPlayer player() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mp -> {
                synchronized (PlayerContextLite.this) {
                    prepared = true;
                    buffering = false;
                }
                if (seekPosition > 0) {
                    mp.seekTo(seekPosition);
                }
                if (videoSizeChangedListener != null && mp.getVideoWidth() > 0) {
                    videoSizeChangedListener.onVideoSizeChanged(this, mp.getVideoWidth(), mp.getVideoHeight());
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared(this);
                }
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                playing = false;
                completed = true;
                if (completionListener != null) {
                    completionListener.onCompletion(this);
                }
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                prepared = false;
                playing = false;
                if (errorListener != null) {
                    errorListener.onError(this, what, extra);
                }
                return true;
            });
            mediaPlayer.setOnSeekCompleteListener(mp -> {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete(this);
                }
            });
            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
                bufferPercent = percent;
                if (bufferingUpdateListener != null) {
                    bufferingUpdateListener.onBufferingUpdate(this, percent);
                }
            });
            mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
                if (videoSizeChangedListener != null) {
                    videoSizeChangedListener.onVideoSizeChanged(this, width, height);
                }
            });
            mediaPlayer.setOnInfoListener((mp, what, extra) -> {
                if (infoListener != null) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        infoListener.onInfoCode(this, 0, extra);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        infoListener.onInfoCode(this, 1, extra);
                    } else {
                        infoListener.onInfoCode(this, what, extra);
                    }
                }
                return true;
            });
        }
        return mediaPlayer;
    }

    @Override
    protected void open(String path, AudioTypeInfo info, long start, long end) {
        reset();
        sourcePath = path;
        audioTypeInfo = info;
        seekPosition = (int) start;
        endMs = end;
        try {
            if (path.startsWith("android.resource://")) {
                player().setDataSource(ContextProvider.get().getContext(), Uri.parse(path));
            } else {
                player().setDataSource(path);
            }
            player().setAudioStreamType(audioStreamType);
            player().setLooping(looping);
            if (display != null) {
                player().setDisplay(display);
            }
        } catch (Exception e) {
            KGLog.e(LOG_TAG, "setDataSource failed: " + e);
            if (errorListener != null) {
                errorListener.onError(this, 1, -1004);
            }
        }
    }

    private void emitState(int state) {
        if (infoListener != null) {
            infoListener.onInfoCode(this, 2, state);
        }
    }

    // PlayerWrapper prepares through beginBufferingSync, pauses through clearBuffering and stops
    // through stopBuffering.
    @Override
    public synchronized void beginBufferingSync() {
        super.beginBufferingSync();
        if (sourcePath == null) {
            return;
        }
        try {
            player().prepareAsync();
        } catch (RuntimeException e) {
            if (errorListener != null) {
                errorListener.onError(this, 1, -38);
            }
        }
    }

    @Override
    public void clearBuffering() {
        super.clearBuffering();
        pause();
    }

    @Override
    public void stopBuffering() {
        super.stopBuffering();
        if (mediaPlayer != null && prepared) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            prepared = false;
            playing = false;
        }
    }

    @Override
    public synchronized void reset() {
        super.reset();
        started = false;
        playing = false;
        completed = false;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    @Override
    public void start() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        try {
            mediaPlayer.start();
            started = true;
            playing = true;
            completed = false;
            emitState(5);
            scheduleEnd();
        } catch (IllegalStateException ignored) {
        }
    }

    private void scheduleEnd() {
        endHandler.removeCallbacks(endCheck);
        if (endMs > 0 && playing) {
            endHandler.postDelayed(endCheck, Math.max(0, endMs - mediaPlayer.getCurrentPosition()));
        }
    }

    /** At the range end it plays on from the start when looping, else it pauses and completes. */
    private void checkEnd() {
        if (mediaPlayer == null || !playing || endMs <= 0) {
            return;
        }
        if (mediaPlayer.getCurrentPosition() < endMs) {
            scheduleEnd();
        } else if (looping) {
            mediaPlayer.seekTo(0);
            endHandler.postDelayed(endCheck, endMs);
        } else {
            mediaPlayer.pause();
            playing = false;
            completed = true;
            if (completionListener != null) {
                completionListener.onCompletion(this);
            }
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer == null || !playing) {
            return;
        }
        try {
            mediaPlayer.pause();
            playing = false;
            emitState(6);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void seekTo(int ms) {
        seekPosition = ms;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(ms);
            scheduleEnd();
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        playing = false;
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : seekPosition;
    }

    /** The duration (PlayerWrapper.getDuration). */
    @Override
    public int getSessionId() {
        if (mediaPlayer == null || !prepared) {
            return 0;
        }
        int duration = mediaPlayer.getDuration();
        return endMs > 0 && endMs < duration ? (int) endMs : duration;
    }

    /** The audio session id (PlayerWrapper.getAudioSessionId). */
    @Override
    public int getDuration() {
        return player().getAudioSessionId();
    }

    /** Whether a source is prepared (PlayerWrapper.isPrepared). */
    @Override
    public boolean isPlaying() {
        return prepared;
    }

    /** Whether it is playing (PlayerWrapper.isPlaying). */
    @Override
    public boolean isStarted() {
        return playing;
    }

    /** Whether playback has been started since the source was prepared (PlayerWrapper.isStarted). */
    @Override
    public boolean isHardwareDecoding() {
        return started;
    }

    /** Whether it reached the end (PlayerWrapper.isCompleted). */
    @Override
    public boolean isCompleted() {
        return completed;
    }

    /** Whether the source is fully buffered (PlayerWrapper.isBuffered). */
    @Override
    public boolean isReleased() {
        return prepared && (!isNetworkSource() || bufferPercent >= 100);
    }

    /**
     * The play state (PlayerWrapper.getPlayState): 0 idle, 1 preparing, 3 prepared, 5 playing,
     * 6 paused, 8 completed.
     */
    @Override
    public int getProgress() {
        if (completed) {
            return 8;
        }
        if (playing) {
            return 5;
        }
        if (prepared) {
            return started ? 6 : 3;
        }
        return buffering ? 1 : 0;
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer != null && prepared ? mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer != null && prepared ? mediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        applyVolume(volume, volume);
    }

    /** Left and right levels (PlayerWrapper.setStereoVolume). */
    @Override
    public void setBalance(float left, float right) {
        applyVolume(left, right);
    }

    /**
     * A track's volume step, -5 (silent) to 5 (PlayerWrapper.setTrackVolume); the platform player
     * has one track, 0, and can't go above full volume.
     */
    @Override
    public void setBufferRange(int volumeStep, int trackIndex) {
        if (trackIndex == 0) {
            setVolume(Math.min(1f, Math.max(0, volumeStep + 5) / 5f));
        }
    }

    private void applyVolume(float left, float right) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(muted ? 0f : left, muted ? 0f : right);
        }
    }

    @Override
    public void setMuteMode(boolean mute, int type) {
        muted = mute;
        applyVolume(volume, volume);
    }

    /** Loops the source (PlayerWrapper.setLooping). */
    @Override
    public void setCacheEnabled(boolean looping) {
        this.looping = looping;
        player().setLooping(looping);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void setDataObject(Object obj) {
    }
}
