/*
 * Error scene whose retry control, once attached, sends clicks to the reload listener, passes an
 * up key press to the focus-lost listener and restyles itself when its focus changes. The base
 * class inflates the layout, but all wiring happens in onAttach, so it is redone on each attach.
 */
package tv.fun.orange.common.ui.load.scene;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.R;
import tv.fun.orange.common.databinding.LayoutLoadErrorBinding;

/**
 * 功能描述： 加载失败页面
 */
public class LoadErrorScene extends LoadScene<LayoutLoadErrorBinding> {
    private static final String TAG = "LoadErrorScene";

    @Override
    protected void onViewCreated(View rootView) {

    }

    @Override
    public void onDetach() {
        Log.i(TAG, "onDetach");
    }

    @Override
    public void onAttach(Context context, View rootView){
        Log.i(TAG, "onAttach");
        // Focus goes to retry on each attach so a remote can press it at once; the listeners set
        // below replace any set on an earlier attach.
        mViewBinding.loadRetry.requestFocus();
        mViewBinding.loadRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one supplied through setScene after
                // attach still applies.
                if (onReloadListener != null){
                    onReloadListener.onReload(view);
                }
            }
        });
        mViewBinding.loadRetry.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled; the matching key-up is not consumed here.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // Up is consumed only when a focus-lost listener exists; otherwise the
                            // method returns false and normal focus search moves focus.
                            if (focusLostListener != null) {
                                focusLostListener.onFocusLost(View.FOCUS_UP);
                                return true;
                            }
                            break;
                    }
                }
                return false;
            }
        });
        mViewBinding.loadRetry.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    mViewBinding.loadRetry.setTextColor(GlobalApplication.getApplication().getResources().getColor(R.color.white_alpha_70));
                    mViewBinding.loadRetry.setBackgroundDrawable(GlobalApplication.getApplication().getResources().getDrawable(R.drawable.btn_default_bg_shape));
                } else {
                    mViewBinding.loadRetry.setTextColor(GlobalApplication.getApplication().getResources().getColor(R.color.black_100));
                    mViewBinding.loadRetry.setBackgroundDrawable(GlobalApplication.getApplication().getResources().getDrawable(R.drawable.btn_focused_bg_shape));
                }
            }
        });
    }
}
