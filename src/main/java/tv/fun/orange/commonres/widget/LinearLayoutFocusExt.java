/*
 * Forwards every focus change in its window to this layout's own OnFocusChangeListener, with
 * whether the layout or a descendant now has focus. The global listener is registered only between
 * attach and detach.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class LinearLayoutFocusExt extends LinearLayout {
    private static final String TAG = "LinearLayoutFocusExt";
    /**
     * Fires for any focus move in the window, so the listener may get the same value repeatedly,
     * e.g. false each time focus moves between two views outside this layout.
     */
    private ViewTreeObserver.OnGlobalFocusChangeListener mGlobalFocusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            View.OnFocusChangeListener focusChangeListener = getOnFocusChangeListener();
            Log.d(TAG, "onGlobalFocusChanged: " + "hasFocus " + hasFocus() + "ref" + LinearLayoutFocusExt.this);
            if (focusChangeListener != null) {
                focusChangeListener.onFocusChange(LinearLayoutFocusExt.this, hasFocus());
            }
        }
    };

    public LinearLayoutFocusExt(Context context) {
        super(context);
    }

    public LinearLayoutFocusExt(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutFocusExt(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(mGlobalFocusListener);
        Log.d(TAG, "onAttachedToWindow: LinearLayoutFocusExt onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the same instance that was added on attach stops the callbacks once the layout
        // leaves the window.
        getViewTreeObserver().removeOnGlobalFocusChangeListener(mGlobalFocusListener);
        Log.d(TAG, "onDetachedFromWindow: onDetachedFromWindow");
    }
}
