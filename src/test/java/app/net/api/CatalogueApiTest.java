package app.net.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.cache3.ConfigManager;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.entity.AccCategoryList;
import com.zaltatro.ultimatetv.entity.Singer;
import com.zaltatro.ultimatetv.entity.SongUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import stubs.StubServer;

/**
 * The SDK's Retrofit services reach the hosts of the url map (here the stand-in server, set for the
 * main host through the base-url proxy map), their lyric text unpacks, a signed-out play gets only
 * the trial url, and a request missing a required field is answered without reaching the network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CatalogueApiTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        ContextProvider.initialize(RuntimeEnvironment.getApplication());
        server = StubServer.start();
        HashMap<Integer, String> map = new HashMap<>();
        map.put(100, proxy());
        ConfigManager.getInstance().setBaseUrlProxyMap(map);
    }

    private String proxy() {
        return "http://127.0.0.1:" + server.httpPort() + "/v2/";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void proxyMapReplacesOnlyItsOwnHost() {
        assertEquals(proxy(), RetrofitHolder.getMainRetrofit().baseUrl().toString());
        assertEquals(RetrofitHolder.DELAY_URL, RetrofitHolder.getDelayRetrofit().baseUrl().toString());
        ConfigManager.getInstance().urlMap.clear();
        assertEquals(RetrofitHolder.SSO_JOIN_URL, RetrofitHolder.getMainRetrofit().baseUrl().toString());
        ConfigManager.getInstance().refresh();

        Response<AccCategoryList> response = AccompanimentApi.getAccCategories().blockingFirst();

        assertTrue(response.isSuccess());
        assertFalse(response.getData().getGroups().isEmpty());
        assertTrue(server.requests().contains("POST 127.0.0.1/v2/accompany/category/list 200"));
    }

    @Test
    public void lyricTextIsUnpackedWithTheKeyTable() {
        Response<LyricInfo> response = SingApi.fetchLyricInfo("k1").blockingFirst();

        assertTrue(response.isSuccess());
        String text = response.getData().getContent();
        assertTrue(text.contains("[ti:Morning Light]"));
        assertTrue(text.contains("<0,571,0>Coffee <571,571,0>warm"));
    }

    @Test
    public void signedOutPlayGetsOnlyTheTrialUrl() {
        Response<SongUrl> response = SongUrlApi.getSongUrl("102", null).blockingFirst();

        assertTrue(response.isSuccess());
        assertTrue(response.getData().isTrial());
        assertEquals("", response.getData().getSongUrl());
        assertTrue(response.getData().getTryUrl().endsWith("/audio/102-try.wav"));
    }

    @Test
    public void missingRequiredFieldIsAnsweredLocally() {
        Response<Singer> response = MusicApi.getSingerInfo(null).blockingFirst();

        assertEquals(-18, response.getCode());
        assertFalse(server.requests().toString().contains("singer/info"));
    }
}
