/*
 * Wraps a support-library MediaSessionCompat. init must run first: it builds the session under the
 * given tag, attaches the callback and prepares a reusable PlaybackStateCompat.Builder with the
 * supported actions. setActive, getSessionToken, setPlaybackState and setMetadata all dereference
 * the session that init creates. Every callback override except onMediaButtonEvent only logs, and
 * only when KGLog.DEBUG is set.
 */
package app.mediasession;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.zaltatro.ultimatetv.util.KGLog;

public class MediaSessionManager {

    public static final String TAG = "MediaSessionManager";

    public MediaSessionCompat mediaSession;
    public PlaybackStateCompat.Builder playbackStateBuilder;

    public final MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {
        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onCommand, command: " + command + ", extras: " + extras.toString());
            }
        }

        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onMediaButtonEvent, mediaButtonEvent: " + mediaButtonEvent.toString());
            }
            // The superclass result is returned; in the support library that default decodes
            // media-button key events and calls the matching onPlay, onPause, onSkipToNext and
            // similar methods below.
            return super.onMediaButtonEvent(mediaButtonEvent);
        }

        @Override
        public void onPause() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onPause");
            }
        }

        @Override
        public void onPlay() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onPlay");
            }
        }

        @Override
        public void onSeekTo(long pos) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onSeekTo, pos: " + pos);
            }
        }

        @Override
        public void onSkipToNext() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onSkipToNext");
            }
        }

        @Override
        public void onSkipToPrevious() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onSkipToPrevious");
            }
        }

        @Override
        public void onStop() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onStop");
            }
        }

    };

    public void init(Context context, String tag) {
        mediaSession = new MediaSessionCompat(context, tag);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "mMediaSession, tag: " + tag);
        }

        mediaSession.setCallback(callback);
        playbackStateBuilder = new PlaybackStateCompat.Builder();
        // The action flags are bits OR-ed into one long. The builder keeps them, so every state
        // built later by setPlaybackState advertises play/pause, play, seek and skip to next or
        // previous.
        playbackStateBuilder.setActions(
                PlaybackStateCompat.ACTION_PLAY_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_SEEK_TO
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        );
    }

    public void release() {
        // The null check lets release run even if init never ran; the field keeps its reference
        // after release.
        if (mediaSession != null) {
            mediaSession.release();
        }
    }

    public void setActive(boolean active) {
        mediaSession.setActive(active);
    }

    public MediaSessionCompat.Token getSessionToken() {
        return mediaSession.getSessionToken();
    }

    public void setPlaybackState(int state, long position) {
        // A speed of 1 means normal playback and the position is in milliseconds; for example,
        // setPlaybackState(PlaybackStateCompat.STATE_PLAYING, 30000) publishes playing at 30 s,
        // with the actions set in init.
        mediaSession.setPlaybackState(playbackStateBuilder.setState(state, position, 1).build());
    }

    public void setMetadata(MediaMetadataCompat metadata) {
        mediaSession.setMetadata(metadata);
    }
}
