/*
 * Checks ImageLoader on a real ImageView. A resource image goes through Glide, and the view's tags
 * record the resource id at once and the loaded state when the load finishes. This holds even when
 * the image is set while requests are paused and then resumed. Loads finish asynchronously, so the
 * tests poll while idling the main looper. The URL helpers are checked for adding the view size
 * and leaving file URLs alone.
 */
package tv.fun.orange.common.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GlobalApplication.getInstance().setApplication(app);
        GlobalApplication.getInstance().init(app);
    }

    @Test
    public void aResourceImageLoadsThroughGlideAndIsMarkedLoaded() throws InterruptedException {
        ImageView view = new ImageView(app);
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));

        ImageLoader.setResourceDefault(view, R.drawable.placeholder, ImageLoader.TYPE_NORMAL);
        // tag_cell_id is set synchronously to the resource id, before any load completes.
        assertEquals(R.drawable.placeholder, view.getTag(R.id.tag_cell_id));

        // Up to 100 rounds: a 50 ms sleep for background work, then a looper idle to deliver the
        // result; Integer.valueOf boxes the constant because getTag returns an Object.
        for (int i = 0; i < 100 && !Integer.valueOf(ImageLoaderWrapper.STATE_LOADED).equals(view.getTag(R.id.tag_image_state)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ImageLoaderWrapper.STATE_LOADED, view.getTag(R.id.tag_image_state));
        assertNotNull(view.getDrawable());
    }

    @Test
    public void aResourceImageSetWhileRequestsArePausedShowsOnceTheyResume() throws InterruptedException {
        // The application stands as the current activity before requests are paused.
        GlobalApplication.getInstance().setCurrentActivity(app);
        ImageView view = new ImageView(app);
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));

        ImageLoader.pauseRequests();
        ImageLoader.setResourceDefault(view, R.drawable.placeholder, ImageLoader.TYPE_NORMAL);
        // The request queued while paused must run after the resume, or the state tag never turns
        // to loaded.
        ImageLoader.resumeRequestsAndFlush();

        for (int i = 0; i < 100 && !Integer.valueOf(ImageLoaderWrapper.STATE_LOADED).equals(view.getTag(R.id.tag_image_state)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ImageLoaderWrapper.STATE_LOADED, view.getTag(R.id.tag_image_state));
        assertNotNull(view.getDrawable());
    }

    @Test
    public void urlsGetTheViewSizeOnceAndKeepTheirOtherParameters() {
        ImageView view = new ImageView(app);
        view.setLayoutParams(new ViewGroup.LayoutParams(400, 300));

        // A 400×300 view scaled by 0.8 gives w=320 and h=240, replacing the old w and h while x=1
        // is kept.
        assertEquals("http://h/a.jpg?x=1&w=320&h=240",
                ImageLoader.getScaledUrl(view, "http://h/a.jpg?x=1&w=10&h=20", 0.8f));
        // Without a scale the plain view size is appended.
        assertEquals("http://h/a.jpg?w=400&h=300", ImageLoader.getResizedUrl(view, "http://h/a.jpg"));
        // file URLs come back unchanged.
        assertEquals("file:///a.jpg", ImageLoader.getScaledUrl(view, "file:///a.jpg", 0.8f));
    }
}
