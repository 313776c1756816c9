/*
 * Follows one queued log upload. The test starts StubServer, registers UploadProvider, writes a
 * small gzip-named log file and inserts its path and upload URL. The insert starts UploadService;
 * the test then builds the service and runs onHandleIntent itself. Afterwards it checks that the
 * POST reached the server, that no row is left in the provider and that the file is gone.
 */
package tv.fun.logreporter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.StubServer;
import tv.fun.logreporter.upload.UploadProvider;
import tv.fun.orange.common.GlobalApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadServiceTest {

    @Test
    public void queuedLogIsUploadedAndRemoved() throws Exception {
        // Started inside the test because this is the class's only test; the handle is kept to
        // read the request log.
        StubServer server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        GlobalApplication.getInstance().init(app);
        // Registers the provider with Robolectric under this authority so the resolver calls below
        // reach it.
        Robolectric.setupContentProvider(UploadProvider.class, app.getPackageName() + ".logreporter.upload");
        File log = new File(app.getFilesDir(), "device_20260101.log.gz");
        FileOutputStream out = new FileOutputStream(log);
        out.write("log line\n".getBytes());
        out.close();
        ContentValues values = new ContentValues();
        values.put("path", log.getPath());
        values.put("url", "http://log-upload.example/api/v1/log-upload");
        app.getContentResolver().insert(UploadProvider.CONTENT_URI, values);
        // the insert starts the upload service
        Intent started = org.robolectric.Shadows.shadowOf(app).getNextStartedService();
        assertEquals(UploadService.class.getName(), started.getComponent().getClassName());

        // onHandleIntent is called directly, so the upload runs on the test thread and has
        // finished when the asserts run.
        UploadService service = Robolectric.buildService(UploadService.class, started).create().get();
        service.onHandleIntent(started);

        assertTrue(server.requests().toString(), server.requests().contains("POST log-upload.example/api/v1/log-upload 200"));
        Cursor left = app.getContentResolver().query(UploadProvider.CONTENT_URI, null, null, null, null);
        // An empty query shows that the queued row was deleted after the upload succeeded.
        assertEquals(0, left.getCount());
        left.close();
        // The local log file is deleted as well, not only its queue entry.
        assertFalse(log.exists());
    }
}
