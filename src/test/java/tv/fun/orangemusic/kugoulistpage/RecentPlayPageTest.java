/*
 * Runs the recent-play page, dataFrom 98, against a stub server. One test stores two recent songs,
 * checks the tab labels and row order, and deletes the newest through the menu. The other test
 * runs signed in: it focuses an accompaniment under 伴奏 and then a song under 歌曲. It checks that
 * the menu's 收藏 collects the song and leaves the accompaniment's state as it was.
 */
package tv.fun.orangemusic.kugoulistpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tv.fun.orangemusic.kugoulistpage.ListPageTestSupport.await;
import static tv.fun.orangemusic.kugoulistpage.ListPageTestSupport.settle;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zaltatro.ultimatetv.UltimateKtvPlayer;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Song;

import java.util.List;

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
import tv.fun.orangemusic.kugoucommon.bean.RecentSong;
import tv.fun.orangemusic.kugoucommon.db.DaoManager;
import tv.fun.orangemusic.kugoucommon.db.RecentDbUtil;
import tv.fun.orangemusic.kugoulistpage.activity.LPSongPlayActivity;
import tv.fun.orangemusic.kugoulistpage.fragment.LpSongListFragment;
import tv.fun.orangemusic.kugouplay.PlayTestSupport;
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPlayHelper;
import tv.fun.orangemusic.kugouvip.KugouAccountManager;

/** Recent plays as the route opens them: its tabs, the recent songs, and deleting one from the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecentPlayPageTest {
    /**
     * Shared by the class; the signed-in test logs in against it.
     */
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

    /**
     * Builds a minimal song with an id, a name and a fixed singer, which is enough for the recent
     * table and its rows.
     */
    private static Song song(String id, String name) {
        Song song = new Song();
        song.setSongId(id);
        song.setSongName(name);
        song.setSingerName("Lin Harbor");
        return song;
    }

    @Test
    public void listsRecentSongsAndDeletesTheChosenOne() throws Exception {
        Application app = ListPageTestSupport.startApp();
        // 101 is added first and 103 after a pause, so 103 is the newer entry.
        RecentDbUtil.getInstance().addRecentSong(song("101", "Morning Light"));
        settle(300);
        RecentDbUtil.getInstance().addRecentSong(song("103", "Paper Boats"));
        // The wait polls the database until both songs are stored.
        await(() -> RecentDbUtil.getInstance().queryRecentSongs().size() == 2);

        Intent intent = new Intent(app, LPSongPlayActivity.class).putExtra("dataFrom", 98);
        LPSongPlayActivity page = Robolectric.buildActivity(LPSongPlayActivity.class, intent).setup().get();
        await(() -> page.viewPagerAdapter.getFragment(0) != null && page.viewPagerAdapter.getFragment(0).getView() != null);
        // Five tabs, the first two being 歌曲 and 伴奏.
        assertEquals(5, page.listAdapter.getCount());
        assertEquals("歌曲", page.listAdapter.getLabel(0));
        assertEquals("伴奏", page.listAdapter.getLabel(1));
        assertEquals("最近播放", ((TextView) page.findViewById(R.id.tv_lp_title)).getText().toString());

        LpSongListFragment songs = (LpSongListFragment) page.viewPagerAdapter.getFragment(0);
        RecyclerView list = songs.getView().findViewById(R.id.lp_song_recyclerview);
        // Newest first: 103, Paper Boats, heads the list.
        await(() -> list.getChildCount() == 2);
        TextView newest = list.getChildAt(0).findViewById(R.id.lp_song_item_tv_name);
        assertEquals("Paper Boats", newest.getText().toString());

        // focus the newest row, open the menu and delete it
        list.getChildAt(0).requestFocus();
        // Focusing a row sets the page's song field, which the menu then acts on.
        assertEquals("103", page.song.getSongId());
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        settle(300);
        DialogFragment menu = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ListPageMenuDialog");
        View remove = menu.getDialog().findViewById(R.id.menu_remove_rl);
        // Recent plays show the remove entry in the menu.
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        settle(300);

        // One row is left both in the adapter and in the RecentSong table, namely 101, and the
        // menu has closed.
        assertEquals(1, list.getAdapter().getItemCount());
        List<RecentSong> stored = DaoManager.getInstance().getDaoSession().loadAll(RecentSong.class);
        assertEquals(1, stored.size());
        assertEquals("101", stored.get(0).getSongId());
        assertTrue(!menu.isAdded());
    }

    @Test
    public void theMenuCollectsTheFocusedSongAfterAnAccompanimentWasFocused() throws Exception {
        Application app = PlayTestSupport.startApp();
        PlayTestSupport.logIn(server);
        // Stores a recent song and puts accompaniment k1 in the KTV player's sung queue;
        // KtvPlayHelper then refreshes, so both tabs have a row.
        RecentDbUtil.getInstance().addRecentSong(song("101", "Morning Light"));
        Accompaniment sung = new Accompaniment();
        sung.setAccId("k1");
        sung.setSongName("Morning Light");
        UltimateKtvPlayer.getInstance().addToSungQueue(app, sung);
        KtvPlayHelper.refreshSungList();
        // Waits until the sung list has k1 at its head.
        await(() -> !KtvPlayHelper.getSungList().isEmpty() && "k1".equals(KtvPlayHelper.getSungList().get(0).getAccId()));

        // an accompaniment focused under 伴奏, then the song under 歌曲, and 收藏 from the menu
        Intent intent = new Intent(app, LPSongPlayActivity.class).putExtra("dataFrom", 98);
        LPSongPlayActivity page = Robolectric.buildActivity(LPSongPlayActivity.class, intent).setup().get();
        ViewPager2 pager = page.findViewById(R.id.lp_view_pager);
        // Tab 1 is 伴奏; focusing its first row sets page.accompaniment to k1.
        pager.setCurrentItem(1);
        await(() -> page.viewPagerAdapter.getFragment(1) != null && page.viewPagerAdapter.getFragment(1).getView() != null);
        settle(1000);
        RecyclerView accs = page.viewPagerAdapter.getFragment(1).getView().findViewById(R.id.lp_acc_recyclerview);
        accs.getChildAt(0).requestFocus();
        assertEquals("k1", page.accompaniment.getAccId());
        // Back on 歌曲, focusing the song sets page.song, and this is the last focus before the menu
        // opens.
        pager.setCurrentItem(0);
        settle(1000);
        RecyclerView songs = page.viewPagerAdapter.getFragment(0).getView().findViewById(R.id.lp_song_recyclerview);
        songs.getChildAt(0).requestFocus();
        Song focused = page.song;
        // The accompaniment's collected state is read before the click, so the check afterwards
        // only asks that it did not change.
        boolean accCollected = UserDefaultInfo.getInstance().containsAccompaniment(sung);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        settle(300);
        DialogFragment menu = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ListPageMenuDialog");
        // The label 收藏 shows the menu acts on the song, which is not yet collected.
        assertEquals("收藏", ((TextView) menu.getDialog().findViewById(R.id.lp_menu_tv_collect)).getText().toString());
        menu.getDialog().findViewById(R.id.menu_collect_rl).performClick();
        settle(1000);

        // The song focused last is collected, and the accompaniment keeps its earlier state.
        assertTrue(UserDefaultInfo.getInstance().containsSong(focused));
        assertEquals(accCollected, UserDefaultInfo.getInstance().containsAccompaniment(sung));
    }
}
