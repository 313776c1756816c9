/*
 * Draws a row of dots for a carousel, one per item, and paints the dot at focusIndex over in an
 * opaque colour. setCount sizes the row and hides the view for one item or fewer, while
 * setFocusIndex moves the highlight. Dot radius and spacing come from layout attributes.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import tv.fun.orange.commonres.R;

public class CycleIndicator extends View {

    private Paint normalPaint;
    private Paint focusPaint;
    private int focusIndex;
    private int count;
    /**
     * Dot radius in pixels, 6 when the attribute is absent. It stays 0 when the view is built
     * without attributes, and onDraw then draws nothing.
     */
    private int radius;
    /**
     * Gap between dots; at 0, the gap equals the radius.
     */
    private int innerSpace;
    private final static int MIN_VISIBLE_COUNT = 1;

    public CycleIndicator(Context context) {
        super(context, null);
    }

    public CycleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CycleIndicator);
            radius = array.getDimensionPixelSize(R.styleable.CycleIndicator_radius, 6);
            innerSpace = array.getDimensionPixelSize(R.styleable.CycleIndicator_innerSpace, 0);
            array.recycle();
        }
        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setColor(getResources().getColor(R.color.white_alpha_30));
        focusPaint = new Paint();
        focusPaint.setAntiAlias(true);
        focusPaint.setStyle(Paint.Style.FILL);
        focusPaint.setColor(getResources().getColor(R.color.white_alpha_100));
        setVisibility(View.GONE); //初始数据为0时，不展示
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= MIN_VISIBLE_COUNT || radius <= 0) {
            return;
        }
        // Example with radius 6 and no innerSpace: dot centers sit at padding plus 6, 24 and 42,
        // each 3 * 6 apart.
        int off = radius;
        int startX = getPaddingLeft() + off;
        int startY = getPaddingTop() + off;
        int cx = startX;
        int cy = startY;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(cx, cy, off, normalPaint);
            if (innerSpace > 0) {
                cx += innerSpace + off * 2;
            } else {
                cx += off * 3;
            }
        }
        // Out-of-range indices are clamped, and the clamped value is stored back into the field.
        if (focusIndex < 0) {
            focusIndex = 0;
        }
        if (focusIndex >= count) {
            focusIndex = count - 1;
        }
        if (innerSpace > 0) {
            cx = startX + focusIndex * (off * 2 + innerSpace);
        } else {
            cx = startX + focusIndex * 3 * off;
        }
        canvas.drawCircle(cx, cy, off, focusPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With one dot or fewer the view is GONE, so default measurement is enough.
        if (count <= MIN_VISIBLE_COUNT) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int width;
        if (count <= 0) {
            width = getPaddingLeft() + getPaddingRight();
        } else {
            if (innerSpace > 0) {
                // The width matches the spacing used in onDraw. For example, 3 dots with radius 6
                // and no innerSpace need 3 * 12 + 2 * 6 = 48 pixels plus padding.
                width = getPaddingLeft() + getPaddingRight() + count * (radius * 2) + (count - 1) * innerSpace;
            } else {
                width = getPaddingLeft() + getPaddingRight() + count * (radius * 2) + (count - 1) * radius;
            }
        }
        if (mode == MeasureSpec.AT_MOST) {
            width = Math.min(width, size);
        }
        mode = MeasureSpec.getMode(heightMeasureSpec);
        size = MeasureSpec.getSize(heightMeasureSpec);
        int height = (radius * 2) + getPaddingTop() + getPaddingBottom();
        if (mode == MeasureSpec.AT_MOST) {
            height = Math.min(height, size);
        }
        setMeasuredDimension(width, height);
    }

    public void setCount(int count) {
        Log.d("CycleIndicator", "setCount count:" + count);
        // An unchanged count returns early, with no visibility change or relayout.
        if (this.count == count) {
            return;
        }
        this.count = count;
        if (this.count <= MIN_VISIBLE_COUNT) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            requestLayout();
        }
    }

    public void setFocusIndex(int focusIndex) {
        // Calls made before setCount gives more than one dot are dropped, so the index must be set
        // again after the count.
        if (count <= MIN_VISIBLE_COUNT) {
            return;
        }
        this.focusIndex = focusIndex;
        invalidate();
    }
}
