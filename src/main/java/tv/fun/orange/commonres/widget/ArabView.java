/*
 * Focusable text view that hands the canvas and itself to an optional StateDrawableHelper after
 * its normal drawing, so whatever the helper draws sits above the text.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import tv.fun.orange.common.widget.StateDrawableHelper;

public class ArabView extends TextView {

    public ArabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the will-not-draw flag so the view's own drawing pass is not skipped.
        setWillNotDraw(false);
        setFocusable(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (drawCallback != null) {
            drawCallback.draw(canvas, this);
        }
    }

    private StateDrawableHelper drawCallback;

}
