package tv.fun.orangemusic.kugoucommon.accompaniment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
}
