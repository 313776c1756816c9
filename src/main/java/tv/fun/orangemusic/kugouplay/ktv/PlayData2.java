/*
 * Holds the settings for one karaoke track: the accompaniment, muted, looping and auto-start
 * flags, and a seek position to use once the track is prepared. Every setter returns this, so
 * calls can be chained, for example new
 * PlayData2().setAccompaniment(a).setLooping(true).setAutoStart(true). Fields that are never set
 * keep Java defaults: false for the flags and 0 for the seek position.
 */
package tv.fun.orangemusic.kugouplay.ktv;

import com.zaltatro.ultimatetv.entity.Accompaniment;

public class PlayData2 {

    private Accompaniment accompaniment;
    private boolean muted;
    private boolean looping;
    private boolean autoStart;
    private int seekPosWhenPrepared;

    public PlayData2 setAccompaniment(Accompaniment accompaniment) {
        this.accompaniment = accompaniment;
        return this;
    }

    public boolean isMuted() {
        return muted;
    }


    public boolean isLooping() {
        return looping;
    }


    public Accompaniment getAccompaniment() {
        return accompaniment;
    }


    public int getSeekPosWhenPrepared() {
        return this.seekPosWhenPrepared;
    }


    public boolean isAutoStart() {
        return autoStart;
    }


    public PlayData2 setMuted(boolean muted) {
        this.muted = muted;
        return this;
    }

    public PlayData2 setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    public PlayData2 setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        return this;
    }

    /**
     * The value is stored as given, with no range check, so a negative position is kept unchanged.
     */
    public PlayData2 setSeekPosWhenPrepared(int pos) {
        this.seekPosWhenPrepared = pos;
        return this;
    }
}
