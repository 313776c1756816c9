/*
 * Loading scene whose layout the base class inflates; its callbacks only log creation, attach and
 * detach, and it sets no listeners of its own.
 */
package tv.fun.orange.common.ui.load.scene;

import android.content.Context;
import android.util.Log;
import android.view.View;

import tv.fun.orange.common.databinding.LayoutLoadingBinding;

/**
 * description： 加载中页面
 */
public class LoadingScene extends LoadScene<LayoutLoadingBinding> {
    private static final String TAG = "LoadingScene";
    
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
