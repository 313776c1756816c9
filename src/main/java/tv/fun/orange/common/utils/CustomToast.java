/*
 * Wraps an inflated toast layout in a FrameLayout. The constructor attaches the binding's views to
 * this frame, so setText works right after construction.
 */
package tv.fun.orange.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import tv.fun.orange.common.databinding.LayoutCustomToastViewBinding;

/**
 * The view ToastHelper shows in its toasts: one line of message text on the toast background.
 */
public class CustomToast extends FrameLayout {
    private final LayoutCustomToastViewBinding binding;

    public CustomToast(Context context) {
        super(context);
        // With attachToParent true, the inflated layout becomes this frame's child.
        binding = LayoutCustomToastViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setText(CharSequence text) {
        binding.message.setText(text);
    }
}
