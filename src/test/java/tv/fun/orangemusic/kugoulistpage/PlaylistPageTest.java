package tv.fun.orangemusic.kugoulistpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.fun.orangemusic.kugoulistpage.ListPageTestSupport.await;
import static tv.fun.orangemusic.kugoulistpage.ListPageTestSupport.settle;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.entity.Playlist;
import com.zaltatro.ultimatetv.entity.PlaylistList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.StubServer;
import tv.fun.orangemusic.kugoucommon.UserDefaultInfo;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoulistpage.activity.LPSongPlayActivity;
import tv.fun.orangemusic.kugoulistpage.activity.ListPagePlayListActivity;
import tv.fun.orangemusic.kugoulistpage.fragment.LPCommonListFragment;
import tv.fun.orangemusic.kugoulistpage.databinding.ActivityPlayListPageBinding;
import tv.fun.orangemusic.kugouplay.PlayTestSupport;
import tv.fun.orangemusic.kugouvip.KugouAccountManager;

/**
 * A playlist page as the route opens it: its songs and collect button, a row plays, the playing row
 * opens the player; signed in, its favourites show in 我的收藏 and a played playlist in 最近播放.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaylistPageTest {
    private static StubServer server;

    @BeforeClass
    public static void stubs() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopStubs() {
        server.stop();
    }

    /** The test classes after this one start signed out: their servers never gave out this token. */
    @After
    public void stopPlayerAndSignOut() {
        PlayTestSupport.stopApp();
        KugouAccountManager.getInstance().logoutKugou();
        UltimateTv.clearUser();
    }

    /** The playlist page as the home's playlist row opens it, its songs loaded. */
    private static ListPagePlayListActivity openQuietMornings(Application app) throws InterruptedException {
        Playlist playlist = new Playlist();
        playlist.setPlaylistId("p1");
        playlist.setPlaylistName("Quiet Mornings");
        Intent intent = new Intent(app, ListPagePlayListActivity.class)
                .putExtra("dataFrom", 104).putExtra("playPageId", "p1")
                .putExtra("name", "Quiet Mornings").putExtra("serializable", playlist);
        ListPagePlayListActivity page = Robolectric.buildActivity(ListPagePlayListActivity.class, intent).setup().get();
        await(() -> page.adapter.getItemCount() >= 5);
        settle(300);
        return page;
    }

    /** My collection (我的收藏) or recent plays (最近播放) with the given tab chosen: that tab's list. */
    private static RecyclerView openTab(Application app, LPSongPlayActivity[] page, int dataFrom, int tab) throws InterruptedException {
        if (page[0] == null) {
            Intent intent = new Intent(app, LPSongPlayActivity.class).putExtra("dataFrom", dataFrom);
            page[0] = Robolectric.buildActivity(LPSongPlayActivity.class, intent).setup().get();
        }
        ((ViewPager2) page[0].findViewById(R.id.lp_view_pager)).setCurrentItem(tab);
        await(() -> page[0].viewPagerAdapter.getFragment(tab) != null && page[0].viewPagerAdapter.getFragment(tab).getView() != null);
        settle(1000);
        return page[0].viewPagerAdapter.getFragment(tab).getView().findViewById(R.id.lp_song_recyclerview);
    }

    /** The menu key on the focused row: the menu's collect entry, after checking its label. */
    private static View collectEntry(FragmentActivity page, String label) throws InterruptedException {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        settle(300);
        DialogFragment menu = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ListPageMenuDialog");
        assertEquals(label, ((TextView) menu.getDialog().findViewById(R.id.lp_menu_tv_collect)).getText().toString());
        return menu.getDialog().findViewById(R.id.menu_collect_rl);
    }

    private static List<String> favouriteRequests() {
        return server.requests().stream().filter(r -> r.contains("favorite/oper/")).collect(Collectors.toList());
    }

    @Test
    public void showsThePlaylistSongsAndPlaysTheChosenOne() throws Exception {
        Application app = ListPageTestSupport.startApp();
        ListPagePlayListActivity page = openQuietMornings(app);
        ActivityPlayListPageBinding binding = ActivityPlayListPageBinding.bind(page.findViewById(R.id.root));

        assertEquals(5, page.adapter.getItemCount());
        assertEquals("Quiet Mornings", binding.tvLpDesc.getText().toString());
        TextView first = binding.lpSongRecyclerview.getChildAt(0).findViewById(R.id.lp_song_item_tv_name);
        assertEquals("Morning Light", first.getText().toString());
        // the routed playlist is the page's own: its collect button shows once the list is bound
        assertEquals(View.VISIBLE, binding.lpCollectRl.getVisibility());
        assertEquals("收藏歌单", binding.lpCollectTv.getText().toString());

        binding.lpSongRecyclerview.getChildAt(1).performClick();
        await(() -> GlobalPlayManager.getInstance().getCurPlayIndex() == 1);
        assertEquals("103", GlobalPlayManager.getInstance().getCurPlaySong().getSongId());
        binding.lpSongRecyclerview.getChildAt(1).performClick();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(player), player != null && player.getComponent().getClassName().endsWith("SongPlayActivity"));
        assertEquals(1, player.getIntExtra("play_song_index", -1));
    }

    @Test
    public void thePlayingSongsRowShowsInThePlayingColourWhenThePageOpensAgain() throws Exception {
        Application app = ListPageTestSupport.startApp();
        RecyclerView rows = openQuietMornings(app).findViewById(R.id.lp_song_recyclerview);
        rows.getChildAt(1).performClick();
        await(() -> GlobalPlayManager.getInstance().getCurPlayIndex() == 1);

        RecyclerView again = openQuietMornings(app).findViewById(R.id.lp_song_recyclerview);
        TextView playing = again.getChildAt(1).findViewById(R.id.lp_song_item_tv_name);
        TextView other = again.getChildAt(2).findViewById(R.id.lp_song_item_tv_name);
        assertEquals(0xFF0CFDBB, playing.getTextColors().getDefaultColor());
        assertEquals(0xB3FFFFFF, other.getTextColors().getDefaultColor());
    }

    @Test
    public void aSongAndThePlaylistFavouritedShowInMyCollectionUntilUnfavourited() throws Exception {
        Application app = PlayTestSupport.startApp();
        PlayTestSupport.logIn(server);
        ListPagePlayListActivity page = openQuietMornings(app);
        RecyclerView rows = page.findViewById(R.id.lp_song_recyclerview);
        rows.getChildAt(2).requestFocus();
        collectEntry(page, "收藏").performClick();
        settle(1000);
        page.findViewById(R.id.lp_collect_rl).performClick();
        settle(1000);
        assertEquals("已收藏", ((TextView) page.findViewById(R.id.lp_collect_tv)).getText().toString());
        assertEquals(2, favouriteRequests().size());

        // 我的收藏: the song under 歌曲, the playlist under 歌单; the menu unfavourites each
        LPSongPlayActivity[] collection = new LPSongPlayActivity[1];
        RecyclerView songs = openTab(app, collection, 97, 0);
        assertEquals(1, songs.getAdapter().getItemCount());
        assertEquals("Folded Sky", ((TextView) songs.getChildAt(0).findViewById(R.id.lp_song_item_tv_name)).getText().toString());
        songs.getChildAt(0).requestFocus();
        collectEntry(collection[0], "已收藏").performClick();
        settle(1000);
        assertEquals(0, songs.getAdapter().getItemCount());

        RecyclerView lists = openTab(app, collection, 97, 1);
        List<Playlist> shown = ((LPCommonListFragment) collection[0].viewPagerAdapter.getFragment(1)).playlistList;
        int index = shown.stream().map(Playlist::getPlaylistId).collect(Collectors.toList()).indexOf("p1");
        assertTrue(String.valueOf(shown), index >= 0);
        lists.getChildAt(index).requestFocus();
        collectEntry(collection[0], "已收藏").performClick();
        settle(1000);
        assertTrue(shown.stream().noneMatch(p -> "p1".equals(p.getPlaylistId())));
        assertEquals(4, favouriteRequests().size());
    }

    @Test
    public void aPlayedPlaylistShowsInRecentPlays() throws Exception {
        Application app = PlayTestSupport.startApp();
        PlayTestSupport.logIn(server);
        ListPagePlayListActivity page = openQuietMornings(app);
        RecyclerView rows = page.findViewById(R.id.lp_song_recyclerview);
        rows.getChildAt(0).performClick();
        settle(2000);
        rows.getChildAt(1).performClick();
        settle(2000);

        // 最近播放 → 歌单
        LPSongPlayActivity[] recent = new LPSongPlayActivity[1];
        openTab(app, recent, 98, 2);
        List<Playlist> shown = ((LPCommonListFragment) recent[0].viewPagerAdapter.getFragment(2)).playlistList;
        assertEquals("p1", shown.get(0).getPlaylistId());
        assertEquals("Quiet Mornings", shown.get(0).getPlaylistName());
    }

    @Test
    public void aChartScrollsAsTheFocusMovesPastItsVisibleRows() throws Exception {
        Application app = ListPageTestSupport.startApp();
        Intent intent = new Intent(app, ListPagePlayListActivity.class)
                .putExtra("dataFrom", 112).putExtra("playPageId", "t1").putExtra("name", "Top Songs");
        ListPagePlayListActivity page = Robolectric.buildActivity(ListPagePlayListActivity.class, intent).setup().get();
        RecyclerView list = ActivityPlayListPageBinding.bind(page.findViewById(R.id.root)).lpSongRecyclerview;
        await(() -> page.adapter.getItemCount() >= 12);
        settle(300);
        assertTrue(list.getChildCount() < 12);

        list.getChildAt(0).requestFocus();
        for (int row = 1; row < 12; row++) {
            list.findFocus().focusSearch(View.FOCUS_DOWN).requestFocus();
            settle(300);
        }
        // the list scrolled (a smooth scroll, run on the main thread) and the last row holds the focus
        assertEquals(11, list.getChildAdapterPosition(list.getFocusedChild()));
    }

    @Test
    public void aClickedChartRowShowsAsNowPlaying() throws Exception {
        Application app = ListPageTestSupport.startApp();
        Intent intent = new Intent(app, ListPagePlayListActivity.class)
                .putExtra("dataFrom", 112).putExtra("playPageId", "t1").putExtra("name", "Top Songs");
        ListPagePlayListActivity page = Robolectric.buildActivity(ListPagePlayListActivity.class, intent).setup().get();
        ActivityPlayListPageBinding binding = ActivityPlayListPageBinding.bind(page.findViewById(R.id.root));
        await(() -> page.adapter.getItemCount() >= 12);
        settle(300);

        binding.lpSongRecyclerview.getChildAt(1).performClick();
        await(() -> GlobalPlayManager.getInstance().getCurPlayIndex() == 1);
        settle(300);
        assertEquals(GlobalPlayManager.getInstance().getCurPlaySong().getSongName(), binding.tvLpSongName.getText().toString());
    }

    private static Playlist playlist(String id, String name) {
        Playlist playlist = new Playlist();
        playlist.setPlaylistId(id);
        playlist.setPlaylistName(name);
        return playlist;
    }

    @Test
    public void aPlaylistCollectedAfterAnOwnListIsDeletedFollowsTheOwnLists() {
        UserDefaultInfo.reset();
        UserDefaultInfo info = UserDefaultInfo.getInstance();
        PlaylistList own = new PlaylistList();
        own.setList(new ArrayList<>(Arrays.asList(playlist("f", UserDefaultInfo.FAVORITE_PLAYLIST_NAME),
                playlist("d", UserDefaultInfo.DEFAULT_COLLECT_PLAYLIST_NAME), playlist("o1", "Road Trip"))));
        info.setSelfBuildPlaylistList(own);
        info.getPlaylistList();

        info.removePlaylist("o1");
        info.addPlaylist(playlist("p1", "Quiet Mornings"));

        assertEquals(Arrays.asList("f", "d", "p1"), info.getPlaylistList().getList().stream()
                .map(Playlist::getPlaylistId).collect(Collectors.toList()));
        UserDefaultInfo.reset();
    }
}
