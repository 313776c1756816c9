/*
 * Intent action strings for changes to the playing song, its info, the play queue and login. They
 * match only as exact strings, so senders and receivers must both use these constants.
 */
package com.zaltatro.ultimatetv.constant;

import androidx.annotation.Keep;

@Keep
public class TvIntent {

    public static final String ACTION_PLAY_SONG_MODIFIED = "com.zaltatro.ultimatetv.action.play_song_modified";
    public static final String ACTION_PLAY_SONG_INFO_MODIFIED = "com.zaltatro.ultimatetv.action.play_song_info_modified";
    public static final String ACTION_PLAY_QUEUE_MODIFIED = "com.zaltatro.ultimatetv.action.play_queue_modified";
    public static final String ACTION_LOGIN = "com.zaltatro.ultimatetv.action.login";
    public static final String ACTION_LOGIN_MODIFIED = "com.zaltatro.ultimatetv.action.login_modified";
}
