/*
 * Drives one LoadLayout by switching which LoadScene it shows. The constructor can only be called
 * from this package. It registers every scene from the builder with the layout in list order, then
 * shows the default scene if one was set. With no default, it shows nothing.
 */
package tv.fun.orange.common.load.core;

import android.util.Log;

import java.util.List;

import tv.fun.orange.common.ui.load.scene.LoadScene;
import tv.fun.orange.common.ui.load.scene.LoadSuccessScene;
import tv.fun.orange.common.ui.load.view.LoadLayout;

public class LoadController {
    private LoadLayout layout;
    private final static String TAG = "OrangeLoadService";

    LoadController(LoadLayout layout, LoadService.Builder builder) {
        this.layout = layout;
        applyBuilder(builder);
    }

    public void showScene(Class<? extends LoadScene> scene) {
        layout.showScene(scene);
    }

    public void requestFocus() {
        layout.requestFocus();
    }

    public void showSuccess() {
        layout.showScene(LoadSuccessScene.class);
    }

    public void destroy() {
        Log.i(TAG, "destroyScene");
        // Clears the layout's views; the controller still holds the same layout reference
        // afterwards.
        layout.clearViews();
    }

    private void applyBuilder(LoadService.Builder builder) {
        List<LoadScene> sceneList = builder.getScenes();
        Class<? extends LoadScene> defaultScene = builder.getDefaultScene();

        if (sceneList != null && sceneList.size() > 0) {
            for (LoadScene scene : sceneList) {
                layout.setupScene(scene);
            }
        }
        if (defaultScene != null) {
            layout.showScene(defaultScene);
        }

    }
}
