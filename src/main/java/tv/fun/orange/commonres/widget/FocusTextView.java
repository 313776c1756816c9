/*
 * Overrides only isFocused. Everything else is plain TextView behaviour.
 */
package tv.fun.orange.commonres.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that counts as focused, so a single-line marquee keeps scrolling in windows that
 * never take focus.
 */
@SuppressLint("AppCompatCustomView")
public class FocusTextView extends TextView {

    public FocusTextView(Context context) {
        super(context);
    }

    public FocusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reports focus unconditionally, and only this query is changed. Real focus movement and key
     * handling stay as in TextView.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
