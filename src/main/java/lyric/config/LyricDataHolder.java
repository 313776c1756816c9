package lyric.config;

import com.zaltatro.framework.lyric.LyricData;

public class LyricDataHolder {
    public LyricData lyricData;

    /**
     * Passes the data to LyricData.crop only when it is present and both bounds are non-negative.
     * Otherwise the held data comes back as is, possibly null.
     */
    public LyricData cropLyric(long start, long end) {
        if (lyricData != null && start>=0 && end>=0){
            return LyricData.crop(lyricData,start,end);
        }
        return lyricData;
    }
    public LyricData getCurrentLyricData() {
        return lyricData;
    }
    public LyricData getLyricData() {
        return lyricData;
    }

    public void setLyricData(LyricData mLyricData) {
        this.lyricData = mLyricData;
    }

}
