/*
 * Tests the launch ad module against StubServer. preloaded() takes the service from
 * RouteNavigator, asks it to preload, and waits until AdConfigStore holds the landing-page item.
 * shown() attaches a listener that writes ticks and the dismissal into events, then starts
 * playback. The tests check the countdown, that the ad is handed out once, that a monitor request
 * is tracked, and that the right key skips only after the skip time.
 */
package tv.fun.kugouadvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.StubServer;
import tv.fun.kugouadvert.adviews.AdView;
import tv.fun.kugouadvert.adviews.KpAdView;
import tv.fun.kugouadvert.bean.AdItemBean;
import tv.fun.kugouadvert.data.AdConfigStore;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orange.router.advert.AdvertModuleService;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvertModuleServiceImplTest {
    private static StubServer server;
    /**
     * JUnit builds a new instance per test, so each test starts with an empty events list.
     */
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void startStubs() throws Exception {
        server = StubServer.start();
    }

    @Before
    public void setUp() {
        GlobalApplication.getInstance().init(RuntimeEnvironment.getApplication());
        // Drops any service set earlier, such as WebViewActivityTest's NoAd, before getAdService
        // is asked for one.
        RouteNavigator.advertService = null;
    }

    private AdvertModuleService preloaded() throws Exception {
        AdvertModuleService service = RouteNavigator.getAdService();
        assertTrue(service instanceof AdvertModuleServiceImpl);
        service.preloadAd(RuntimeEnvironment.getApplication());
        // Up to 200 polls of 50 ms, idling the main looper until the landing-page item has been
        // stored.
        for (int i = 0; i < 200 && AdConfigStore.getAdItem(AdConfigStore.KEY_LANDING_PAGE) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return service;
    }

    private KpAdView shown(View view) {
        KpAdView ad = (KpAdView) view;
        ad.setListener(new AdView.AdViewListener() {
            @Override
            public void onAdShown(AdItemBean adData) {
            }

            @Override
            public void onTick(int time) {
                events.add("tick " + time);
            }

            @Override
            public void onAdDismissed() {
                events.add("dismissed");
            }
        });
        // Playback starts only after the listener is set, so the first tick is recorded.
        ad.startPlayback();
        return ad;
    }

    @Test
    public void launchAdIsFetchedShownCountedDownOnceAndTracked() throws Exception {
        AdvertModuleService service = preloaded();
        AdItemBean item = AdConfigStore.getAdItem(AdConfigStore.KEY_LANDING_PAGE);
        View view = service.getAdView();
        assertTrue(view instanceof KpAdView);
        // The countdown label starts at the item's full time in seconds.
        assertEquals(String.valueOf(item.getTime()),
                ((TextView) view.findViewById(R.id.player_ad_time)).getText().toString());

        shown(view);
        // Advancing the main looper by the full time runs the whole countdown: with time 5 the
        // first event is "tick 4" and the last is "dismissed".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(item.getTime()));

        assertEquals("tick " + (item.getTime() - 1), events.get(0));
        assertEquals("dismissed", events.get(events.size() - 1));
        // handed out once per process: the next screen gets none
        assertNull(service.getAdView());
        assertFalse(service.canShowAd());
        // the ad's view monitor went out through the tracking client
        boolean tracked = false;
        // The monitor request goes out asynchronously, so the log is polled up to 100 times at 50
        // ms.
        for (int i = 0; i < 100 && !tracked; i++) {
            Thread.sleep(50);
            tracked = server.requests().toString().contains("/interface/monitor");
        }
        assertTrue(server.requests().toString(), tracked);
    }

    @Test
    public void rightKeySkipsOnlyAfterSkipTime() throws Exception {
        // Built by hand without preloading: 10 s long, skippable from 3 s.
        AdItemBean item = new AdItemBean();
        item.setMaterial("http://conf.ads.example/none.png");
        item.setFormat("png");
        item.setTime(10);
        item.setSkiptime(3);
        KpAdView ad = shown(new KpAdView(RuntimeEnvironment.getApplication(), item));
        KeyEvent right = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);

        // At 2 s, before the 3 s skip time, the right key is ignored; at 4 s it dismisses the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ad.dispatchKeyEvent(right);
        assertFalse(events.contains("dismissed"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ad.dispatchKeyEvent(right);
        assertTrue(events.contains("dismissed"));
    }
}
