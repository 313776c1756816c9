/*
 * A focusable TextView that paints a state-aware focus drawable beneath its text. The drawable
 * comes from the focus attribute or, failing that, the shared default tab background;
 * setFocusDrawable can replace it.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.common.widget.StateDrawableHelper;
import tv.fun.orange.commonres.R;

public class TabTextView extends TextView {

    private StateDrawableHelper focusDrawable;

    public TabTextView(Context context) {
        this(context, null);
    }

    @Override
    public void draw(Canvas canvas) {
        // Painted before super.draw, so the text and background draw over it.
        if(focusDrawable != null) {
            focusDrawable.draw(canvas, this);
        }
        super.draw(canvas);
    }

    public void setFocusDrawable(Drawable focus) {
        // A null argument is ignored and the current drawable is kept, so this cannot clear the
        // focus background.
        if(null != focus){
            focusDrawable = new StateDrawableHelper(focus);
            invalidate();
        }
    }

    public TabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML-inflated path gets a focus drawable; the one-argument constructor leaves it
        // null.
        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppIndicator);
            Drawable focus = a.getDrawable(R.styleable.AppIndicator_focus);
            if(focus != null){
                focusDrawable = new StateDrawableHelper(focus);
            }

            if(focusDrawable == null){
                focusDrawable = ResourceCache.getWidget(R.drawable.app_tab_indicator_bg);

            }
            a.recycle();
        }
        setFocusable(true);
    }
}
