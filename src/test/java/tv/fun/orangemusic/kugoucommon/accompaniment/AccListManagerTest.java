package tv.fun.orangemusic.kugoucommon.accompaniment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zaltatro.ultimatetv.entity.Accompaniment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tv.fun.orangemusic.kugoucommon.song.BaseSongListLoader;
import tv.fun.orangemusic.kugoucommon.song.SongListType;

/** The list pages' data-from codes pick the accompaniment list; each list keeps its own code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccListManagerTest {

    @Test
    public void themeAndSingerListsOfTheSameIdAreDifferentLists() {
        AccListLoader theme = AccListManager.getInstance().loaderForDataFrom(120, "8", 20, null);
        AccListLoader singer = AccListManager.getInstance().loaderForDataFrom(118, "8", 20, null);

        assertTrue(theme instanceof ThemeAccListLoader);
        assertTrue(singer instanceof SingerAccListLoader);
        assertNotSame(theme, singer);
        assertEquals("THEME_ACC_LIST-8", theme.getListCode());
        assertEquals("SINGER_ACC_LIST-8", singer.getListCode());
    }

    @Test
    public void aPageThatFailedIsRequestedAgain() {
        List<Integer> requested = new ArrayList<>();
        CategoryAccListLoader loader = new CategoryAccListLoader("5") {
            @Override
            protected void loadPage(String categoryId, int page, int pageSize) {
                requested.add(page);
            }
        };
        loader.init(2);
        loader.reload();
        loader.handleResult(false, 0, null);
        loader.reload();
        loader.handleResult(true, 6, Arrays.asList(new Accompaniment(), new Accompaniment()));
        loader.loadMore();
        loader.handleResult(false, 0, null);
        loader.loadMore();

        // the first page is asked again on reload, the second on the next loadMore
        assertEquals(Arrays.asList(1, 1, 2, 2), requested);
    }

    @Test
    public void aSongListNotYetInitialisedAsksForItsFirstPage() {
        List<String> requested = new ArrayList<>();
        BaseSongListLoader loader = new BaseSongListLoader("s1") {
            @Override
            public SongListType getType() {
                return SongListType.SINGER_SONG;
            }

            @Override
            protected void fetchPage(String listId, int page, int pageSize) {
                requested.add(listId + " " + page + " " + pageSize);
            }
        };
        loader.loadCurrentPage();

        assertEquals(Arrays.asList("s1 1 20"), requested);
    }
}
