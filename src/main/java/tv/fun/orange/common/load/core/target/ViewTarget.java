/*
 * Wraps any View in a LoadLayout at the same position in its parent. The view's index is found,
 * the view is detached and set as the LoadLayout's success scene, and the LoadLayout is inserted
 * at that index with the view's original layout params. equals matches any View.
 */
package tv.fun.orange.common.load.core.target;

import android.view.View;
import android.view.ViewGroup;

import tv.fun.orange.common.ui.load.scene.LoadScene;
import tv.fun.orange.common.ui.load.scene.LoadSuccessScene;
import tv.fun.orange.common.ui.load.view.LoadLayout;

/**
 * 使用普通View作为加载的view容器
 */
public class ViewTarget implements LoadTarget {

    @Override
    public LoadLayout wrapWithLayout(Object object, LoadScene.OnReloadListener listener, LoadScene.OnFocusLostListener focusLostListener) {
        View oldContent = (View) object;
        ViewGroup contentParent = (ViewGroup) oldContent.getParent();
        // A view with no parent gives a child count of 0, so the search is skipped. The LoadLayout
        // is still built and returned, but it is never attached to a parent.
        int childCount = contentParent == null ? 0 : contentParent.getChildCount();
        int index = 0;

        for (int i = 0; i < childCount; i++) {
            // The comparison is by reference, so the index is the exact slot the view occupied,
            // e.g. 2 when it was the third child.
            if (contentParent.getChildAt(i) == oldContent) {
                index = i;
                break;
            }
        }
        if (contentParent != null) {
            contentParent.removeView(oldContent);
        }
        ViewGroup.LayoutParams lp = oldContent.getLayoutParams();
        LoadLayout loadLayout;
        if (focusLostListener != null) {
            loadLayout = new LoadLayout(oldContent.getContext(), listener, focusLostListener);
        } else {
            loadLayout = new LoadLayout(oldContent.getContext(), listener);
        }
        loadLayout.setupSuccessLayout(new LoadSuccessScene(oldContent, listener));
        if (contentParent != null) {
            contentParent.addView(loadLayout, index, lp);
        }
        return loadLayout;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof View;
    }
}
