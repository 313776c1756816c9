/*
 * Scene bound to LayoutLoadingTransBinding; beyond the inflation done by the base class, it only
 * logs its creation, attach and detach callbacks.
 */
package tv.fun.orange.common.ui.load.scene;

import android.content.Context;
import android.util.Log;
import android.view.View;

import tv.fun.orange.common.databinding.LayoutLoadingTransBinding;

/**
 * 功能描述： 透明的加载页面
 */
public class LoadingTransScene extends LoadScene<LayoutLoadingTransBinding> {
    private static final String TAG = "LoadingTransScene";
    @Override
    protected void onViewCreated(View rootView) {
        Log.i(TAG, "onViewCreated");
    }

    @Override
    public void onDetach() {
        Log.i(TAG, "onDetach");
    }

    @Override
    public void onAttach(Context context, View rootView) {
        Log.i(TAG, "onAttach");
    }
}
