/*
 * Frame container that holds one registered scene instance per scene class and switches between
 * them. The success scene's view is added once at index 0 and made visible when shown. Any other
 * scene's root is stacked above it and replaced at index 1 on each switch. setupScene hands this
 * layout's reload and focus-lost listeners to a scene. showScene may be called from any thread: it
 * checks registration at once and switches views on the main thread, directly or via post.
 */
package tv.fun.orange.common.ui.load.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import tv.fun.orange.common.load.core.LoadService;
import tv.fun.orange.common.ui.load.scene.LoadScene;
import tv.fun.orange.common.ui.load.scene.LoadScene.OnFocusLostListener;
import tv.fun.orange.common.ui.load.scene.LoadScene.OnReloadListener;
import tv.fun.orange.common.ui.load.scene.LoadSuccessScene;

/**
 * 功能描述：加载界面的控制容器
 */
public class LoadLayout extends FrameLayout {
    private static final String TAG = "LoadLayout";
    // 画面堆叠的次序
    private static final int OVERLAY_INDEX = 1;
    /**
     * Class of the scene shown now; null until the first switch and again after clearViews.
     */
    private Class<? extends LoadScene> visibleSceneClass;
    private Class<? extends LoadScene> pendingSceneClass;
    private OnReloadListener reloadListener;
    private OnFocusLostListener focusLostListener;
    /**
     * Set only by the listener-taking constructors; it is passed to each scene's onAttach.
     */
    private Context context;
    private Map<Class<? extends LoadScene>, LoadScene> scenes = new HashMap<>();

    public LoadLayout(@NonNull Context context) {
        super(context);
    }

    public LoadLayout(@NonNull Context context, OnReloadListener reloadListener) {
        this(context);
        this.context = context;
        this.reloadListener = reloadListener;
    }

    public LoadLayout(@NonNull Context context, OnReloadListener reloadListener, OnFocusLostListener focusLostListener) {
        this(context);
        this.context = context;
        this.reloadListener = reloadListener;
        this.focusLostListener = focusLostListener;
    }

    public LoadLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 根据Class, 检查是否已注册过
     */
    private void checkSceneRegistered(Class<? extends LoadScene> clazz) {
        if (!scenes.containsKey(clazz)) {
            throw new IllegalArgumentException(String.format("The Scene (%s) is nonexistent.", clazz.getSimpleName()));
        }
    }

    private void postShowScene(final Class<? extends LoadScene> clazz) {
        post(new Runnable() {
            @Override
            public void run() {
                showScene(clazz);
            }
        });
    }

    /**
     * 注册
     */
    public void registerScene(LoadScene scene) {
        // The first registration for a class wins; a later instance of the same class is ignored.
        if (!scenes.containsKey(scene.getClass())) {
            scenes.put(scene.getClass(), scene);
        }
    }

    /**
     * set Focus Lost Listener
     *
     */
    public void setmOnFocusLostListener(OnFocusLostListener mOnFocusLostListener) {
        focusLostListener = mOnFocusLostListener;
    }

    public void setupScene(final LoadScene scene) {
        scene.setScene(context, reloadListener);
        // The focus-lost listener is copied at setup time, so setmOnFocusLostListener must run
        // before setupScene for it to reach that scene.
        if (focusLostListener != null) {
            scene.setOnFocusLostListener(focusLostListener);
        }
        registerScene(scene);
    }

    /**
     * 初始化成功页面（包含View）
     *
     */
    public void setupSuccessLayout(final LoadSuccessScene scene) {
        registerScene(scene);
        final View view = scene.mRootView;
        // Kept invisible in the layout until showScene(LoadSuccessScene.class) reveals it.
        view.setVisibility(INVISIBLE);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pendingSceneClass = LoadSuccessScene.class;
    }

    public void showScene(Class<? extends LoadScene> clazz) {
        // Checked on the caller's thread, so an unknown class throws here even when the switch
        // itself is posted.
        checkSceneRegistered(clazz);
        if (LoadService.isMainThread()) {
            showSceneView(clazz);
        } else {
            postShowScene(clazz);
        }
    }

    /**
     * 根据Class显示不同的场景
     *
     * @param clazz 对应状态的场景Class
     */
    private void showSceneView(Class<? extends LoadScene> clazz) {
        Log.i(TAG, "showSceneView :" + clazz.getSimpleName());
        if (visibleSceneClass != null) {
            // Showing the same scene twice does nothing, so its onAttach does not run again.
            if (visibleSceneClass == clazz) {
                return;
            }
            scenes.get(visibleSceneClass).onDetach();
        }
        // Example: success view at 0 and loading view at 1; switching to the error scene detaches
        // loading, removes index 1 and adds the error root there.
        if (getChildCount() > 1) {
            removeViewAt(OVERLAY_INDEX);
        }
        for (Class<? extends LoadScene> clz : scenes.keySet()) {
            LoadSuccessScene successScene;
            if (clz == clazz) {
                successScene = (LoadSuccessScene) scenes.get(LoadSuccessScene.class);
                if (clz == LoadSuccessScene.class) {
                    successScene.mRootView.setVisibility(VISIBLE);
                } else {
                    View newView = scenes.get(clz).obtainRootView();
                    // A root still held by another parent would make addView throw, so it is
                    // removed from that parent first.
                    if (newView.getParent() != null) {
                        ((ViewGroup) newView.getParent()).removeView(newView);
                    }
                    addView(newView);
                    scenes.get(clz).onAttach(context, newView);
                }
                visibleSceneClass = clazz;
            }
        }
        pendingSceneClass = clazz;
    }

    /**
     * 复位
     */
    public void clearViews() {
        // Drops every child, the success view included, but keeps the registered scenes; the
        // success view is not a child again until setupSuccessLayout adds it.
        removeAllViews();
        visibleSceneClass = null;
    }
}
