/*
 * Carries a playback event code with an untyped payload; each getter returns the payload only when
 * it has the expected type, else null or -1.
 */
package tv.fun.orangemusic.kugouplay.event;

import com.zaltatro.ultimatetv.entity.Accompaniment;

public class PlayEvent {
    public static final int EVENT_PREPARED = 1;//准备好
    public static final int EVENT_PLAYING = 2;//播放中
    public static final int EVENT_PAUSED = 3;//暂停
    public static final int EVENT_END = 4;//结束
    public static final int EVENT_ERROR = 5;//错误
    public static final int EVENT_TRIAL_END = 6;//试听结束
    protected int event;
    protected Object data;

    public PlayEvent(int event, Object data) {
        this.event = event;
        this.data = data;
    }

    //获得准备好的编曲
    public Accompaniment getAcc() {
        if (data instanceof Accompaniment) {
            return (Accompaniment) data;
        }
        return null;
    }

    public String getAccId() {
        if (data instanceof String) {
            return (String) data;
        }
        return null;
    }


    public int getEvent() {
        return event;
    }

    /**
     * For example, a payload of Integer 3 yields 3 here while getAcc and getAccId return null.
     */
    public int getIdx() {
        if (data instanceof Integer) {
            return (int) data;
        }
        return -1;
    }
}
