/*
 * Checks RecentDbUtil against a real database under Robolectric. setUp binds GlobalApplication and
 * DaoManager to the Robolectric application, then empties the setting, search-history and
 * recent-song tables. Each test writes rows straight through the DAOs and reads them back through
 * the RecentDbUtil singleton. The exact counts asserted depend on that clearing: without it, the
 * eqMode rows from both setting tests would add up to four. The recent-song test also polls,
 * because addRecentSong stores the song off the calling thread.
 */
package tv.fun.orangemusic.kugoucommon.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zaltatro.ultimatetv.entity.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orangemusic.kugoucommon.UserDefaultInfo;
import tv.fun.orangemusic.kugoucommon.bean.MusicSetting;
import tv.fun.orangemusic.kugoucommon.bean.RecentSong;
import tv.fun.orangemusic.kugoucommon.bean.SearchHistory;

/** The local database opened at start: settings, search history and recent songs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecentDbUtilTest {

    @Before
    public void setUp() {
        // Binds both singletons to this test's application before any DAO getter below is called,
        // so every DAO works on the Robolectric database.
        GlobalApplication.getInstance().init(RuntimeEnvironment.getApplication());
        DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Rows can outlive a test while the singletons live on, so each table is emptied here; the
        // size assertions below count from zero.
        DaoManager.getInstance().getMusicSettingDao().deleteAll();
        DaoManager.getInstance().getHistoryDao().deleteAll();
        DaoManager.getInstance().getSongDao().deleteAll();
    }

    /** The settings the app stores at start are read back by type for the player menus. */
    @Test
    public void musicSettingsAreReadBackByType() {
        DaoManager.getInstance().getMusicSettingDao().insertInTx(Arrays.asList(
                new MusicSetting(null, "高清", false, "clarity", 3),
                new MusicSetting(null, "原声", false, "eqMode", 1),
                new MusicSetting(null, "环绕", true, "eqMode", 7)));

        // The rows store the type as "eqMode", yet the upper-case key is expected to find both of
        // them, so the lookup is not a case-sensitive match on the stored type.
        List<MusicSetting> eq = RecentDbUtil.getInstance().getMusicSettings("EQMODE");
        assertEquals(2, eq.size());
        // Value 7 resolves to the name of the surround row. Value 3 gives null even though the
        // clarity row holds 3, so getSettingName looks only among eqMode rows.
        assertEquals("环绕", RecentDbUtil.getInstance().getSettingName(7));
        assertNull(RecentDbUtil.getInstance().getSettingName(3));
    }

    /** The player asks whether the saved effect mode, kept as a string, is a VIP-only one. */
    @Test
    public void aVipOnlyEffectModeIsReportedAsNeedingVip() {
        DaoManager.getInstance().getMusicSettingDao().insertInTx(Arrays.asList(
                new MusicSetting(null, "原声", false, "eqMode", 1),
                new MusicSetting(null, "环绕", true, "eqMode", 7)));

        // The mode arrives as text: "7" must match the row with value 7 and flag true, and "1" the
        // row with flag false.
        assertTrue(RecentDbUtil.getInstance().needsVip("7"));
        assertFalse(RecentDbUtil.getInstance().needsVip("1"));
    }

    @Test
    public void searchHistoryOfATypeComesNewestFirst() {
        // Rows go in as (type 1, a), (type 2, b), (type 1, c), in that order, so "c" is the newest
        // row of type 1.
        for (String[] row : new String[][]{{"1", "a"}, {"2", "b"}, {"1", "c"}}) {
            SearchHistory history = new SearchHistory();
            history.setType_id(row[0]);
            history.setName(row[1]);
            DaoManager.getInstance().getHistoryDao().insert(history);
        }

        // The type filter drops "b", and newest-first order puts "c" before "a".
        List<SearchHistory> list = RecentDbUtil.getInstance().querySearchHistoryByType("1");
        assertEquals(2, list.size());
        assertEquals("c", list.get(0).getName());
        assertEquals("a", list.get(1).getName());
        // The unfiltered query returns every type, giving all three rows.
        assertEquals(3, RecentDbUtil.getInstance().querySearchHistoryOrdered().size());
    }

    @Test
    public void aPlayedSongIsStoredAsRecentAndMarksTheRecentListForSync() throws Exception {
        // The static flag is reset first, so the final assertion proves that addRecentSong set it.
        UserDefaultInfo.hasPendingSync = false;
        Song song = new Song();
        song.setSongId("s7");
        song.setSongName("晴天");
        song.setSingerName("周杰伦");
        song.setPlayableCode(3);

        // The write lands later, so the loop polls the row count every 20 ms for up to 5 s. On
        // timeout the size assertion fails with 0.
        RecentDbUtil.getInstance().addRecentSong(song);
        long end = System.currentTimeMillis() + 5000;
        while (DaoManager.getInstance().getSongDao().count() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }

        List<RecentSong> stored = DaoManager.getInstance().getSongDao().loadAll();
        assertEquals(1, stored.size());
        // A stored RecentSong can be held as a Song, so the getters below read the fields copied
        // over from the played song.
        Song asSong = stored.get(0);
        assertEquals("s7", asSong.getSongId());
        assertEquals("晴天", asSong.getSongName());
        assertEquals("周杰伦", asSong.getSingerName());
        assertEquals(3, asSong.getPlayableCode());
        assertTrue(UserDefaultInfo.hasPendingSync);
    }
}
