/*
 * Checks that search results turned into history records come back as the same kind of item with
 * their fields intact, filed under the tab they came from. Each case converts a bean to a
 * SearchHistory, checks its type id, converts it back and compares fields. A second test checks
 * that ranking a short accompaniment list ranks only the entries present.
 */
package tv.fun.orangemusic.kugousearch;

import static org.junit.Assert.assertEquals;

import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.AccompanimentList;
import com.zaltatro.ultimatetv.entity.Singer;
import com.zaltatro.ultimatetv.entity.Song;

import org.junit.Test;

import tv.fun.orangemusic.kugoucommon.bean.SearchHistory;
import tv.fun.orangemusic.kugousearch.search.entity.SearchAccBean;
import tv.fun.orangemusic.kugousearch.search.entity.SearchCommonBean;
import tv.fun.orangemusic.kugousearch.search.entity.SearchHotSingerBean;
import tv.fun.orangemusic.kugousearch.search.entity.SearchSingerBean;
import tv.fun.orangemusic.kugousearch.search.entity.SearchSongBean;

/**
 * A result kept as search history comes back as the same item, shown as a history entry, and in
 * the search tab it was made in (accompaniments in the KTV tab "1", singers in their tab).
 */
public class SearchCommonBeanTest {

    /**
     * Plain JUnit with no Robolectric runner; the conversions run on plain objects.
     */
    @Test
    public void historyEntriesComeBackAsTheItemsTheyWereMadeFrom() {
        Song song = new Song();
        song.songId = "101";
        song.songName = "Morning Light";
        song.albumName = "Dawn";
        song.isVipSong = 1;
        // Songs are filed under type id "0" whatever their history type.
        SearchHistory songHistory = SearchCommonBean.conversionSong(new SearchSongBean("hot_song", song, 3));
        assertEquals("0", songHistory.getType_id());
        SearchSongBean songBack = SearchCommonBean.conversionHistoryToSong(songHistory);
        // A converted-back item takes the history template, while its history type keeps the type
        // it was saved with, here hot_song.
        assertEquals("search_history", songBack.getTemplate());
        assertEquals("hot_song", songBack.getHistoryType());
        // The tips text of a history item is the song's name.
        assertEquals("Morning Light", songBack.getTips());
        assertEquals("Dawn", songBack.getSong().albumName);
        // The album and the VIP flag survive the round trip along with the id and the name.
        assertEquals(1, songBack.getSong().isVipSong);

        Accompaniment acc = new Accompaniment();
        acc.accId = "k1";
        acc.songName = "Slow River";
        acc.hasPitch = true;
        SearchHistory accHistory = SearchCommonBean.conversionAcc(new SearchAccBean("search_song_acc_list", acc));
        // Accompaniments are filed under type id "1", the KTV tab.
        assertEquals("1", accHistory.getType_id());
        SearchAccBean accBack = SearchCommonBean.conversionHistoryToAcc(accHistory);
        assertEquals("k1", accBack.getAccompaniment().accId);
        assertEquals("Slow River", accBack.getTips());
        // The pitch flag survives the round trip.
        assertEquals(true, accBack.getAccompaniment().hasPitch);

        Singer singer = new Singer();
        singer.singerId = "s1";
        singer.singerName = "Ada";
        SearchHotSingerBean hot = new SearchHotSingerBean("hot_singer_list");
        // The list's tab is set to "1" before its singer is converted on its own.
        hot.setTabType("1");
        hot.setList(java.util.Collections.singletonList(singer));
        SearchHistory singerHistory = SearchCommonBean.conversionSinger(hot.getList().get(0));
        // The singer's record is filed under the list's tab, "1".
        assertEquals("1", singerHistory.getType_id());
        SearchSingerBean singerBack = SearchCommonBean.conversionHistoryToSinger(singerHistory);
        // The history type comes back as the list's type with "_item" added.
        assertEquals("hot_singer_list_item", singerBack.getHistoryType());
        assertEquals("Ada", singerBack.getTips());
        assertEquals("s1", singerBack.getSinger().singerId);
    }

    @Test
    public void aRankingOfFewerThanTwentyAccompanimentsRanksThoseThere() {
        AccompanimentList list = new AccompanimentList();
        list.list = new java.util.ArrayList<>();
        list.list.add(new Accompaniment());
        list.list.add(new Accompaniment());
        // Two entries are ranked where the ranking takes up to twenty.
        java.util.List<SearchAccBean> ranked = SearchAccBean.conversionToAccRank(list, "hot_acc");
        assertEquals(2, ranked.size());
        // The second entry is ranked 2.
        assertEquals(2, ranked.get(1).getRank());
    }
}
