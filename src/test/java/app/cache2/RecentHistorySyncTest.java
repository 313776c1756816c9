/*
 * Checks, under Robolectric, that the singleton history sync merges repeated local plays of a song
 * into one record. The test records three plays over two song ids, fetches the records through an
 * asynchronous callback, and compares the play count for each id. ContextProvider is initialized
 * with the application before the singleton is first used.
 */
package app.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.data.entity.RecentSongLocal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Without a login the recent history is the local table: a song played twice is one record with
 * two plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecentHistorySyncTest {

    /**
     * Builds a one-play record stamped with the current time. Each call returns a new object, so
     * merging the two plays of 101 is left to the sync itself.
     */
    private static RecentSongLocal play(String songId) {
        RecentSongLocal record = new RecentSongLocal();
        record.setSongId(songId);
        record.setSongName("song " + songId);
        record.setPlayCount(1);
        record.setPlayedTime(System.currentTimeMillis());
        return record;
    }

    @Test
    public void repeatedPlayCountsOnOneLocalRecord() throws Exception {
        ContextProvider.initialize(RuntimeEnvironment.getApplication());
        RecentHistorySync sync = RecentHistorySync.getInstance();
        sync.recordLocalPlay(play("101"));
        sync.recordLocalPlay(play("101"));
        sync.recordLocalPlay(play("102"));

        // The callback may run on another thread, so its list is handed over through a one-slot
        // queue. The poll waits up to ten seconds, and a null after the timeout fails the
        // assertNotNull below.
        BlockingQueue<List<RecentSongLocal>> result = new ArrayBlockingQueue<>(1);
        sync.getRecentRecords(result::add);
        List<RecentSongLocal> records = result.poll(10, TimeUnit.SECONDS);

        assertNotNull(records);
        assertEquals(2, records.size());
        for (RecentSongLocal record : records) {
            assertEquals("101".equals(record.getSongId()) ? 2 : 1, record.getPlayCount());
        }
    }
}
