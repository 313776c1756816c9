package tv.fun.orange.common.ui.load.scene;

import android.content.Context;
import android.view.View;

/**
 * 功能描述： 加载成功页面
 */
public class LoadSuccessScene extends LoadScene {

    /**
     * Inflation is attempted through LoadScene().
     */
    public LoadSuccessScene() {
        super();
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
