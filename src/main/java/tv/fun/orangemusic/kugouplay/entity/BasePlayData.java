package tv.fun.orangemusic.kugouplay.entity;

import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.Singer;
import com.zaltatro.ultimatetv.entity.SongInfo;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;

import java.util.List;

public class BasePlayData {

    public KGMusic kgMusic;
    public SongInfo songInfo;
    public Mv mv;
    public Accompaniment acc;
    public boolean songHasCopyRight;
    public long curPlayPosition;
    public long playDuration;
    public boolean isFavorited;
    public int curPlayMode;
    public int curEffectMode;
    public int curQuality;
    public Singer curSingerInfo;
    public List<MenuItemData> qualities;

    @Override
    public String toString() {
        // Concatenates all thirteen fields in declaration order; null references print as "null"
        // and nested objects print through their own toString.
        return "BasePlayData{" +
                "kgMusic=" + kgMusic +
                ", songInfo=" + songInfo +
                ", mv=" + mv +
                ", acc=" + acc +
                ", songHasCopyRight=" + songHasCopyRight +
                ", curPlayPosition=" + curPlayPosition +
                ", playDuration=" + playDuration +
                ", isFavorited=" + isFavorited +
                ", curPlayMode=" + curPlayMode +
                ", curEffectMode=" + curEffectMode +
                ", curQuality=" + curQuality +
                ", curSingerInfo=" + curSingerInfo +
                ", qualities=" + qualities +
                '}';
    }
}
