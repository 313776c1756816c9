/*
 * Exercises the search screen and its result tabs on Robolectric against a local server shared by
 * the class. setUp restarts the app and empties the search history, so every test sees the same
 * hot list. Tests type by clicking keys of the on-screen keyboard, let the main looper run with
 * await and settle, then lay lists out so their rows exist before reading them. The server's
 * request log measures how many tip requests were made, and the history database and the next
 * started activity show what a clicked result did.
 */
package tv.fun.orangemusic.kugousearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.fun.orangemusic.kugousearch.SearchTestSupport.await;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.ultimatetv.entity.Song;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.StubServer;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.bean.SearchHistory;
import tv.fun.orangemusic.kugoucommon.db.RecentDbUtil;
import tv.fun.orangemusic.kugousearch.databinding.ActivitySearchBinding;
import tv.fun.orangemusic.kugousearch.search.SearchActivity;
import tv.fun.orangemusic.kugousearch.search.entity.SearchCommonBean;
import tv.fun.orangemusic.kugousearch.search.entity.SearchSongBean;
import tv.fun.orangemusic.kugousearch.search.fragment.SearchMVListFragment;
import tv.fun.orangemusic.kugousearch.search.fragment.SearchRecentSongListFragment;

/** The search screen: keyboard, hot list, tips as the user types, results, playing a result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchActivityTest {
    /**
     * Started once for the class; its request log is shared, so counts taken from it are compared
     * as differences, never as totals.
     */
    private static StubServer server;

    @BeforeClass
    public static void startStubs() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopStubs() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Clearing the history before each test keeps entries saved by one test from leading
        // another's hot list.
        SearchTestSupport.startApp();
        RecentDbUtil.getInstance().clearSearchHistory();
    }

    /**
     * Counts requests whose logged line contains the tips path; the count only grows while the
     * class runs.
     */
    private static long tipRequests() {
        return server.requests().stream().filter(r -> r.contains("search/tips")).count();
    }

    /**
     * Reads the text of the TextView with the given id inside a list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void keysGiveTipsAndResultsAndAnEmptyKeywordTheHotList() throws Exception {
        // Baseline taken before the screen opens, so the later check counts only this test's tip
        // requests.
        long tipsBefore = tipRequests();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The parent of the left panel is the root the generated binding expects.
        ActivitySearchBinding binding = ActivitySearchBinding.bind((View) activity.findViewById(R.id.search_left).getParent());
        RecyclerView hot = binding.hotSearchRecycler;
        // an empty keyword shows the hot list: singers, then the hot songs chart
        await(() -> binding.hotSearchContent.getVisibility() == View.VISIBLE);
        SearchTestSupport.layout(hot);
        // Row 0 and row 2 are titles; the singers sit between them at row 1.
        assertEquals("热门歌手", text(hot.getChildAt(0), R.id.search_title));
        assertEquals("热门歌曲", text(hot.getChildAt(2), R.id.search_title));

        // The result pages come with the pager's first layout, once the tips have shown the right
        // panel; the code expects them before the first results. A local server answers tips and
        // results within the same frame, so the pages are laid out here first.
        SearchTestSupport.layout(binding.guessYouLikeResultListViewPage);
        // 36 keys, A-Z then digits; each key appends a space and its letter
        assertEquals(36, binding.letter.getChildCount());
        // Worked keys: R, A, I, N and X give " R A I N X", and delete then removes the last space
        // and letter, leaving " R A I N"; the key index is the letter minus 'A'.
        for (char c : "RAINX".toCharArray()) {
            binding.letter.getChildAt(c - 'A').performClick();
        }
        binding.deleteSearch.performClick();
        assertEquals(" R A I N", binding.searchEdit.getText().toString());
        await(() -> binding.guessYouLikeList.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, binding.hotSearchContent.getVisibility());
        // The result heading quotes the keyword with the spaces dropped.
        assertEquals("“RAIN”的搜索结果", binding.guessYouLikeResult.getText().toString());

        // tips: a title, the typed key first, then the server's tips for it
        RecyclerView tips = binding.guessYouLikeList;
        SearchTestSupport.layout(tips);
        // Row 0 is the title, so the typed key is row 1 and the first server tip is row 2.
        assertEquals("RAIN", text(tips.getChildAt(1), R.id.search_title));
        assertTrue(text(tips.getChildAt(2), R.id.search_title).toLowerCase().contains("rain"));

        // song and MV results for the keyword
        RecyclerView songs = activity.findViewById(R.id.song_list);
        RecyclerView mvs = activity.findViewById(R.id.mv_list);
        // Both tabs are searched independently; the await waits until each adapter exists and
        // holds at least one result.
        await(() -> songs.getAdapter() != null && songs.getAdapter().getItemCount() > 0
                && mvs.getAdapter() != null && mvs.getAdapter().getItemCount() > 0);
        SearchTestSupport.layout(songs);
        View first = songs.getChildAt(0);
        assertTrue(text(first, R.id.song_name).toLowerCase().contains("rain"));

        // a song result opens the song player and is kept in the search history
        first.performClick();
        SearchTestSupport.settle(500);
        // getNextStartedActivity returns the intent the click started, so its component names the
        // player that opened.
        assertEquals("tv.fun.orangemusic.kugouplay.SongPlayActivity",
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Song results are kept under type id "0"; the row keeps its own template type as well.
        List<SearchHistory> history = RecentDbUtil.getInstance().querySearchHistoryByType("0");
        assertEquals(text(first, R.id.song_name), history.get(0).songName);
        assertEquals("search_song_list", history.get(0).getType());

        // clearing the keyword brings the hot list back without asking for tips
        long tips1 = tipRequests();
        // Six keyword changes (five keys, then delete) led to exactly one tips request.
        assertEquals(tipsBefore + 1, tips1);
        binding.emptySearch.performClick();
        SearchTestSupport.settle(1000);
        assertEquals(View.VISIBLE, binding.hotSearchContent.getVisibility());
        assertEquals(View.GONE, binding.guessYouLikeList.getVisibility());
        // An unchanged count shows that the empty keyword went straight to the hot list without
        // asking the server.
        assertEquals(tips1, tipRequests());
    }

    @Test
    public void resultsThatComeBeforeTheResultPagesAreShownWithThem() throws Exception {
        // The fragments are built outside any pager, and their keyword is set while they still
        // have no views.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // the result tabs are searched before their views exist, as the results pager does when
        // the answers come before its first layout
        SearchRecentSongListFragment songs = new SearchRecentSongListFragment();
        SearchMVListFragment mvs = new SearchMVListFragment();
        songs.setKeyword("RAIN");
        mvs.setKeyword("RAIN");
        // Lets the search answers arrive while the fragments still have no views.
        SearchTestSupport.settle(500);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, songs).add(android.R.id.content, mvs).commitNow();
        assertEquals(View.VISIBLE, songs.binding.songList.getVisibility());
        assertTrue(songs.binding.songList.getAdapter().getItemCount() > 0);
        assertTrue(mvs.binding.mvList.getAdapter().getItemCount() > 0);
    }

    @Test
    public void theSearchHistoryLeadsTheHotListUntilCleared() throws Exception {
        RecyclerView hot = hotListAfterSearching(history("search_song_list", "101", "Morning Light"));
        // With one history entry the list begins with the history title at row 0 and the entry at
        // row 1.
        assertEquals("搜索历史", text(hot.getChildAt(0), R.id.search_title));
        assertEquals("Morning Light", text(hot.getChildAt(1), R.id.history_item));

        // The title's button clears the stored history, after which the list is rebuilt with the
        // hot singers first.
        hot.getChildAt(0).findViewById(R.id.search_title_button).performClick();
        assertTrue(RecentDbUtil.getInstance().querySearchHistoryByType("0").isEmpty());
        await(() -> "热门歌手".equals(text(hot.getChildAt(0), R.id.search_title)));
        assertEquals("热门歌手", text(hot.getChildAt(0), R.id.search_title));
    }

    @Test
    public void aHistoryEntryOfAnotherTypeIsLeftOutAndTheNextOneShown() throws Exception {
        // the newer entry, of a type the hot list doesn't show, comes first in the history
        RecyclerView hot = hotListAfterSearching(history("search_song_list", "101", "Morning Light"),
                history("search_guess_like", "102", "Rain"));
        assertEquals("搜索历史", text(hot.getChildAt(0), R.id.search_title));
        assertEquals("Morning Light", text(hot.getChildAt(1), R.id.history_item));
        // Only one history row shows, so the hot singers' title moves up to row 2.
        assertEquals("热门歌手", text(hot.getChildAt(2), R.id.search_title));
    }

    /**
     * Builds a history-ready song bean holding only an id and a name, which is all the hot list
     * shows.
     */
    private static SearchSongBean history(String type, String songId, String songName) {
        Song song = new Song();
        song.songId = songId;
        song.songName = songName;
        return new SearchSongBean(type, song);
    }

    /** Saves the entries in order, oldest first, then opens search and lays out its hot list. */
    private static RecyclerView hotListAfterSearching(SearchSongBean... entries) throws Exception {
        for (SearchSongBean entry : entries) {
            // Each entry is turned into a history record the same way a clicked result is.
            RecentDbUtil.getInstance().saveSearchHistory(SearchCommonBean.conversionSong(entry));
        }
        // Runs the looper before the screen opens, so it reads the saved history.
        SearchTestSupport.settle(300);

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView hot = activity.findViewById(R.id.hot_search_recycler);
        // Four rows is enough to cover the title, the entry and the next section's title.
        await(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() >= 4);
        SearchTestSupport.layout(hot);
        return hot;
    }

    @Test
    public void theKtvTabRanksHotAccompanimentsAndOpensKtvForAResult() throws Exception {
        // The KTV tab is tested with a logged-in user without VIP.
        RouteNavigator.loginWrapService = new SearchTestSupport.User(true);
        // Tab "1" opens search on the KTV tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("search_tab", "1");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ActivitySearchBinding binding = ActivitySearchBinding.bind((View) activity.findViewById(R.id.search_left).getParent());
        RecyclerView hot = binding.hotSearchRecycler;
        // hot singers, then the first 20 recommended accompaniments ranked 01-20
        await(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 23);
        SearchTestSupport.layout(hot);
        assertEquals("热门伴奏", text(hot.getChildAt(2), R.id.search_title));
        assertEquals("01", text(hot.getChildAt(3), R.id.hot_rank_text));
        // The first ranked row shows "01" as two digits and also shows its rank icon.
        assertEquals(View.VISIBLE, hot.getChildAt(3).findViewById(R.id.hot_rank_icon).getVisibility());
        // only the song tab, which lists accompaniments
        assertEquals(1, binding.guessYouLikeResultListViewPage.getAdapter().getCount());

        // As in the first test, the pager is laid out before typing so its result pages exist when
        // the answers come.
        SearchTestSupport.layout(binding.guessYouLikeResultListViewPage);
        for (char c : "RAIN".toCharArray()) {
            binding.letter.getChildAt(c - 'A').performClick();
        }
        RecyclerView songs = activity.findViewById(R.id.song_list);
        await(() -> songs.getAdapter() != null && songs.getAdapter().getItemCount() > 0);
        SearchTestSupport.layout(songs);
        View first = songs.getChildAt(0);
        assertTrue(text(first, R.id.song_name).toLowerCase().contains("rain"));
        // Clicking the accompaniment part of the row, not the row itself, opens the KTV player.
        first.findViewById(R.id.rl_acc_info).performClick();
        SearchTestSupport.settle(500);
        assertEquals("tv.fun.orangemusic.kugouplay.KtvPlayActivity",
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Accompaniment results are kept under type id "1".
        SearchHistory kept = RecentDbUtil.getInstance().querySearchHistoryByType("1").get(0);
        assertEquals("search_song_acc_list", kept.getType());
        assertEquals(text(first, R.id.song_name), kept.songName);
    }

    @Test
    public void pTakesTheFirstFocusAndTheBottomRowReachesDeleteAndClear() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ActivitySearchBinding binding = ActivitySearchBinding.bind((View) activity.findViewById(R.id.search_left).getParent());
        // 'P' - 'A' is index 15; that key has focus as soon as the screen is set up.
        assertTrue(binding.letter.getChildAt('P' - 'A').isFocused());
        SearchTestSupport.settle(300);
        // the top row keeps focus on up; the bottom row (5 ... 0) leads down to delete and clear
        assertEquals(binding.letter.getChildAt(2), binding.letter.getChildAt(2).focusSearch(View.FOCUS_UP));
        // Index 30 is the left key of the bottom row and index 35 its right key; down leads them
        // to delete and to clear.
        assertEquals(binding.deleteSearch, binding.letter.getChildAt(30).focusSearch(View.FOCUS_DOWN));
        assertEquals(binding.emptySearch, binding.letter.getChildAt(35).focusSearch(View.FOCUS_DOWN));
    }
}
