/*
 * Models playback as a clock. While playing, the position is basePositionMs plus elapsed real time
 * times speed, capped at durationMs, and every state change first folds the elapsed time into
 * basePositionMs. Calls must run setDataSource, then prepareAsync, then start. The source is
 * probed on one engine thread shared by all instances, and a generation counter makes results from
 * a superseded prepare vanish. A delayed endCheck fires when the clock should reach the end and
 * then loops or completes, and listener events always run on the engine thread outside the
 * instance lock.
 */
package com.zaltatro.common.player.kugouplayer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

/**
 * Stand-in for the native media engine's play controller (the device library can't be had).
 * It opens the real source (file or http url), takes its duration from the stream header,
 * advances the position on the system clock and reports prepared, completion, seek and errors.
 * Nothing is decoded or sent to an audio device.
 */
public class PlayController {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_COMPLETED = 6;
    public static final int STATE_ERROR = 7;

    /** Error what: the source could not be opened or read. */
    public static final int ERROR_OPEN = 1;

    public interface OnFirstFrameRenderListener {
        void onRendered(PlayController controller);
    }

    public static class PlayParam {
    }

    /** Engine events, called on the engine thread. */
    public interface Listener {
        void onPrepared(PlayController controller);

        void onCompletion(PlayController controller);

        void onError(PlayController controller, int what, int extra);

        void onSeekComplete(PlayController controller);

        void onInfo(PlayController controller, int what, int extra);
    }

    /**
     * Static and shared: all controllers queue their probes and events on this one thread, so a
     * slow http probe delays every other controller's events.
     */
    private static HandlerThread engineThread;

    private final Handler handler;
    private Listener listener;
    private OnFirstFrameRenderListener firstFrameListener;
    private String path;
    private long startMs;
    private long endMs;
    private volatile int state = STATE_IDLE;
    private long durationMs;
    private long basePositionMs;
    private long clockStartMs;
    private float speed = 1.0f;
    private boolean looping;
    private float volume = 1.0f;
    /**
     * Bumped by prepareAsync and reset; a probe result is applied only if the number still
     * matches.
     */
    private int generation;
    private int videoWidth;
    private int videoHeight;

    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            onEndReached();
        }
    };

    public PlayController() {
        synchronized (PlayController.class) {
            // Created lazily under the class lock, and replaced if it has died.
            if (engineThread == null || !engineThread.isAlive()) {
                engineThread = new HandlerThread("kgplayer-engine");
                engineThread.start();
            }
        }
        handler = new Handler(engineThread.getLooper());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setOnFirstFrameRenderListener(OnFirstFrameRenderListener listener) {
        this.firstFrameListener = listener;
    }

    public synchronized void setDataSource(String path, long startMs, long endMs) {
        reset();
        this.path = path;
        // A negative start becomes 0, and endMs <= 0 means play to the source's end. reset runs
        // first, so an in-flight prepare for the old source is dropped.
        this.startMs = Math.max(0, startMs);
        this.endMs = endMs;
    }

    public String getDataSource() {
        return path;
    }

    /** Opens the source on the engine thread and reports prepared or an error. */
    public synchronized void prepareAsync() {
        // Without a source, the state becomes ERROR and onError(ERROR_OPEN, 404) is posted.
        if (path == null) {
            postError(ERROR_OPEN, 404);
            return;
        }
        state = STATE_PREPARING;
        final int gen = ++generation;
        final String source = path;
        handler.post(() -> {
            // Probing, which may be network I/O, runs outside the lock so calls from other threads
            // are not blocked.
            MediaSourceProbe.Result result = MediaSourceProbe.probe(source);
            synchronized (PlayController.this) {
                if (gen != generation) {
                    return;
                }
                if (result == null) {
                    state = STATE_ERROR;
                } else {
                    long total = result.durationMs;
                    // Positions count from the start of the file: a total of 200000 ms with
                    // startMs 30000 and endMs 60000 gives duration 60000 and a first position of
                    // 30000. An endMs beyond the total is ignored.
                    durationMs = endMs > 0 && endMs < total ? endMs : total;
                    videoWidth = result.width;
                    videoHeight = result.height;
                    basePositionMs = Math.min(startMs, durationMs);
                    state = STATE_PREPARED;
                }
            }
            // Callbacks run outside the lock, so a listener can call back into this controller.
            Listener l = listener;
            if (l == null) {
                return;
            }
            if (result == null) {
                l.onError(this, ERROR_OPEN, -1);
            } else {
                l.onPrepared(this);
            }
        });
    }

    public synchronized void start() {
        // Starting from IDLE, PREPARING, STOPPED, PLAYING or ERROR does nothing.
        if (state != STATE_PREPARED && state != STATE_PAUSED && state != STATE_COMPLETED) {
            return;
        }
        if (state == STATE_COMPLETED) {
            // After completion, playback restarts at 0, not at startMs.
            basePositionMs = 0;
        }
        clockStartMs = SystemClock.elapsedRealtime();
        state = STATE_PLAYING;
        scheduleEnd();
        postInfo(2, 5);
        // The first-frame callback is posted only for sources with a video width.
        if (firstFrameListener != null && videoWidth > 0) {
            final OnFirstFrameRenderListener l = firstFrameListener;
            handler.post(() -> l.onRendered(this));
        }
    }

    public synchronized void pause() {
        if (state != STATE_PLAYING) {
            return;
        }
        // The position must be captured before leaving PLAYING, because getCurrentPosition reads
        // the clock only in that state.
        basePositionMs = getCurrentPosition();
        state = STATE_PAUSED;
        handler.removeCallbacks(endCheck);
        postInfo(2, 6);
    }

    public synchronized void stop() {
        if (state == STATE_PLAYING) {
            basePositionMs = getCurrentPosition();
        }
        handler.removeCallbacks(endCheck);
        // Stopping keeps the position, but start refuses STOPPED, so setDataSource and
        // prepareAsync are needed to play again.
        if (state != STATE_IDLE) {
            state = STATE_STOPPED;
            postInfo(2, 7);
        }
    }

    public synchronized void seekTo(long ms) {
        if (state == STATE_IDLE || state == STATE_PREPARING || state == STATE_ERROR) {
            return;
        }
        // Clamped to [0, durationMs]; the clock restarts so that elapsed time counts from the new
        // position.
        basePositionMs = Math.max(0, Math.min(ms, durationMs));
        clockStartMs = SystemClock.elapsedRealtime();
        // COMPLETED becomes PAUSED, so a following start resumes at the seek point instead of
        // restarting at 0.
        if (state == STATE_COMPLETED) {
            state = STATE_PAUSED;
        }
        if (state == STATE_PLAYING) {
            scheduleEnd();
        }
        // onSeekComplete is posted in every accepted state, including PREPARED, PAUSED and
        // STOPPED.
        handler.post(() -> {
            Listener l = listener;
            if (l != null) {
                l.onSeekComplete(this);
            }
        });
    }

    public synchronized void reset() {
        // Bumping the generation drops any prepare still in flight; speed, looping, volume and the
        // start/end times are kept.
        generation++;
        handler.removeCallbacks(endCheck);
        state = STATE_IDLE;
        path = null;
        durationMs = 0;
        basePositionMs = 0;
        videoWidth = 0;
        videoHeight = 0;
    }

    public synchronized void release() {
        reset();
        // The shared engine thread keeps running; events already posted find a null listener and
        // are skipped.
        listener = null;
        firstFrameListener = null;
    }

    public synchronized long getCurrentPosition() {
        if (state != STATE_PLAYING) {
            return basePositionMs;
        }
        // For example, 4000 ms elapsed at speed 1.5 from a base of 10000 gives 16000, capped at
        // the duration.
        long played = (long) ((SystemClock.elapsedRealtime() - clockStartMs) * speed);
        return Math.min(durationMs, basePositionMs + played);
    }

    public synchronized long getDuration() {
        return durationMs;
    }

    public int getState() {
        return state;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPrepared() {
        // True from PREPARED through COMPLETED, which includes STOPPED even though start refuses
        // that state.
        return state >= STATE_PREPARED && state <= STATE_COMPLETED;
    }

    public synchronized void setSpeed(float speed) {
        // Non-positive speeds are ignored. The elapsed time is folded in at the old speed before
        // switching, and the end check is then recomputed.
        if (speed <= 0) {
            return;
        }
        if (state == STATE_PLAYING) {
            basePositionMs = getCurrentPosition();
            clockStartMs = SystemClock.elapsedRealtime();
        }
        this.speed = speed;
        if (state == STATE_PLAYING) {
            scheduleEnd();
        }
    }

    public float getSpeed() {
        return speed;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endCheck);
        // Real-time delay until the end: 6000 ms of media left at speed 1.5 gives ceil(6000 / 1.5)
        // = 4000 ms. Callers hold the lock.
        long left = (long) Math.ceil((durationMs - getCurrentPosition()) / speed);
        handler.postDelayed(endCheck, Math.max(0, left));
    }

    private void onEndReached() {
        synchronized (this) {
            if (state != STATE_PLAYING) {
                return;
            }
            // Handler delays and the system clock can disagree, so an early check just
            // reschedules.
            if (getCurrentPosition() < durationMs) {
                scheduleEnd();
                return;
            }
            if (looping) {
                // Looping restarts at 0 without a completion event.
                basePositionMs = 0;
                clockStartMs = SystemClock.elapsedRealtime();
                scheduleEnd();
                return;
            }
            basePositionMs = durationMs;
            state = STATE_COMPLETED;
        }
        Listener l = listener;
        if (l != null) {
            l.onCompletion(this);
        }
    }

    private void postInfo(final int what, final int extra) {
        handler.post(() -> {
            Listener l = listener;
            if (l != null) {
                l.onInfo(this, what, extra);
            }
        });
    }

    private void postError(final int what, final int extra) {
        // Called only from prepareAsync, under the lock.
        state = STATE_ERROR;
        handler.post(() -> {
            Listener l = listener;
            if (l != null) {
                l.onError(this, what, extra);
            }
        });
    }
}
