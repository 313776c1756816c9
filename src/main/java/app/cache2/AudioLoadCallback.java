/*
 * Receives the results of loading a song's resources: an overall status, then one callback per
 * resource kind, each with a status code, the loaded object and the song id it was requested for.
 */
package app.cache2;

import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.data.entity.PitchInfo;
import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;
import com.zaltatro.ultimatetv.entity.LyricSegment;

public interface AudioLoadCallback {
    void onStatus(int status);

    void onPathLoaded(int status, String path, String songId);

    void onPitchLoaded(int status, PitchInfo pitchInfo, String songId);

    void onAccompanimentLoaded(int status, AccompanimentInfo accompanimentInfo, String songId);

    void onLyricLoaded(int status, LyricInfo lyricInfo, String songId);

    void onSingerPhotoLoaded(int status, SingerPhotoInfo singerPhotoInfo, String songId);

    void onMvLoaded(int status, MvInfo mvInfo, String songId);

    /**
     * Unlike the other callbacks, this one is keyed by a segment id instead of a song id.
     */
    void onLyricSegmentLoaded(int status, LyricSegment lyricSegment, String segmentId);
}
