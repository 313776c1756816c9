/*
 * Uses the same connect lifecycle as the online manager, plus SyncSongsFromPhone to ask for a
 * transfer. The phone's play list and current song arrive through Callback as Song objects.
 */
package com.zaltatro.ultimatetv;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.entity.Song;

import java.util.List;

/**
 * Takes over the play list and the playing song from a phone.
 */
@Keep
public interface IUltimateSyncSongsManager {

    void init();

    void connect();

    void disconnect();

    void SyncSongsFromPhone();

    void setCallback(Callback callback);

    interface Callback {
        void onConnectSuccess();

        void onConnectFailed(int code, String msg);

        void onPlayListReport(List<Song> songs);

        void onPlayingSongInfo(Song song);
    }
}
