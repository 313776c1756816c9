/*
 * Callbacks for each step of playback: preparation, play and pause, seek, buffering start,
 * progress and end, completion, the end of a trial and errors.
 */
package com.zaltatro.ultimatetv;

import androidx.annotation.Keep;

/**
 * Play state of the song player.
 */
@Keep
public interface SongPlayStateListener {

    void onPrepared();

    void onPlay();

    void onPause();

    void onCompletion();

    void onSeekComplete();

    void onBufferingStart();

    void onBufferingUpdate(int percent);

    void onBufferingEnd();

    /**
     * Trial listening of a paid song reached its end.
     */
    void onTrialPlayEnd();

    void onError(int code, String msg);

    /**
     * This variant carries an extra code next to code, as onAutoNextOnError does.
     */
    void onError(int code, int extra, String msg);

    /**
     * A song failed and the player went on to the next one.
     */
    void onAutoNextOnError(int code, int extra);
}
