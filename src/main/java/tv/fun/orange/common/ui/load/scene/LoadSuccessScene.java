package tv.fun.orange.common.ui.load.scene;

import android.content.Context;
import android.view.View;

/**
 * 功能描述： 加载成功页面
 */
public class LoadSuccessScene extends LoadScene {

    /**
     * Extends LoadScene without a binding type, so there is nothing to inflate: no view is set.
     */
    public LoadSuccessScene() {
        super(null, null);
    }

    /**
     * Wraps an existing content view instead of inflating one.
     */
    public LoadSuccessScene(View view, OnReloadListener onReloadListener) {
        super(view, onReloadListener);

    }

    @Override
    protected void onViewCreated(View rootView) {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onAttach(Context context, View rootView) {

    }
}
