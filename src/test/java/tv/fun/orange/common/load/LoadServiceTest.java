/*
 * Checks LoadService. The service is built with a loading scene and a fail scene, with loading as
 * the default, and loaded over a content view. The content's place in its parent is taken by a
 * layout that shows the current scene and hides the content. The retry button on the fail scene
 * calls the reload callback, and showSuccess makes the content visible again.
 */
package tv.fun.orange.common.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.R;
import tv.fun.orange.common.load.core.LoadController;
import tv.fun.orange.common.load.core.LoadService;
import tv.fun.orange.common.ui.load.scene.LoadFailScene;
import tv.fun.orange.common.ui.load.scene.LoadingScene;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GlobalApplication.getInstance().setApplication(app);
        GlobalApplication.getInstance().init(app);
    }

    @Test
    public void scenesCoverTheContentAndRetryReloads() {
        FrameLayout parent = new FrameLayout(app);
        View content = new View(app);
        parent.addView(content);
        // A one-element array lets the lambda count reloads.
        final int[] reloads = {0};

        LoadController controller = LoadService.newBuilder()
                .addScene(new LoadingScene())
                .addScene(new LoadFailScene())
                .setDefaultScene(LoadingScene.class)
                .build()
                .load(content, v -> reloads[0]++);
        // After load the parent's first child is the wrapping layout, no longer the content view
        // itself.
        View layout = parent.getChildAt(0);
        assertNotNull(layout.findViewById(R.id.loading_view));
        // While a scene shows, the content is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, content.getVisibility());

        controller.showScene(LoadFailScene.class);
        // Switching to the fail scene removes the loading view from the layout.
        assertNull(layout.findViewById(R.id.loading_view));
        layout.findViewById(R.id.retry).performClick();
        // One click on retry gives exactly one reload call.
        assertEquals(1, reloads[0]);

        controller.showSuccess();
        assertEquals(View.VISIBLE, content.getVisibility());
    }
}
