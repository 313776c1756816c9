package accompaniment.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The local accompaniment cache answers with a saved lyric while it is fresh and with nothing once
 * it has expired, so the repository then asks the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalInfoCacheTest {

    @Before
    public void setUp() {
        ContextProvider.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void freshLyricComesFromTheCacheAndExpiredOneDoesNot() {
        LocalInfoCache cache = new LocalInfoCache();
        LyricInfo lyric = new LyricInfo();
        lyric.setAccId("k1");
        lyric.setContent("[0,1000]<0,500,0>Morning");
        cache.saveLyric(lyric);

        assertEquals("[0,1000]<0,500,0>Morning",
                cache.loadLyric("k1").blockingFirst().getData().getContent());

        cache.setCacheExpiryMs(0);
        assertTrue(cache.loadLyric("k1").isEmpty().blockingGet());
        assertTrue(cache.loadLyric("k9").isEmpty().blockingGet());
    }

    @Test
    public void aNewAccompanimentIsStoredAndLoaded() {
        LocalInfoCache cache = new LocalInfoCache();
        AccompanimentInfo info = new AccompanimentInfo();
        info.setAccId("a1");
        info.setUrl("http://acc/a1.mp3");
        cache.saveAccompaniment(info);

        assertEquals("http://acc/a1.mp3", cache.loadAccompaniment("a1").blockingFirst().getData().getUrl());
    }
}
