/*
 * Wraps a library Song as a search item with an optional rank, and converts a SearchSongList into
 * items tagged search_song_list.
 */
package tv.fun.orangemusic.kugousearch.search.entity;

import com.zaltatro.ultimatetv.entity.SearchSongList;
import com.zaltatro.ultimatetv.entity.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * 单曲数据结构
 */
public class SearchSongBean extends SearchCommonBean {


    /**
     * Every entry, kept in order, gets the template search_song_list and rank 0; null or empty
     * input gives an empty list.
     */
    public static List<SearchSongBean> conversionToSongs(SearchSongList hotSongList) {
        List<SearchSongBean> songList = new ArrayList<>();
        if (hotSongList != null && hotSongList.getList().size() != 0) {
            for (int i = 0; i < hotSongList.getList().size(); i++) {
                songList.add(new SearchSongBean("search_song_list", hotSongList.getList().get(i)));
            }
        }
        return songList;
    }

    private Song song;
    /**
     * Set only by the three-argument constructor or setRank; otherwise it stays 0.
     */
    private int rank;

    public SearchSongBean() {
    }

    public int getRank() {
        return rank;
    }

    public Song getSong() {
        return song;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSong(Song song) {
        this.song = song;
    }

    public SearchSongBean(String template, Song song) {
        super(template);
        this.song = song;
    }
    public SearchSongBean(String template, Song song,int rank) {
        super(template);
        this.song = song;
        this.rank = rank;
    }
}
