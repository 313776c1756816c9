/*
 * A lightweight View that draws a single line of text with one TextPaint, without TextView's
 * layout machinery. The tight glyph bounds are recomputed whenever the text or the size changes.
 * onDraw uses them to place the glyphs against the padding, and onMeasure uses them for the
 * height. Each setter returns early when the value has not changed.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import tv.fun.orange.commonres.R;

public class SimpleTextView extends View {
    private int textSize;
    private int textColor;
    private String text;

    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Tight pixel bounds of the glyphs, measured from the baseline. So top is negative for text
     * that rises above the baseline, and left can be nonzero.
     */
    private Rect textBounds = new Rect();


    public SimpleTextView(Context context) {
        this(context, null);
    }

    public SimpleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.SimpleTextView);
        if (t != null) {
            // The default of 15 is in raw pixels because getDimensionPixelSize returns it
            // unchanged. The text color defaults to black.
            textSize = t.getDimensionPixelSize(R.styleable.SimpleTextView_android_textSize, 15);
            textColor = t.getColor(R.styleable.SimpleTextView_android_textColor, Color.BLACK);
            text = t.getString(R.styleable.SimpleTextView_android_text);
            t.recycle();
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            // With empty or null text the bounds are not measured and stay at zero.
            if (!TextUtils.isEmpty(text)) {
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
            }
        }
    }

    public final void setText(int resid) {
        // getText can return styled text, and toString drops the styling.
        String text = getContext().getResources().getText(resid).toString();
        setText(text);
    }

    public void setText(String text) {
        if (TextUtils.equals(text, this.text)) {
            return;
        }
        this.text = text;
        if (!TextUtils.isEmpty(this.text)) {
            this.textPaint.getTextBounds(this.text, 0, this.text.length(), textBounds);
        }
        requestLayout();
        invalidate();
    }

    public void setTextColor(int textColor) {
        if (textColor != this.textColor) {
            this.textColor = textColor;
            textPaint.setColor(textColor);
            invalidate();
        }
    }

    public void setTextSize(int textSize) {
        if (textSize != this.textSize) {
            this.textSize = textSize;
            this.textPaint.setTextSize(this.textSize);
            if (!TextUtils.isEmpty(text)) {
                this.textPaint.getTextBounds(this.text, 0, this.text.length(), textBounds);
            }
            requestLayout();
            invalidate();
        }
    }

    /**
     * Typefaces are compared by reference. A change only triggers a redraw.
     */
    public void setTypeface(Typeface tf) {
        Typeface current = textPaint.getTypeface();
        if (current != tf) {
            textPaint.setTypeface(tf);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(text)) {
            // Subtracting the bounds puts the first ink pixel at the left padding and the top of
            // the glyphs at the top padding. For example, with paddingTop 4 and bounds.top -20,
            // the baseline is at 24.
            canvas.drawText(this.text, 0 + getPaddingLeft() - this.textBounds.left,
                    0 + getPaddingTop() - this.textBounds.top, this.textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int fontWidth, fontHeight;
        if (widthMode == MeasureSpec.EXACTLY) {
            fontWidth = widthSize;
        } else {
            // AT_MOST and UNSPECIFIED are treated alike. The width is the text's advance width
            // (0 with no text) plus horizontal padding.
            fontWidth = (int) ((TextUtils.isEmpty(text) ? 0 : this.textPaint.measureText(text)) + getPaddingLeft() + getPaddingRight());
        }
        // The height takes whichever is larger, the glyph height or the text size, then adds
        // vertical padding. With textSize 30, bounds height 22 and padding 4 and 4, the result is
        // 38.
        if (heightMode == MeasureSpec.EXACTLY) {
            fontHeight = heightSize;
        } else {
            fontHeight = Math.max(this.textBounds.height(), textSize) + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(fontWidth, fontHeight);
    }
}
