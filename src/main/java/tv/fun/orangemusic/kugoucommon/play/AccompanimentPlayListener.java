package tv.fun.orangemusic.kugoucommon.play;

import com.zaltatro.ultimatetv.entity.Accompaniment;

/**
 * Playback callbacks for Accompaniment entities, plus the notice that the player is to be left.
 */
public interface AccompanimentPlayListener extends PlayListener<Accompaniment> {

    void onExitPlayer();

}
