/*
 * Fail scene that wires its retry view to the reload listener right after inflation; its attach
 * and detach callbacks do nothing.
 */
package tv.fun.orange.common.ui.load.scene;

import android.content.Context;
import android.view.View;

import tv.fun.orange.common.databinding.LayoutLoadFailBinding;

/**
 * 功能描述： 加载失败页面
 */
public class LoadFailScene extends LoadScene<LayoutLoadFailBinding> {

    @Override
    protected void onViewCreated(View rootView) {
        mViewBinding.retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // May still be null, because setScene runs after construction; it is checked on
                // each click.
                if (onReloadListener != null){
                    onReloadListener.onReload(view);
                }
            }
        });
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onAttach(Context context, View rootView){

    }
}
