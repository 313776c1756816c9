/*
 * Draws one line of text, either left-aligned or centered in the content bounds, below a 20dp top
 * padding. The constructor builds the paint from the style: size from getStrokeWidth, color from
 * getBackgroundColor, and alignment from getHighlightDelay. measure caches the text width and
 * height and sizes the element to view width by text height plus padding. drawContent uses those
 * cached values, so measure must run first.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.view.layout.LayoutItem;

import lyric.config.LyricConfig;
import lyric.sdk.core.config.util.DimenUtil;

public class TextLabel extends LayoutItem {

    public Paint.FontMetrics fontMetrics;
    public Paint textPaint;
    public LyricConfig style;
    public String label;
    public float textHeight;
    public float textWidth;
    public int totalHeight;
    public int padding;
    public int alignment = 0;

    public TextLabel(Context context, String text, LyricConfig style) {
        super(context);

        this.label = text;
        // The same string is also stored in the inherited text field.
        this.text = text;

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(style.getStrokeWidth());
        textPaint.setColor(style.getBackgroundColor());
        textPaint.setTypeface(style.getTypeface());
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        fontMetrics = textPaint.getFontMetrics();

        this.style = style;
        padding = DimenUtil.dp2px(context, 20f);

        alignment = this.style.getHighlightDelay();
    }

    @Override
    public void measure(int viewWidth, int viewHeight) {
        textWidth = textPaint.measureText(label);
        textHeight = (fontMetrics.bottom - fontMetrics.top);

        // For example, a 40 px font extent plus 60 px of padding gives a total height of 100.
        totalHeight = (int) textHeight + padding;
        setSize(viewWidth, totalHeight);
    }

    @Override
    public void drawContent(Canvas canvas) {
        // The baseline sits padding plus half the font extent below the element's top bound.
        float baseline = getBounds().top + padding + textHeight / 2;
        float left;

        // An alignment of 1 draws at the content's left edge, and any other value centers the
        // measured text between left and right.
        if (alignment == 1) {
            left = getContentBounds().left;
        } else {
            left = getContentBounds().left + (getContentBounds().right - getContentBounds().left - textWidth) / 2;
        }
        canvas.drawText(label, left, baseline, textPaint);
    }

    @Override
    public void drawContentScaled(Canvas canvas, float size) {
        drawContent(canvas);
    }

    @Override
    public void layoutChildren(final int viewWidth, final int viewHeight, final float effectiveZoomLevel) {
    }

    @Override
    public void layoutContent(final int viewWidth, final int viewHeight, final float effectiveZoomLevel) {
    }

    @Override
    public void place(int x, int y, int width, int height) {
    }
}
