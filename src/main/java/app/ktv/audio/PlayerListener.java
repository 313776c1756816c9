/*
 * Callback set for PlayerControl listeners, covering preparation, start, pause, stop and
 * completion, progress and seek progress, buffering, errors, warnings, info, video size and track
 * events.
 */
package app.ktv.audio;

public interface PlayerListener {
    void onPrepared();

    void onStart();

    void onStop();

    void onPause();

    void onFinish();

    void onCompletion();

    void onProgress(int position, int duration);

    void onPlay();

    void onFailure(int what, int extra, String message);

    void onWarning(int what, int extra, String message);

    void onBufferingStart();

    void onBufferingEnd();

    void onBufferingUpdate(int percent);

    void onInfo(int what, int extra);

    void onTrialPlayEnd();

    void onPlayProgress(int position, int duration);

    void onSeekComplete();

    void onSeekProgress(int position, int duration);

    void onAutoNextOnError(int what, int extra);

    void onError(int what, int extra);

    /**
     * Overloads onInfo; this form adds a String of data to what and extra.
     */
    void onInfo(int what, int extra, String data);

    void onVideoSizeChanged(int width, int height);

    void onTrackEvent(int what, int extra);

    void onSongEnd();

    void onStopped();

    void onReady();

    void onPlayStart();

    void onPauseWhenBuffering();

    void onRenderingStart();
}
