/*
 * Wraps an Activity's content in a LoadLayout. The first child of the Activity's
 * android.R.id.content container is detached and handed to a LoadSuccessScene as the success view.
 * The LoadLayout then takes its place at index 0 with the same layout params. The equals override
 * matches this strategy against any AppCompatActivity target.
 */
package tv.fun.orange.common.load.core.target;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import tv.fun.orange.common.ui.load.scene.LoadScene;
import tv.fun.orange.common.ui.load.scene.LoadSuccessScene;
import tv.fun.orange.common.ui.load.view.LoadLayout;

/**
 * 使用Activity作为加载的view容器
 */

public class ActivityTarget implements LoadTarget {
    private static final String TAG = "ActivityTarget";
    private View contentView;
    private ViewGroup contentParent;

    @Override
    public LoadLayout wrapWithLayout(Object object, LoadScene.OnReloadListener listener, LoadScene.OnFocusLostListener focusLostListener) {
        AppCompatActivity activity = (AppCompatActivity) object;
        contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        // Only child 0 is taken. If the content container has no children, the method logs and
        // returns null without changing the view tree.
        contentView = contentParent.getChildAt(0);
        LoadLayout loadLayout;
        if (contentView == null) {
            Log.i(TAG, "mOldContentView is null please check your layout xml");
            return null;
        }
        // The content view is detached first so it can be placed inside the LoadLayout. Its layout
        // params are read afterwards and reused for the wrapper.
        contentParent.removeView(contentView);
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        if (focusLostListener != null) {
            loadLayout = new LoadLayout(activity, listener, focusLostListener);
        } else {
            loadLayout = new LoadLayout(activity, listener);
        }
        loadLayout.setupSuccessLayout(new LoadSuccessScene(contentView, listener));
        contentParent.addView(loadLayout, 0, lp);
        return loadLayout;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Matches by type, not identity: it returns true for any AppCompatActivity, so it tells
        // whether this strategy can wrap that object.
        return obj instanceof AppCompatActivity;
    }

}
