/*
 * Decides whether a song URL may be downloaded: its playable code must be 0, and there must be
 * room. Unless UserManager's isVipForSong2 check passes, room means fewer than
 * MAX_DOWNLOADED_SONGS songs are already downloaded. A lazily created singleton holds the check.
 */
package app.core.download;

import app.cache2.UserManager;

import com.zaltatro.ultimatetv.download.SongDownloadHelper;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongUrl;

import java.util.List;

public class DownloadGate {
    public static final int MAX_DOWNLOADED_SONGS = 30;
    public static volatile DownloadGate instance;

    public boolean isDownloadable(SongUrl songUrl) {
        return songUrl.getPlayableCode() == 0 && hasDownloadRoom();
    }

    public static DownloadGate getInstance() {
        if (instance == null) {
            synchronized (DownloadGate.class) {
                if (instance == null) {
                    instance = new DownloadGate();
                }
            }
        }
        return instance;
    }

    private boolean hasDownloadRoom() {
        if (UserManager.getInstance().isVipForSong2()) {
            return true;
        }
        List<Song> downloadedSongs = SongDownloadHelper.getInstance().getDownloadSong();
        // A null list counts as room; with 29 songs stored one more is allowed, with 30 none.
        return downloadedSongs == null || downloadedSongs.size() < MAX_DOWNLOADED_SONGS;
    }
}
