package com.zaltatro.ultimatetv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.fileutil.FileUtils;

import com.zaltatro.ultimatetv.api.network.RetryWhenHandler;
import com.zaltatro.ultimatetv.data.entity.SongDescInfo;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.entity.ResourceGroup;
import com.zaltatro.ultimatetv.entity.ResourceInfo;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zaltatro.ultimatetv.upload.UploadCallback;
import com.zaltatro.ultimatetv.upload.UploadManager;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.wxa.IWxAppletControl;
import com.zaltatro.ultimatetv.wxa.WxAppletManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

/**
 * The rules the SDK's data jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkRulesTest {

    @Before
    public void setUp() {
        // Each test has a new application; the manager keeps the last one statically.
        KGApplicationManager.sInstance = null;
        UltimateTv.onApplicationCreate(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storedQualitiesBecomeSongInfoQualityCodes() {
        SongDescInfo info = new SongDescInfo();
        info.setSongId("7");
        info.setSongSupportQuality("SQ, HQ,XX,hq,MQ");
        assertEquals(java.util.Arrays.asList(2, 1, 5), info.toSongInfo().getSongSupportQuality());
    }

    @Test
    public void laterDateWinsAndUnreadableLoses() {
        assertEquals("2030-01-02 00:00:00", DateUtil.max("2030-01-01 10:00:00", "2030-01-02 00:00:00"));
        assertEquals("2030-01-01 10:00:00", DateUtil.max("2030-01-01 10:00:00", "soon"));
        assertEquals("2030-01-01 10:00:00", DateUtil.max(null, "2030-01-01 10:00:00"));
    }

    @Test
    public void tokenIsValidUntilItsExpirySecond() {
        UserAuth auth = new UserAuth();
        auth.setUserId("u1");
        auth.setToken("t");
        auth.setExpireTime(DateUtil.getCorrectTimestamp() + 60);
        assertTrue(new User(auth).isTokenValid());
        auth.setExpireTime(DateUtil.getCorrectTimestamp() - 1);
        assertFalse(new User(auth).isTokenValid());
        auth.setToken("");
        auth.setExpireTime(DateUtil.getCorrectTimestamp() + 60);
        assertFalse(new User(auth).isTokenValid());
    }

    @Test
    public void emptyingADirectoryKeepsIt() throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lyric");
        new File(dir, "sub").mkdirs();
        assertTrue(new File(dir, "sub/a.krc").createNewFile());
        FileUtil.deleteFile(dir, false);
        assertTrue(dir.isDirectory());
        assertEquals(0, dir.list().length);
        FileUtil.deleteFile(dir);
        assertFalse(dir.exists());
    }

    @Test
    public void sixteenZeroBytesMakeABlankHeader() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blank.mp3");
        Files.write(file.toPath(), new byte[32]);
        assertTrue(FileUtils.hasBlankHeader(file.getPath()));
        Files.write(file.toPath(), "ID3-header-bytes".getBytes());
        assertFalse(FileUtils.hasBlankHeader(file.getPath()));
    }

    @Test
    public void aResourceGroupWithItsInfosSerializes() throws Exception {
        ResourceInfo info = new ResourceInfo();
        info.setResourceId("r1");
        ResourceGroup group = new ResourceGroup();
        group.setInfoList(Collections.singletonList(info));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(group);
        }
        ResourceGroup read = (ResourceGroup) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("r1", read.getInfoList().get(0).getResourceId());
    }

    @Test
    public void onlyNetworkFailuresAreRetriedUpToTheLimit() {
        AtomicInteger calls = new AtomicInteger();
        Throwable error = Observable.defer(() -> {
            calls.incrementAndGet();
            return Observable.<String>error(new IOException("down"));
        }).retryWhen(new RetryWhenHandler(2)).materialize().blockingFirst().getError();
        assertTrue(error instanceof IOException);
        assertEquals(3, calls.get());

        calls.set(0);
        Observable.defer(() -> {
            calls.incrementAndGet();
            return Observable.<String>error(new IllegalStateException());
        }).retryWhen(new RetryWhenHandler(2)).materialize().blockingFirst();
        assertEquals(1, calls.get());
    }

    @Test
    public void miniProgramCommandsReachTheControls() {
        List<String> seen = new ArrayList<>();
        IWxAppletControl control = (IWxAppletControl) Proxy.newProxyInstance(
                IWxAppletControl.class.getClassLoader(), new Class[]{IWxAppletControl.class},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return "equals".equals(method.getName()) ? proxy == args[0]
                                : "hashCode".equals(method.getName()) ? System.identityHashCode(proxy) : "control";
                    }
                    seen.add(method.getName() + (args == null ? "" : ":" + args[0]));
                    return null;
                });
        WxAppletManager.getInstance().addWXAppletControlImpl(control);
        try {
            Method dispatch = WxAppletManager.class.getDeclaredMethod("dispatch", String.class);
            dispatch.setAccessible(true);
            dispatch.invoke(WxAppletManager.getInstance(), "{\"cmd\":\"top\",\"index\":3}");
            dispatch.invoke(WxAppletManager.getInstance(), "{\"cmd\":\"add\",\"acc\":{\"acc_id\":\"9\",\"has_mv\":true}}");
            dispatch.invoke(WxAppletManager.getInstance(), "not json");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        } finally {
            WxAppletManager.getInstance().removeWXAppletControlImpl(control);
        }
        assertEquals("onTopToSingAcc:3", seen.get(0));
        assertTrue(seen.get(1).startsWith("onAddToSingAcc:"));
        assertEquals(2, seen.size());
    }

    @Test
    public void uploadOfAMissingRecordingReportsAFileError() {
        int[] error = new int[1];
        UploadManager.getInstance().uploadRecordFileAndOpus("/nowhere/rec.m4a", "90", "88.5", "A",
                "song", "song", "1", "0", 0, 200, 1, new UploadCallback() {
                    @Override
                    public void onUploadState(int state, int progress) {
                    }

                    @Override
                    public void onUploadError(int code, String msg) {
                        error[0] = code;
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{UploadManager.ERROR_FILE}, error);
    }
}
