/*
 * Wraps a context object in a LoadLayout through a matching LoadTarget and returns a
 * LoadController for it. A shared instance is created lazily with a default Builder. Builder.apply
 * swaps that instance's configuration, while build returns a separate service with its own
 * builder. load finds the target, asks it to wrap the object with the reload and focus-lost
 * listeners, then gives the layout and the current builder's scenes and default scene to a new
 * controller.
 */
package tv.fun.orange.common.load.core;

import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orange.common.load.core.target.ActivityTarget;
import tv.fun.orange.common.load.core.target.LoadTarget;
import tv.fun.orange.common.load.core.target.ViewTarget;
import tv.fun.orange.common.ui.load.scene.LoadScene;
import tv.fun.orange.common.ui.load.view.LoadLayout;

public class LoadService {
    /**
     * volatile together with the double check in getInstance ensures other threads only see the
     * lazily created instance once it is fully built.
     */
    private volatile static LoadService instance;
    private Builder builder;

    public static LoadService getInstance() {
        if (instance == null) {
            synchronized (LoadService.class) {
                if (instance == null) {
                    instance = new LoadService();
                }
            }
        }
        return instance;
    }

    private void setBuilder(@NonNull Builder builder) {
        this.builder = builder;
    }

    private LoadService() {
        builder = new Builder();
    }

    private LoadService(Builder builder) {
        this.builder = builder;
    }

    public LoadController load(@NonNull Object context) {
        return load(context, null);
    }

    public <T> LoadController load(Object context, LoadScene.OnReloadListener onReloadListener) {
        return load(context, onReloadListener, null);
    }

    public <T> LoadController load(Object context, LoadScene.OnReloadListener onReloadListener, LoadScene.OnFocusLostListener onFocusLostListener) {
        // findTarget throws IllegalArgumentException when nothing matches, so a null result below
        // only means the chosen target could not wrap the object.
        LoadTarget target = findTarget(context, builder.getTargetList());
        LoadLayout viewGroup = target.wrapWithLayout(context, onReloadListener, onFocusLostListener);
        if (viewGroup == null) {
            return null;
        }
        return new LoadController(viewGroup, builder);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static LoadTarget findTarget(Object context, List<LoadTarget> targetList) {
        // Targets are tried in list order and matched by their own equals against the context, so
        // the two built-in targets come before any added through addTarget, and the first match
        // wins.
        for (LoadTarget target : targetList) {
            if (target.equals(context)) {
                return target;
            }
        }
        throw new IllegalArgumentException("No Target fit it");
    }

    public static class Builder {
        private List<LoadScene> scenes;
        private List<LoadTarget> targets;
        private Class<? extends LoadScene> defaultScene;

        /**
         * Every builder starts with the two built-in targets, and addTarget only appends after
         * them.
         */
        public Builder() {
            this.scenes = new ArrayList<>();
            this.targets = new ArrayList<>();
            targets.add(new ActivityTarget());
            targets.add(new ViewTarget());
        }

        public Builder addScene(@NonNull LoadScene status) {
            scenes.add(status);
            return this;
        }

        Class<? extends LoadScene> getDefaultScene() {
            return defaultScene;
        }

        public List<LoadScene> getScenes() {
            return scenes;
        }

        public List<LoadTarget> getTargetList() {
            return targets;
        }

        public Builder addTarget(LoadTarget target) {
            targets.add(target);
            return this;
        }

        /**
         * Replaces the shared instance's builder; controllers already created have applied their
         * scenes, so only later load calls use this one.
         */
        public void apply() {
            LoadService.getInstance().setBuilder(this);
        }

        /**
         * Returns a service separate from getInstance that uses this builder.
         */
        public LoadService build() {
            return new LoadService(this);
        }

        public Builder setDefaultScene(@NonNull Class<? extends LoadScene> scene) {
            defaultScene = scene;
            return this;
        }
    }
}
