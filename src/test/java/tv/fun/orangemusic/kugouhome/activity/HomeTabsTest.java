/*
 * Parses a hand-written tab payload with Gson into HomeTabData, passes it to
 * HomePagerActivity.onlineTabs, and compares the returned tab names, in order, with the expected
 * list; a null payload is checked as well.
 */
package tv.fun.orangemusic.kugouhome.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orangemusic.kugoucommon.bean.HomeTabData;

/** The home shows the tabs that are on, in the numeric order of their sort field. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeTabsTest {

    @Test
    public void switchedOffAndNamelessTabsAreLeftOutAndSortIsNumeric() {
        // The six items cover each case: K歌 with sort 10 and 精选 with sort 2 (numeric against text
        // order), MV switched off by is_off 1, a nameless item, 歌单 with the non-numeric sort x,
        // and 我的 with sort 0.
        HomeTabData data = new Gson().fromJson("{\"data\":{\"items\":["
                + "{\"name\":\"K歌\",\"sort\":\"10\"},{\"name\":\"精选\",\"sort\":\"2\"},"
                + "{\"name\":\"MV\",\"sort\":\"3\",\"is_off\":1},{\"name\":\"\",\"sort\":\"1\"},"
                + "{\"name\":\"歌单\",\"sort\":\"x\"},{\"name\":\"我的\",\"sort\":\"0\"}]}}", HomeTabData.class);
        List<String> names = new ArrayList<>();
        for (HomeTabData.TabData.Tab tab : HomePagerActivity.onlineTabs(data)) {
            names.add(tab.getName());
        }
        // Text order would put 10 before 2, but numeric order gives 0, 2, 10, and 歌单 with sort x
        // comes after every numbered tab.
        assertEquals("[我的, 精选, K歌, 歌单]", names.toString());
        // A null payload gives an empty list, not an exception.
        assertEquals(0, HomePagerActivity.onlineTabs(null).size());
    }
}
