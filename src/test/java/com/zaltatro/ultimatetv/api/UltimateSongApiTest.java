/*
 * Runs UltimateSongApi calls against a JDK HttpServer on a free local port. The server replies
 * with whatever JSON the test put in answer and records the path of the last request. setUp
 * restarts the SDK for the test's application, starts the server and maps
 * UltimateTv.Config.BASEURL_PROXY_KEY_THIRDSSO to its /v2/ url, and tearDown stops it. The tests
 * read back one page of songs and one failed envelope.
 */
package com.zaltatro.ultimatetv.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.cache3.ConfigManager;

import com.sun.net.httpserver.HttpServer;
import com.zaltatro.ultimatetv.KGApplicationManager;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.SearchSongList;
import com.zaltatro.ultimatetv.entity.Song;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Catalogue calls go through the app/net/api services to the main host of the url map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UltimateSongApiTest {

    private HttpServer server;
    /**
     * Written by the test before each call and read on the server's thread, hence volatile; path
     * is shared the other way round.
     */
    private volatile String answer;
    private volatile String path;

    @Before
    public void setUp() throws Exception {
        // Each test has a new application; the manager keeps the last one statically.
        KGApplicationManager.sInstance = null;
        UltimateTv.onApplicationCreate(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same answer with HTTP 200, so success or failure is carried only by
        // the JSON envelope.
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        HashMap<Integer, String> map = new HashMap<>();
        map.put(UltimateTv.Config.BASEURL_PROXY_KEY_THIRDSSO, "http://127.0.0.1:" + server.getAddress().getPort() + "/v2/");
        ConfigManager.getInstance().setBaseUrlProxyMap(map);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void searchSongsReadsThePageOfSongs() {
        // Only the first song carries playable_code and is_vip_song; the second has just its id,
        // name and singer.
        answer = "{\"status\":1,\"error_code\":0,\"data\":{\"total\":2,\"list\":["
                + "{\"song_id\":\"101\",\"song_name\":\"Blue Sky\",\"singer_name\":\"Ann\",\"playable_code\":0,\"is_vip_song\":1},"
                + "{\"song_id\":\"102\",\"song_name\":\"Rain\",\"singer_name\":\"Bo\"}]}}";

        // The first argument is the page asked for, and it comes back on the list.
        Response<SearchSongList> response = UltimateSongApi.getSearchSongList(3, 20, "sky").blockingFirst();

        assertTrue(response.isSuccess());
        assertEquals("/v2/search/song", path);
        SearchSongList list = response.getData();
        assertEquals(2, list.getTotal());
        // The page operator stamps the requested page and the count received.
        assertEquals(3, list.getPage());
        assertEquals(2, list.getPagesize());
        Song first = list.getList().get(0);
        assertEquals("Blue Sky", first.getSongName());
        assertEquals(1, first.getIsVipSong());
        // Each song is tagged with the name of the call that fetched it.
        assertEquals("getSearchSongList", first.getFormSource());
    }

    @Test
    public void aFailedAnswerKeepsItsCodeAndNoData() {
        // status 0 with an error code and message, and no data field at all.
        answer = "{\"status\":0,\"error_code\":200003,\"error_msg\":\"token expired\"}";

        Response<SearchSongList> response = UltimateSongApi.getSearchSongList(1, 20, "sky").blockingFirst();

        assertFalse(response.isSuccess());
        // error_code and error_msg become the Response code and message, and data stays null.
        assertEquals(200003, response.getCode());
        assertEquals("token expired", response.getMsg());
        assertNull(response.getData());
    }
}
