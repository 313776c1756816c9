/*
 * Pairs a rank's home row entry and background slot, both fixed at construction, with its songs,
 * which stay null until setSongs is called once they are fetched.
 */
package tv.fun.orangemusic.kugouhome.entity;

import com.zaltatro.ultimatetv.entity.Song;

import java.util.List;

import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;

/**
 * A rank of the ranking tab: the home row entry that names it, its background slot (0-2) and the
 * top songs fetched for it, null until they arrive.
 */
public class TopsWithSong {
    private MediaExtend sourceData;
    /**
     * Not range-checked: whatever slot the caller passes is kept.
     */
    private int bgType;
    private List<Song> songs;

    public TopsWithSong(MediaExtend sourceData, int bgType) {
        this.sourceData = sourceData;
        this.bgType = bgType;
    }

    public MediaExtend getSourceData() {
        return sourceData;
    }

    public int getBgType() {
        return bgType;
    }

    /**
     * Falls back to an empty string when no source entry was given, so a name can be shown without
     * a null check.
     */
    public String getTopName() {
        return sourceData != null ? sourceData.getName() : "";
    }

    public List<Song> getSongs() {
        return songs;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
    }

    @Override
    public String toString() {
        return "TopsWithSong{" +
                "sourceData=" + sourceData +
                ", bgType=" + bgType +
                ", songs=" + songs +
                '}';
    }
}
