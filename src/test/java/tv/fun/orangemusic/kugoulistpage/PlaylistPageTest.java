package tv.fun.orangemusic.kugoulistpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.fun.orangemusic.kugoulistpage.ListPageTestSupport.await;
import static tv.fun.orangemusic.kugoulistpage.ListPageTestSupport.settle;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.ultimatetv.entity.Playlist;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.StubServer;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoulistpage.activity.ListPagePlayListActivity;
import tv.fun.orangemusic.kugoulistpage.databinding.ActivityPlayListPageBinding;

/**
 * A playlist page as the route opens it: its songs and collect button, a row plays, the playing row
 * opens the player.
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

    @Test
    public void showsThePlaylistSongsAndPlaysTheChosenOne() throws Exception {
        Application app = ListPageTestSupport.startApp();
        Playlist playlist = new Playlist();
        playlist.setPlaylistId("p1");
        playlist.setPlaylistName("Quiet Mornings");
        Intent intent = new Intent(app, ListPagePlayListActivity.class)
                .putExtra("dataFrom", 104).putExtra("playPageId", "p1")
                .putExtra("name", "Quiet Mornings").putExtra("serializable", playlist);
        ListPagePlayListActivity page = Robolectric.buildActivity(ListPagePlayListActivity.class, intent).setup().get();
        ActivityPlayListPageBinding binding = ActivityPlayListPageBinding.bind(page.findViewById(R.id.root));
        await(() -> page.adapter.getItemCount() >= 5);

        assertEquals(5, page.adapter.getItemCount());
        assertEquals("Quiet Mornings", binding.tvLpDesc.getText().toString());
        settle(300);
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
}
