package app.mv.player;

import static app.ktv.player.core.KtvPlayerManagerTest.advance;
import static app.ktv.player.core.KtvPlayerManagerTest.idle;
import static app.ktv.player.core.KtvPlayerManagerTest.wav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.cache2.LivePlayer;
import app.cache2.UltimateMvPlayerImpl;
import app.ktv.audio.PlaybackEventAdapter;

import com.google.gson.Gson;
import com.zaltatro.common.player.kugouplayer.MediaSourceProbe;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.IUltimateLivePlayer;
import com.zaltatro.ultimatetv.IUltimateMvPlayer;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.entity.LiveUrl;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MvPlayerManagerTest {

    @Before
    public void setUp() {
        ContextProvider.initialize(RuntimeEnvironment.getApplication());
        // The platform player's shadow learns each source's length from its header.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            MediaSourceProbe.Result r = MediaSourceProbe.probe(ReflectionHelpers.getField(source, "dataSource"));
            return r == null ? null : new ShadowMediaPlayer.MediaInfo((int) r.durationMs, 0);
        });
    }

    @Test
    public void softDecodedMvPlaysOnThePlatformPlayer() throws Exception {
        File mv = wav("mv.wav", 1500);
        List<String> events = new ArrayList<>();
        MvPlayerManager player = new MvPlayerManager(0);
        assertEquals(MvPlayerManager.DECODE_MODE_SOFT, player.getActualDecodeMode());
        player.setPlayStateListener(new PlaybackEventAdapter() {
            @Override
            public void onPrepared() {
                events.add("prepared");
            }

            @Override
            public void onPlay() {
                events.add("play");
            }
        });
        player.play2(mv.getPath(), 500, true);
        idle();
        assertEquals("[prepared, play]", events.toString());
        assertEquals(1500, player.getDuration());
        assertTrue(player.isPlaying());
        advance(300);
        int position = player.getCurrentPosition();
        assertTrue("position " + position, position >= 700 && position < 1000);
        player.release();
    }

    @Test
    public void softDecodedSourceWithARangeEndsAtTheRangeEnd() throws Exception {
        File mv = wav("range.wav", 1500);
        List<String> events = new ArrayList<>();
        MvPlayerManager player = new MvPlayerManager(0);
        player.setLooping(false);
        player.setPlayStateListener(new PlaybackEventAdapter() {
            @Override
            public void onCompletion() {
                events.add("completion");
            }
        });
        player.setDataSource(mv.getPath(), 0, 500);
        player.setAutoPlay(true);
        player.prepare();
        idle();
        advance(800);
        int position = player.getCurrentPosition();
        assertEquals("[completion]", events.toString());
        assertTrue("position " + position, position >= 500 && position < 700);
        player.release();
    }

    @Test
    public void unknownFormSourceReachesTheCallerAsALoadError() {
        List<String> errors = new ArrayList<>();
        IUltimateMvPlayer.Callback callback = (IUltimateMvPlayer.Callback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IUltimateMvPlayer.Callback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onLoadError")) {
                        errors.add(args[0] + " " + args[1]);
                    }
                    return null;
                });
        UltimateMvPlayerImpl player = new UltimateMvPlayerImpl();
        player.mediaPlayer = new MvPlayerManager(0);
        ReflectionHelpers.callInstanceMethod(player, "initThreads");
        player.loadMv("m1", "nowhere", "", false, callback);
        idle();
        assertTrue(errors.toString(), errors.contains("-7 FormSource is unknown"));
        player.release();
    }

    @Test
    public void mvWithNoUrlAtOrBelowTheQualityLeavesTheQualityForTheNextMv() {
        UltimateMvPlayerImpl player = new UltimateMvPlayerImpl();
        player.mvInfo = new MvInfo();
        player.mvInfo.setMvUrlFhd("http://mv.example/1-fhd.mp4");
        assertNull(ReflectionHelpers.callInstanceMethod(player, "buildUrlData", ClassParameter.from(int.class, 0)));
        player.mvInfo = new MvInfo();
        player.mvInfo.setMvUrlSd("http://mv.example/2-sd.mp4");
        UltimateMvPlayerImpl.UrlData urlData = ReflectionHelpers.callInstanceMethod(player, "buildUrlData", ClassParameter.from(int.class, 0));
        assertEquals("http://mv.example/2-sd.mp4", urlData == null ? null : urlData.url);
    }

    @Test
    public void liveRoomWithoutAUrlForTheProtocolReportsALoadErrorAfterAnEarlierRoomPlayed() {
        List<String> events = new ArrayList<>();
        LivePlayer player = livePlayer(events);
        liveResponse(player, "1", stream("1", "", "http://live.example/1-ld.flv"), stream("5", "", "http://live.example/1-fhd.flv"));
        // The second room has only an HLS url, none for the default HTTP-FLV protocol.
        liveResponse(player, "2", stream("1", "http://live.example/2-ld.m3u8", ""));
        assertEquals("[qualities [0, 4], error -15]", events.toString());
    }

    @Test
    public void liveRoomAfterARoomWithNoUrlForTheProtocolStillPlays() {
        List<String> events = new ArrayList<>();
        LivePlayer player = livePlayer(events);
        liveResponse(player, "1", stream("5", "http://live.example/1-fhd.m3u8", ""));
        liveResponse(player, "2", stream("5", "", "http://live.example/2-fhd.flv"));
        assertEquals("[error -15, qualities [4]]", events.toString());
        assertEquals("http://live.example/2-fhd.flv", player.currentSource.url);
    }

    private static LivePlayer livePlayer(List<String> events) {
        LivePlayer player = new LivePlayer();
        player.callback = (IUltimateLivePlayer.Callback) Proxy.newProxyInstance(
                MvPlayerManagerTest.class.getClassLoader(), new Class<?>[]{IUltimateLivePlayer.Callback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onLoadError")) {
                        events.add("error " + args[0]);
                    } else if (method.getName().equals("onReceiveSupportQualities")) {
                        events.add("qualities " + args[0]);
                    }
                    return null;
                });
        return player;
    }

    /** One rate of a live room's answer, with at most an HLS and an HTTP-FLV url. */
    private static String stream(String rate, String hls, String httpFlv) {
        return "{rate:'" + rate + "',hls:[" + (hls.isEmpty() ? "" : "'" + hls + "'") + "],https_hls:[],http_flv:["
                + (httpFlv.isEmpty() ? "" : "'" + httpFlv + "'") + "],https_flv:[],rtmp:[]}";
    }

    private static void liveResponse(LivePlayer player, String roomId, String... streams) {
        LiveUrl liveUrl = new Gson().fromJson("{room_id:'" + roomId + "',status:'1',horizontal_list:["
                + String.join(",", streams) + "]}", LiveUrl.class);
        ReflectionHelpers.callInstanceMethod(player, "handleLiveResponse",
                ClassParameter.from(String.class, roomId), ClassParameter.from(Response.class, Response.success(liveUrl)));
    }
}
