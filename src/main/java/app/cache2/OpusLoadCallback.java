/*
 * Receives an opus load's overall status, then its path, opus entity and lyric, each with its own
 * status.
 */
package app.cache2;

import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.entity.Opus;

public interface OpusLoadCallback {
    void onStatus(int status);

    void onPathLoaded(int status, String path);

    void onOpusLoaded(int status, Opus opus);

    void onLyricLoaded(int status, LyricInfo lyricInfo);
}
