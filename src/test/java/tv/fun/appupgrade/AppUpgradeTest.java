/*
 * Drives the upgrade flow end to end against StubServer. The server is told to offer a newer
 * version, and AppUpgrade is reset and re-initialised with this application and the upgrade URL.
 * The test waits until UpgradeManager holds the upgrade info, then checks the pages that were
 * started and clicks upgrade on the offer page. It then checks that the finished download matches
 * the offered MD5 and that an install intent followed. A second test pins
 * SystemUtils.compareVersion on sample pairs.
 */
package tv.fun.appupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import stubs.StubServer;
import tv.fun.appupgrade.base.BaseUpgradeInfo;
import tv.fun.appupgrade.c.Md5Utils;
import tv.fun.appupgrade.c.SystemUtils;
import tv.fun.appupgrade.core.UpgradeListener;
import tv.fun.appupgrade.core.UpgradeManager;
import tv.fun.appupgrade.ui.UpgradeActivity;
import tv.fun.orange.common.GlobalApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpgradeTest {
    private static final String UPGRADE_URL = "http://ota.upgrade.example/ottauth-service/app/outgoing/update/index";

    private static StubServer server;

    @BeforeClass
    public static void startStubs() throws Exception {
        server = StubServer.start();
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalApplication.getInstance().init(app);
        // Reports 1 << 20 = 1,048,576 blocks as total, free and available for the data directory,
        // so the download sees room on the device.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 20, 1 << 20);
        // onFinish can arrive on another thread while the test polls the list, hence the
        // synchronized wrapper.
        final List<String> done = Collections.synchronizedList(new ArrayList<String>());
        server.offerUpgrade();
        // AppUpgrade keeps its first config (and so an earlier class's app, which pages would open on)
        Field upgrade = AppUpgrade.class.getDeclaredField("instance");
        upgrade.setAccessible(true);
        // Clearing the static field drops an instance that an earlier class configured, so the
        // init below takes this app and this URL.
        upgrade.set(null, null);
        AppUpgrade.getInstance().init(new AppUpgrade.Builder(app).setUpgradeUrl(UPGRADE_URL).build());

        AppUpgrade.getInstance().startUpgrade(true, null, new UpgradeListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(int state, String msg, int errCode, String path, BaseUpgradeInfo info) {
                // Recorded as "state:path"; the substring(2) below relies on the state being a
                // single digit.
                done.add(state + ":" + path);
            }

            @Override
            public void onProgress(int progress) {
            }
        });
        // Up to 200 polls of 50 ms (about 10 s), idling the main looper each time until the
        // upgrade info is set.
        for (int i = 0; i < 200 && UpgradeManager.getInstance().getUpgradeInfo() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        BaseUpgradeInfo info = UpgradeManager.getInstance().getUpgradeInfo();
        assertNotNull(info);
        // the page that offers the version (latest), after the loading page
        Intent offer = shadowOf(app).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), offer.getComponent().getClassName());
        // Started activities come out most recent first: the offer page (ui_state 2) is returned
        // before the loading page (ui_state 1) that was started earlier.
        assertEquals(2, offer.getIntExtra("ui_state", -1));
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("ui_state", -1));
        // The offer page is built from the same intent that was started, so it renders the version
        // from the fetched info.
        UpgradeActivity page = Robolectric.buildActivity(UpgradeActivity.class, offer).setup().get();
        assertEquals(app.getString(R.string.appupgrad_dialog_version, info.versionName()),
                ((TextView) page.findViewById(R.id.version)).getText().toString());

        page.findViewById(R.id.btn_do_upgrade).performClick();
        // This wait never idles the main looper, so it passes only if onFinish is called off the
        // main thread.
        for (int i = 0; i < 200 && done.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, done.size());
        String path = done.get(0).substring(2);
        assertTrue(done.get(0), done.get(0).startsWith("2:"));
        // Both hashes are lowercased so that hex case differences don't fail the match.
        assertEquals(info.fileMd5().toLowerCase(), Md5Utils.fileMd5(new File(path)).toLowerCase());
        Intent install = shadowOf(app).getNextStartedActivity();
        // The next started activity carries the APK MIME type, which shows the file was handed on
        // for installation.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void versionsCompareByNumberPartsIgnoringBuildSuffix() {
        // Parts compare as numbers (10 beats 9), a suffix after "_" is ignored, a shorter version
        // ranks lower, null ranks lowest and any version beats "".
        assertEquals(1, SystemUtils.compareVersion("3.10.0.0", "3.9.9.9"));
        assertEquals(0, SystemUtils.compareVersion("3.1.1.0_beta", "3.1.1.0"));
        assertEquals(-1, SystemUtils.compareVersion("3.1.1", "3.1.1.0"));
        assertEquals(-1, SystemUtils.compareVersion(null, "3.1.1.0"));
        assertEquals(1, SystemUtils.compareVersion("3.1.1.0", ""));
    }
}
