/*
 * Scene for the no-data layout whose callbacks are all empty, so it only shows what its binding
 * inflates, with no listeners.
 */
package tv.fun.orange.common.ui.load.scene;

import android.content.Context;
import android.view.View;

import tv.fun.orange.common.databinding.LayoutNoDataBinding;

/**
 * 功能描述： 无数据场景页面
 */
public class NoDataScene extends LoadScene<LayoutNoDataBinding> {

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
