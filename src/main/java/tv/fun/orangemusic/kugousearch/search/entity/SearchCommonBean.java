/*
 * Base item for the search lists. template selects the view type in SearchBaseAdapter, tips holds
 * display text, and historyType records where an item rebuilt from history came from. Static
 * converters copy the song, singer, MV and accompaniment beans into a SearchHistory record and
 * back, field by field. Saving stores the bean's template as the record's type. Rebuilding sets
 * the template to search_history and moves that stored type into historyType, so the item renders
 * as a history entry but still knows its origin.
 */
package tv.fun.orangemusic.kugousearch.search.entity;

import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.Singer;
import com.zaltatro.ultimatetv.entity.Song;

import tv.fun.orangemusic.kugoucommon.bean.SearchHistory;

public class SearchCommonBean  {
    /**
     * Matched as an exact string in SearchBaseAdapter.getItemViewType to choose the view type.
     */
    private String template;
    /**
     * Display text; the history converters fill it with the singer, song, MV or song name.
     */
    private String tips;
    /**
     * Set only by the history converters, to the template the item had when it was saved.
     */
    private String historyType;

    /**
     * Copies the singer's fields into a new record. type_id comes from the bean's tabType, which
     * children of SearchHotSingerBean receive from their parent row. This throws if the bean holds
     * no Singer.
     */
    public static SearchHistory conversionSinger(SearchSingerBean singerBean){
        SearchHistory history = new SearchHistory();
        history.setType(singerBean.getTemplate());
        history.setType_id(singerBean.getTabType());
        history.singerId = singerBean.getSinger().singerId;
        history.singerName = singerBean.getSinger().singerName;
        history.area = singerBean.getSinger().area;
        history.translateName = singerBean.getSinger().translateName;
        history.singerImg = singerBean.getSinger().singerImg;
        history.songCount = singerBean.getSinger().songCount;
        return history;
    }
    /**
     * Unlike the singer and accompaniment converters, this one leaves type_id untouched.
     */
    public static SearchHistory conversionSong(SearchSongBean songBean){
        SearchHistory history = new SearchHistory();
        history.setType(songBean.getTemplate());

        history.songId = songBean.getSong().songId;
        history.songName = songBean.getSong().songName;
        history.singerId = songBean.getSong().singerId;
        history.singerName = songBean.getSong().singerName;
        history.singerImg = songBean.getSong().singerImg;
        history.albumId = songBean.getSong().albumId;
        history.albumName = songBean.getSong().albumName;
        history.albumImg = songBean.getSong().albumImg;
        history.albumImgMini = songBean.getSong().albumImgMini;
        history.albumImgSmall = songBean.getSong().albumImgSmall;
        history.albumImgMedium = songBean.getSong().albumImgMedium;
        history.albumImgLarge = songBean.getSong().albumImgLarge;
        history.songExtraId =songBean.getSong().songExtraId;
        history.mvId = songBean.getSong().mvId;
        history.hasAccompany = songBean.getSong().hasAccompany;
        history.playableCode = songBean.getSong().playableCode;
        history.isVipSong = songBean.getSong().isVipSong;
        history.tryPlayable =songBean.getSong().tryPlayable;
        history.duration = songBean.getSong().duration;
        history.topicUrl =songBean.getSong().topicUrl;
        history.formSource = songBean.getSong().formSource;
        history.fromSourceId = songBean.getSong().fromSourceId;
        return history;
    }
    /**
     * Copies the MV fields; as with songs, type_id is left untouched.
     */
    public static SearchHistory conversionMv(SearchMvBean mvBean){
        SearchHistory history = new SearchHistory();
        history.setType(mvBean.getTemplate());

        history.mvId = mvBean.getMv().mvId;
        history.mvName = mvBean.getMv().mvName;
        history.mvImg = mvBean.getMv().mvImg;
        history.songId = mvBean.getMv().songId;
        history.singerId = mvBean.getMv().singerId;
        history.singerName = mvBean.getMv().singerName;
        history.accompanyId = mvBean.getMv().accompanyId;
        history.authorName = mvBean.getMv().authorName;
        history.intro =mvBean.getMv().intro;
        history.offset = mvBean.getMv().offset;
        history.fromSourceId = mvBean.getMv().fromSourceId;
        return history;
    }
    /**
     * type_id is fixed to "1" whatever the bean holds, and the fields are written through setters
     * rather than assigned directly.
     */
    public static SearchHistory conversionAcc(SearchAccBean accBean){
        SearchHistory history = new SearchHistory();
        history.setType(accBean.getTemplate());
        history.setType_id("1");
        history.setAccId(accBean.getAccompaniment().accId);
        history.setSongName(accBean.getAccompaniment().songName);
        history.setSingerId(accBean.getAccompaniment().singerId);
        history.setSingerName(accBean.getAccompaniment().singerName);
        history.setAlbumImg(accBean.getAccompaniment().albumImg);
        history.setAlbumImgLarge(accBean.getAccompaniment().albumImgLarge);
        history.setDuration(accBean.getAccompaniment().duration);
        history.setBitRate(accBean.getAccompaniment().bitRate);
        history.setHasOrigin(accBean.getAccompaniment().hasOrigin);
        history.setHasPitch(accBean.getAccompaniment().hasPitch);
        history.setIsHQ(accBean.getAccompaniment().isHQ);
        history.setHasMv(accBean.getAccompaniment().hasMv);
        history.setWeight(accBean.getAccompaniment().weight);
        history.setSongHot(accBean.getAccompaniment().songHot);
        history.setPlayableCode(accBean.getAccompaniment().playableCode);
        history.setFreeToken(accBean.getAccompaniment().freeToken);
        history.setFormSource(accBean.getAccompaniment().formSource);
        history.setFromSourceId(accBean.getAccompaniment().fromSourceId);
        return history;
    }
    /**
     * Inverse of conversionSinger, except that the record's type_id is not read back into the
     * bean.
     */
    public static SearchSingerBean conversionHistoryToSinger(SearchHistory history){
        SearchSingerBean singerBean = new SearchSingerBean();
        singerBean.setTemplate("search_history");
        singerBean.setHistoryType(history.getType());
        singerBean.setTips(history.singerName);
        // A new Singer is built that holds only the fields the record stored.
        Singer singer = new Singer();
        singer.singerId = history.singerId;
        singer.singerName = history.singerName;
        singer.area = history.area;
        singer.translateName = history.translateName;
        singer.singerImg = history.singerImg;
        singer.songCount =history.songCount;

        singerBean.setSinger(singer);
        return singerBean;
    }
    /**
     * Restores exactly the Song fields that conversionSong saved.
     */
    public static SearchSongBean conversionHistoryToSong(SearchHistory history){
        SearchSongBean songBean = new SearchSongBean();
        // Example: a song saved with template search_song_list comes back with template
        // search_history and historyType search_song_list, so it renders as TYPE_HISTORY.
        songBean.setTemplate("search_history");
        songBean.setHistoryType(history.getType());
        songBean.setTips(history.songName);
        Song song = new Song();
        song.songId = history.songId;
        song.songName =history.songName;
        song.singerId = history.singerId;
        song.singerName = history.singerName;
        song.singerImg = history.singerImg;
        song.albumId = history.albumId;
        song.albumName = history.albumName;
        song.albumImg = history.albumImg;
        song.albumImgMini = history.albumImgMini;
        song.albumImgSmall = history.albumImgSmall;
        song.albumImgMedium = history.albumImgMedium;
        song.albumImgLarge = history.albumImgLarge;
        song.songExtraId = history.songExtraId;
        song.mvId = history.mvId;
        song.hasAccompany =history.hasAccompany;
        song.playableCode = history.playableCode;
        song.isVipSong = history.isVipSong;
        song.tryPlayable = history.tryPlayable;
        song.duration = history.duration;
        song.topicUrl =history.topicUrl;
        song.formSource = history.formSource;
        song.fromSourceId = history.fromSourceId;

        songBean.setSong(song);
        return songBean;
    }
    /**
     * Mirrors conversionMv; tips takes the MV name so a history row can show it.
     */
    public static SearchMvBean conversionHistoryToMv(SearchHistory history){
        SearchMvBean mvBean = new SearchMvBean();
        mvBean.setTemplate("search_history");
        mvBean.setHistoryType(history.getType());
        mvBean.setTips(history.mvName);
        Mv mv = new Mv();
        mv.mvId = history.mvId;
        mv.mvName = history.mvName;
        mv.mvImg = history.mvImg;
        mv.songId = history.songId;
        mv.singerId = history.singerId;
        mv.singerName = history.singerName;
        mv.accompanyId =history.accompanyId;
        mv.authorName = history.authorName;
        mv.intro = history.intro;
        mv.offset = history.offset;
        mv.fromSourceId = history.fromSourceId;

        mvBean.setMv(mv);

        return mvBean;
    }
    /**
     * Mirrors conversionAcc but assigns the Accompaniment fields directly; tips takes the song
     * name.
     */
    public static SearchAccBean conversionHistoryToAcc(SearchHistory history){
        SearchAccBean accBean = new SearchAccBean();
        accBean.setTemplate("search_history");
        accBean.setHistoryType(history.getType());
        accBean.setTips(history.songName);

        Accompaniment acc = new Accompaniment();
        acc.accId = history.accId;
        acc.songName = history.songName;
        acc.singerId = history.singerId;
        acc.singerName =history.singerName;
        acc.albumImg = history.albumImg;
        acc.albumImgLarge = history.albumImgLarge;
        acc.duration =history.duration;
        acc.bitRate =history.bitRate;
        acc.hasOrigin = history.hasOrigin;
        acc.hasPitch =history.hasPitch;
        acc.isHQ = history.isHQ;
        acc.hasMv = history.hasMv;
        acc.weight = history.weight;
        acc.songHot = history.songHot;
        acc.playableCode =history.playableCode;
        acc.freeToken = history.freeToken;
        acc.formSource = history.formSource;
        acc.fromSourceId =history.fromSourceId;

        accBean.setAccompaniment(acc);

        return accBean;
    }

    public String getHistoryType() {
        return historyType;
    }

    public String getTemplate() {
        return template;
    }

    public String getTips() {
        return tips;
    }

    public void setHistoryType(String historyType) {
        this.historyType = historyType;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Used by subclasses to set the template that picks the view type.
     */
    public SearchCommonBean( String template) {
        this.template = template;
    }

    public SearchCommonBean(String template, String tips) {
        this.template = template;
        this.tips = tips;
    }
    /**
     * Leaves template null, so callers must set it before the item is shown, since getItemViewType
     * switches on it.
     */
    public SearchCommonBean() {
    }

}
