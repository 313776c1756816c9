package tv.fun.orangemusic.kugoucommon.play;

import com.zaltatro.ultimatetv.entity.Accompaniment;

/**
 * Playback callbacks for Accompaniment entities, plus a queue change notice.
 */
public interface AccompanimentPlayListener extends PlayListener<Accompaniment> {

    void onQueueChanged();

}
